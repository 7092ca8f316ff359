package unnamed;

/**
 * The delete button of a product row. Its callers show it only for an installed product with no
 * download running (ProductAdapter), so what it starts is the removal of the installed charts,
 * not a purchase: products are bought on the website and reach the app through the account's
 * GET me answer.
 */
public final class PurchaseHelper {
    private PurchaseHelper() {
    }

    public static void startPurchase(String code) {
        ProductStore.removeProduct(code);
    }
}
