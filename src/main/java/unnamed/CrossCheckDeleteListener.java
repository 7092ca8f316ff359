package unnamed;

/**
 * Callback of the navaid list of the cross-check page: fragment is the page the picked navaid is
 * applied to.
 */
public final class CrossCheckDeleteListener {
    public final NavPointCrossCheckFragment fragment;

    public CrossCheckDeleteListener(NavPointCrossCheckFragment fragment) {
        this.fragment = fragment;
    }
}
