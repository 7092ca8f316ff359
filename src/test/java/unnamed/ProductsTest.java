/*
 * Walks through the products tab of a signed-in user. The test waits for the owned products to
 * load, installs the single one, checks the downloaded map against the served file, then deletes
 * it. Rows are inflated straight from the adapter with a throwaway parent, so the checks do not
 * depend on the list's own layout.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.models.Product;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The products tab lists what the account owns; a product installs and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Before
    public void signIn() throws Exception {
        UserArea.start();
    }

    @Test
    public void installAndDeleteAnOwnedProduct() throws Exception {
        UserActivity activity = UserArea.open("menuUserActivityProducts");
        ListView list = activity.findViewById(R.id.productView);
        // The adapter arrives asynchronously, so the test waits for it before counting.
        UserArea.idleUntil(() -> list.getAdapter() != null, 10000);
        // the account owns one product of the catalogue
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, new FrameLayout(activity));
        assertEquals("OACI 1:500 000 Paris", ((TextView) row.findViewById(R.id.lblProduct)).getText().toString());

        row.findViewById(R.id.btnProductInstall).performClick();
        File file = new File(AppStorage.mapsDir, "oaci_paris/oaci_paris.mbtiles");
        Product product = (Product) list.getAdapter().getItem(0);
        // The test waits both for the file and for the product to hold no download task, so the
        // bytes are compared only after the download has ended.
        UserArea.idleUntil(() -> file.exists() && product.getDownloadTask() == null, 20000);
        assertArrayEquals(Files.readAllBytes(new File(UserArea.data, "hosts/downloads.example/output/products/oaci_paris.mbtiles").toPath()),
                Files.readAllBytes(file.toPath()));

        // A fresh row is inflated because the first one reflects the state before the install; the
        // delete button now shows.
        row = list.getAdapter().getView(0, null, new FrameLayout(activity));
        View delete = row.findViewById(R.id.btnProductDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Checked without idling: the click removes both the file and the product entry before it
        // returns.
        assertFalse(file.exists());
        assertTrue(ProductStore.getProducts().isEmpty());
    }
}
