/*
 * Marks the product of a download task for deletion. It closes and forgets the product's map
 * database, renames the downloaded file, moves the product to the front of the stored
 * installed-products list, reopens the databases and bumps the shared sync-state version. The task
 * is removed from pendingDeletions even when its tag is not a Product.
 */
package unnamed;

import android.database.sqlite.SQLiteClosable;
import android.util.Log;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.models.Product;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProductDeleter 
{
    /**
     * Keyed by task id; the entry for each task passed to deleteInstalledProduct is removed at its
     * end.
     */
    public static final HashMap pendingDeletions = new HashMap();

    public static void deleteInstalledProduct(DownloadTask downloadTask) 
    {
        File destination = downloadTask.destination;
        Object tag = downloadTask.tag;
        if (tag != null && tag instanceof Product) 
        {
            Product product = (Product) tag;
            product.setStatus(Product.Statuses.TO_DELETE);
            // Map databases are cached under "map_" plus the product code, so code ABC gives the
            // key map_ABC.
            String cartoKey = Util.concatTwo("map_", product.getCode());
            MapLayer map = (MapLayer) DatabaseManager.cartoDatabases.get(cartoKey);
            if (map != null) 
            {
                File file = map.file;
                try 
                {
                    // A null or closed database is only logged, and closing errors are logged too,
                    // so the cache entry below is removed in every case.
                    if (map.database == null || !map.database.isOpen()) 
                    {
                        Log.d("CartoDatabase", "Database " + file.getName() + " already closed or not initialized");
                    } 
                    else 
                    {
                        SQLiteClosable database2 = map.database;
                        if (database2 == null) 
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("database");
                            throw null;
                        }
                        database2.close();
                        Log.d("CartoDatabase", "Database " + file.getName() + " has been closed");
                    }
                } 
                catch (Exception e) 
                {
                    Log.e("CartoDatabase", "Error while closing database " + file.getName(), e);
                }
                DatabaseManager.cartoDatabases.remove(cartoKey);

            }
            File newFile = new File(PathUtil.renamedPath(destination.getAbsolutePath()));
            destination.renameTo(newFile);
            // Installed products are stored in preferences as a JSON array, and an empty array is
            // used when none is stored.
            String installedProductsJsonString = PrefsHelper.getStringOrDefault("PREF_INSTALLED_PRODUCTS", "[]");
            Product[] installedProducts = (Product[]) new Gson().fromJson(installedProductsJsonString, Product[].class);
            installedProducts.getClass();
            ArrayList installedProductsList = ByteArrays.toArrayList(installedProducts);
            // index of the stored entry with the same code, or -1
            Iterator iterator = installedProductsList.iterator();
            // Counts entries until one has a matching code: with codes [A, B, C], looking for B
            // stops with i = 1.
            int i = 0;
            while (true) 
            {
                if (!iterator.hasNext()) 
                {
                    i = -1;
                    break;
                } 
                Object next = iterator.next();

                if (Intrinsics.areEqual(((Product) next).getCode(), product.getCode())) 
                {
                    break;
                }
                i++;
            }
            // The old entry is replaced rather than duplicated, and the updated TO_DELETE product
            // goes to index 0.
            if (i != -1) 
            {
                installedProductsList.remove(i);
            }
            installedProductsList.add(0, product);
            // openDatabases runs after this product's map entry has been removed from
            // cartoDatabases.
            DatabaseManager.openDatabases();
            String updatedInstalledProductsJsonString = new Gson().toJson(installedProductsList);
            // commit writes synchronously, so the new list is stored before the state change below
            // is published.
            PrefsHelper.getEditor().putString("PREF_INSTALLED_PRODUCTS", updatedInstalledProductsJsonString).commit();
            kotlinx.coroutines.flow.MutableStateFlow stateFlow = SyncStateHolder.state;
            // Only version is derived from the current value, so 4 becomes 5 and collectors see a
            // changed state.
            stateFlow.setValue(OverlayState.copy((OverlayState) stateFlow.getValue(),
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    0L,
                    1L + ((OverlayState) stateFlow.getValue()).version, 63));
        }
        pendingDeletions.remove(downloadTask.taskId);
    }
}
