package unnamed;

import android.util.Log;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.models.Product;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The chart products: those the account may install (from the answer to GET me) and those
 * installed on this device (PREF_INSTALLED_PRODUCTS, each in its folder of AppStorage.mapsDir).
 */
public final class ProductStore {
    /** The account's products, as the last GET me listed them. */
    public static List<Product> products = new ArrayList<>();

    private ProductStore() {
    }

    /** The installed products. */
    public static ArrayList<Product> getProducts() {
        Product[] installed = new Gson().fromJson(PrefsHelper.getStringOrDefault("PREF_INSTALLED_PRODUCTS", "[]"), Product[].class);
        return new ArrayList<>(Arrays.asList(installed));
    }

    /**
     * Uninstalls the product: closes and drops its map databases, deletes its folder, takes it
     * off the installed list and lets the map know.
     */
    public static void removeProduct(String code) {
        Iterator iterator = DatabaseManager.cartoDatabases.entrySet().iterator();
        while (iterator.hasNext()) {
            MapLayer layer = (MapLayer) ((Map.Entry) iterator.next()).getValue();
            if (code.equals(layer.fileName)) {
                if (layer.database != null && layer.database.isOpen()) {
                    layer.database.close();
                }
                iterator.remove();
            }
        }
        File folder = new File(AppStorage.mapsDir, code);
        if (!kotlin.io.FilesKt.deleteRecursively(folder)) {
            Log.e("ProductStore", "Unable to delete " + folder.getAbsolutePath());
        }
        ArrayList<Product> installed = getProducts();
        installed.removeIf(product -> code.equals(product.getCode()));
        PrefsHelper.getEditor().putString("PREF_INSTALLED_PRODUCTS", new Gson().toJson(installed)).commit();
        DatabaseManager.openDatabases();
        OverlayState state = SyncStateHolder.state.getValue();
        SyncStateHolder.state.setValue(OverlayState.copy(state, 0L, 0L, 0L, 0L, 0L, 0L, state.version + 1L, 63));
    }
}
