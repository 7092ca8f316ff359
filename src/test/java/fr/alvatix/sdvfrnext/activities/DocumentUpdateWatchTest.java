/*
 * Drives the map screen's document watch against the test server that MapScreen sets up once for
 * the class, and closes the screen after each test. The test first runs the watch and keeps one
 * document, then downloads it. It then rewrites that document on the server, runs the watch again,
 * checks the prompt's message, and presses the first button. Finally it compares the local file
 * with the new bytes. The helpers share DocumentManager's static tree and download state, so the
 * steps must run in this order.
 */
package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DataRefreshTask;
import unnamed.DocumentManager;
import unnamed.ServerSession;

/**
 * The map screen's document watch asks the server for the documents tree; when a document the
 * user keeps changed there, it prompts "update now / later", and "now" downloads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class DocumentUpdateWatchTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();

    @After
    public void close() {
        MapScreen.close();
    }

    /**
     * Searches the flattened current tree linearly by id, and returns null while the tree has not
     * been fetched or lacks the id.
     */
    private static TreeNode node(String id) {
        for (Object o : DocumentManager.flattenAll(DocumentManager.currentTree)) {
            if (((TreeNode) o).getId().equals(id)) {
                return (TreeNode) o;
            }
        }
        return null;
    }

    /**
     * Idles the screen in 10 ms steps for at most 20 seconds. The condition is checked once more
     * at the end, so a timeout fails the test instead of letting it go on.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            MapScreen.idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Starts a download of whatever DocumentManager collects as pending, then blocks until it
     * finishes.
     */
    private static void download() throws InterruptedException {
        DocumentManager.startDownload("", DocumentManager.collectPendingDownloads(), false);
        idleUntil(() -> !DocumentManager.isRunning());
    }

    @Test
    public void changedDocumentIsPromptedAndUpdatedNow() throws Exception {
        // a run of the watch fetches the tree
        ActivityController<MainActivity> screen = MapScreen.open();
        new Thread(new DataRefreshTask(2)).start();
        idleUntil(() -> node("france/VAC/LFPN.pdf") != null);
        DocumentManager.toggleChecked(node("france/VAC/LFPN.pdf"));
        download();
        File lfpn = DocumentManager.fileForNode(node("france/VAC/LFPN.pdf"), false);
        assertTrue(lfpn.exists());

        // the server updates the document; the next run of the watch prompts
        File served = new File(ServerSession.data, "hosts/docs.example/france/VAC/LFPN.pdf");
        byte[] updated = "%PDF-1.4 updated".getBytes();
        Files.write(served.toPath(), updated);
        // Moves the served file's time one hour past now, so it is newer than the copy downloaded
        // above. The assert makes sure the time change actually took effect.
        assertTrue(served.setLastModified(System.currentTimeMillis() + 3600000L));
        // The dialog shown before is kept and compared by identity, so only a dialog opened by
        // this second run ends the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        new Thread(new DataRefreshTask(2)).start();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(screen.get().getString(R.string.documentUpdateNeeded, 1), ((TextView) prompt.findViewById(R.id.lblAlertMessage)).getText().toString());

        // "now"
        ((ViewGroup) prompt.findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();
        // The wait ends only when no download is running and none is pending, so the file is read
        // after the update has finished.
        idleUntil(() -> !DocumentManager.isRunning() && DocumentManager.collectPendingDownloads().isEmpty());
        assertArrayEquals(updated, Files.readAllBytes(lfpn.toPath()));

        // the document is given up again, as the next tests expect no kept documents
        DocumentManager.toggleChecked(node("france/VAC/LFPN.pdf"));
        // This download pass applies the unchecking.
        download();
    }
}
