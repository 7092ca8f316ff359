package unnamed;

/**
 * Told when the alternates of the navigation change, so fuel figures can be shown again.
 */
public interface AlternatesListener {
    void refreshViews();
}
