package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** From the documents tab: the server's tree of the account's regions, a document opened. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTabTest {
    /** The downloaded document a test puts in the run's folders. */
    private File downloaded;

    @Before
    public void signIn() throws Exception {
        UserArea.start();
        PrefsHelper.getEditor().putString("PREF_REGIONS", "france").commit();
        // on a phone the app's folders stay those AppStorage took when the process began, and the
        // FileProvider reads its roots from them in this process (each test here gets new folders)
        ShadowEnvironment.setExternalStoragePublicDirectory(AppStorage.rootDir.getParentFile().getParentFile().getParentFile().toPath());
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void leave() {
        // the tab is left as its onPause leaves it, and the run's folders as they were
        DocumentManager.lifecycleCallback = null;
        if (downloaded != null) {
            downloaded.delete();
        }
    }

    /** The row labelled label, the list laid out as on screen. */
    private static View row(RecyclerView list, String label) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(((TextView) list.getChildAt(i).findViewById(R.id.lblDocumentNode)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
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
        // a ticked folder offers the update button, and the rebuilt list leaves it there
        row(list, "AIP").findViewById(R.id.chkDocumentNode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnDocumentUpdate).getVisibility());
    }

    /** A tap on a downloaded PDF hands it to a PDF viewer through the app's FileProvider. */
    @Test
    public void openDocument() throws Exception {
        DocumentManager.currentTree = new java.util.ArrayList<>();
        UserActivity activity = UserArea.open("menuUserActivityDocuments");
        RecyclerView list = activity.findViewById(R.id.documentRecyclerView);
        UserArea.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 15000);
        row(list, "VAC").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View lfpn = row(list, "LFPN TOUSSUS LE NOBLE");
        // the document as its download leaves it
        TreeNode node = (TreeNode) ((TableHost) list.getAdapter()).nodes.get(list.getChildAdapterPosition(lfpn));
        byte[] pdf = Files.readAllBytes(new File(UserArea.data, "hosts/docs.example/france/VAC/LFPN.pdf").toPath());
        downloaded = DocumentManager.fileForNode(node, true);
        Files.write(downloaded.toPath(), pdf);
        lfpn.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/pdf", started.getType());
        assertEquals("content", started.getData().getScheme());
        assertEquals("fr.alvatix.sdvfrnext.fileprovider", started.getData().getAuthority());
        // the viewer finds the downloaded document behind the URI
        try (Cursor found = activity.getContentResolver().query(started.getData(), null, null, null, null)) {
            found.moveToFirst();
            assertEquals("LFPN.pdf", found.getString(found.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(pdf.length, found.getLong(found.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
