package unnamed;

/**
 * What a product row asks of the products tab. Kind 12: after a product was removed or its
 * download changed, the list is filtered and shown again.
 */
public final class FilterListener {
    public final int kind;
    public final ProductsFragment fragment;

    public FilterListener(int kind, ProductsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public final void refresh() {
        this.fragment.mainHandler.post(this.fragment::applyFilter);
    }
}
