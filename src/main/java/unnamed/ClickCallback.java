package unnamed;

/**
 * Row click target of the app's lists, picked by kind; owner is the screen that shows the list.
 */
public final class ClickCallback {
    public final int kind;
    public final Object owner;

    public ClickCallback(int kind) {
        this(kind, null);
    }

    public ClickCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
