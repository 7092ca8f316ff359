package unnamed;

/**
 * Background work of the screens that show a wait dialog, picked by kind. Kind 0: the airports
 * along the route for the alternates dialog, without their weather.
 */
public final class DismissAction implements Invokable {
    public final int kind;

    public DismissAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return NavManager.getRouteItems(true);
            default:
                throw new IllegalArgumentException("DismissAction kind " + kind);
        }
    }
}
