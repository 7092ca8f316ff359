package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.api.ApiDocumentsResponse;
import fr.alvatix.sdvfrnext.models.Notam;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The documents repository. The tree comes from the server stand-in; DocumentManager merges
 * and stores it, downloads the checked documents and deletes those unchecked. A NOTAM's SUP AIP
 * reference then links to the downloaded document, and a later tree from the server asks for what it
 * updated and drops what it withdrew.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsRepositoryTest {
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();
    private static File data;
    private static StandinServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StandinServer.makeData(folder.newFolder("data"));
        server = StandinServer.start(data, 0);
        System.setProperty(HostSetting.PROPERTY, server.base());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HostSetting.PROPERTY);
        server.stop();
    }

    /** The tree as the app's documents call gets it: logged in, then documents/regions/{regions}/repository. */
    private static List<TreeNode> fetchTree() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(HostSetting.url("https://api-server.example/api/security/login")).openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = login.getOutputStream()) {
            out.write("{\"email\":\"pilot@example.com\",\"password\":\"cumulus-1234\"}".getBytes(StandardCharsets.UTF_8));
        }
        String token;
        try (InputStream in = login.getInputStream()) {
            token = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class).get("token").getAsString();
        }
        HttpURLConnection call = (HttpURLConnection) new URL(HostSetting.url("https://api-server.example/api/documents/regions/france/repository")).openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = call.getInputStream()) {
            return new ArrayList<>(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ApiDocumentsResponse.class).getTree());
        }
    }

    private static TreeNode node(String id) {
        for (Object o : DocumentManager.flattenAll(DocumentManager.currentTree)) {
            if (((TreeNode) o).getId().equals(id)) {
                return (TreeNode) o;
            }
        }
        throw new AssertionError("no node " + id);
    }

    /** Runs the download the update button starts and lets its main-thread steps run until it ends. */
    private static void download() throws InterruptedException {
        DocumentManager.startDownload("", DocumentManager.collectPendingDownloads(), false);
        long end = System.currentTimeMillis() + 20000;
        while (DocumentManager.isRunning() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TreeNode[] saved() throws Exception {
        String json = new String(Files.readAllBytes(new File(DocumentManager.INSTANCE.localJsonPath()).toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, TreeNode[].class);
    }

    @Test
    public void checkedDocumentsAreDownloadedAndTheTreeIsStored() throws Exception {
        DocumentManager.INSTANCE.onDocumentsReceived(fetchTree());
        // the first two levels show, the region expanded
        assertTrue(node("france/VAC").getVisible());
        assertFalse(node("france/VAC/LFPN.pdf").getVisible());

        // the VAC and SUP AIP folders are checked, as their rows' boxes do
        DocumentManager.toggleChecked(node("france/VAC"));
        DocumentManager.toggleChecked(node("france/SUPAIP"));
        assertEquals(3, DocumentManager.collectPendingDownloads().size());
        download();

        assertEquals(ResultStatus.FINISHED, DocumentManager.state);
        File lfpn = DocumentManager.fileForNode(node("france/VAC/LFPN.pdf"), false);
        assertArrayEquals(Files.readAllBytes(new File(data, "hosts/docs.example/france/VAC/LFPN.pdf").toPath()), Files.readAllBytes(lfpn.toPath()));
        assertTrue(DocumentManager.fileForNode(node("france/VAC/LFPB.pdf"), false).exists());
        assertFalse(DocumentManager.fileForNode(node("france/AIP/GEN_1_2.pdf"), false).exists());
        assertTrue(DocumentManager.collectPendingDownloads().isEmpty());

        // a NOTAM naming the SUP AIP links to its downloaded file; one naming another does not
        Notam notam = new Notam();
        notam.setItemA("LFFF");
        notam.setStartValidity(new Date());
        notam.setItemE("AIR SHOW, SEE SUP AIP 101/26 AND SUP AIP 102/26");
        String html = NotamFormatter.formatNotam(notam, ApplicationProvider.getApplicationContext());
        File sup = DocumentManager.fileForNode(node("france/SUPAIP/LF_2026_101.pdf"), false);
        assertTrue(html.contains("<a href=\"" + sup.getAbsolutePath() + "\">SUP AIP 101/26</a>"));
        assertFalse(html.contains(">SUP AIP 102/26</a>"));

        // local.json holds the tree with the checks: the folder and its leaves checked, the region partly
        TreeNode region = saved()[0];
        assertEquals("france", region.getId());
        assertEquals(null, region.getChecked());
        TreeNode vac = null;
        for (TreeNode child : region.getChildren()) {
            if (child.getId().equals("france/VAC")) {
                vac = child;
            }
        }
        assertEquals(Boolean.TRUE, vac.getChecked());
        assertEquals(Boolean.TRUE, vac.getChildren().get(0).getChecked());

        // the server updates LFPN and withdraws the SUP AIP: the next tree asks for LFPN again, still
        // checked, and the withdrawn document's file goes
        File served = new File(data, "hosts/docs.example/france/VAC/LFPN.pdf");
        assertTrue(served.setLastModified(served.lastModified() + 3600000L));
        assertTrue(new File(data, "hosts/docs.example/france/SUPAIP/LF_2026_101.pdf").delete());
        DocumentManager.INSTANCE.onDocumentsReceived(fetchTree());
        assertFalse(sup.exists());
        List pending = DocumentManager.collectPendingDownloads();
        assertEquals(1, pending.size());
        assertEquals("france/VAC/LFPN.pdf", ((TreeNode) pending.get(0)).getId());
        assertEquals(Boolean.TRUE, ((TreeNode) pending.get(0)).getChecked());
        download();
        assertTrue(DocumentManager.collectPendingDownloads().isEmpty());

        // unchecking a document deletes its file on the next update
        DocumentManager.toggleChecked(node("france/VAC/LFPB.pdf"));
        download();
        assertFalse(DocumentManager.fileForNode(node("france/VAC/LFPB.pdf"), false).exists());
        assertTrue(lfpn.exists());
    }
}
