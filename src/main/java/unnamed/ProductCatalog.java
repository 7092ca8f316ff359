package unnamed;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Product;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The product list the products tab shows.
 */
public final class ProductCatalog {
    private ProductCatalog() {
    }

    /**
     * The account's products with their status against the installed ones (TO_INSTALL when not
     * installed, TO_UPDATE when the account's version is newer, TO_DELETE when up to date), kept
     * by the checked radio button (installed, not installed, or all) and by name (any case).
     */
    public static ArrayList<Product> filter(int checkedId, String text) {
        ArrayList<Product> installed = ProductStore.getProducts();
        String query = text.trim().toLowerCase(Locale.ROOT);
        ArrayList<Product> result = new ArrayList<>();
        for (Product product : ProductStore.products) {
            Product local = null;
            for (Product candidate : installed) {
                if (candidate.getCode().equals(product.getCode())) {
                    local = candidate;
                    break;
                }
            }
            if (local == null) {
                product.setStatus(Product.Statuses.TO_INSTALL);
            } else if (local.getVersion() < product.getVersion()) {
                product.setStatus(Product.Statuses.TO_UPDATE);
            } else {
                product.setStatus(Product.Statuses.TO_DELETE);
            }
            boolean isInstalled = product.getStatus() != Product.Statuses.TO_INSTALL;
            if (checkedId == R.id.rdbProductInstalled && !isInstalled || checkedId == R.id.rdbProductNotInstalled && isInstalled) {
                continue;
            }
            if (query.length() > 0 && !product.getName().toLowerCase(Locale.ROOT).contains(query)) {
                continue;
            }
            result.add(product);
        }
        return result;
    }
}
