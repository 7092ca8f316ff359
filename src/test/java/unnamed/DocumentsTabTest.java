package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 89 from its tab: the documents tab shows the server's tree of the account's regions. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTabTest {

    @Before
    public void signIn() throws Exception {
        UserArea.start();
        PrefsHelper.getEditor().putString("PREF_REGIONS", "france").commit();
    }

    @Test
    public void documentsTab() throws Exception {
        // nothing fetched yet in this run
        DocumentManager.currentTree = new java.util.ArrayList<>();
        UserActivity activity = UserArea.open("menuUserActivityDocuments");
        RecyclerView list = activity.findViewById(R.id.documentRecyclerView);
        UserArea.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 15000);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        // the region, expanded on its first folder
        assertEquals("France", ((TextView) list.getChildAt(0).findViewById(R.id.lblDocumentNode)).getText().toString());
        assertEquals("AIP", ((TextView) list.getChildAt(1).findViewById(R.id.lblDocumentNode)).getText().toString());
    }
}
