package unnamed;

import android.widget.RadioGroup;

/**
 * The installed / not installed / all choice of the products tab.
 */
public final class ProductCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ProductsFragment fragment;

    public ProductCheckedListener(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.fragment.applyFilter();
    }
}
