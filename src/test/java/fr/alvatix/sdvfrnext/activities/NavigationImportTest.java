/*
 * Checks that a GPX route opened in the app from another app's file provider ends up stored as a
 * navigation. The test starts the route fixture's server, installs a software key store and signs
 * in, then writes a three-point route to a temporary file. It registers a provider that answers
 * for that file and launches OpenActivity with a view intent on its content URI. It then accepts
 * the import dialog, waits for the next dialog, and reads the stored navigations back to check the
 * names, a latitude and the converted altitude.
 */
package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Navigation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NavManager;
import unnamed.RouteFixture;

import static org.robolectric.Shadows.shadowOf;

/** A route file opened with the app is imported through the server's navigation/import. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class NavigationImportTest {
    /**
     * Class-level temporary folder: it outlives the test method, and its file is deleted after the
     * class.
     */
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared between the test and the provider's query: the test must set it before the activity
     * asks for the file's name.
     */
    static File gpx;

    /** The file manager's provider: the file's name (the stream is registered with the resolver). */
    public static class PickedFile extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with a single row holding only the display name, so the activity
         * sees the file as toussus-meaux.gpx whatever columns it asks for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{gpx.getName()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/gpx+xml";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void importedRouteIsStored() throws Exception {
        RouteFixture.server();
        keystore.SoftwareAndroidKeyStore.install();
        RouteFixture.signIn();
        gpx = folder.newFile("toussus-meaux.gpx");
        Files.write(gpx.toPath(), ("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\"><rte><name>Toussus Meaux</name>"
                + "<rtept lat=\"48.7519\" lon=\"2.1117\"><ele>164</ele><name>LFPN</name></rtept>"
                + "<rtept lat=\"48.78\" lon=\"2.05\"><name>NA</name></rtept>"
                + "<rtept lat=\"48.9586\" lon=\"2.9156\"><name>LFPE</name></rtept></rte></gpx>\n").getBytes(StandardCharsets.UTF_8));
        // Registered after the file exists, because the provider's query reads gpx.
        Robolectric.setupContentProvider(PickedFile.class, "a16.files");

        Uri uri = Uri.parse("content://a16.files/toussus-meaux.gpx");
        byte[] bytes = Files.readAllBytes(gpx.toPath());
        // The supplier builds a new stream on each open, so the activity can read the URI more
        // than once.
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        Intent view = new Intent(Intent.ACTION_VIEW, uri);
        Robolectric.buildActivity(OpenActivity.class, view).setup();
        // "import this navigation?": yes; the import ends with its message
        Dialog choice = ShadowDialog.getLatestDialog();
        ((ViewGroup) choice.findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();
        // Waits up to 20 s for the import dialog to be replaced by the result message, idling the
        // main looper and sleeping 10 ms per turn so that posted work can run.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowDialog.getLatestDialog() == choice && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        Navigation imported = null;
        // If several navigations share the title, the last one listed is kept. If none matches,
        // imported stays null and the test fails below.
        for (Navigation navigation : NavManager.loadNavigations(null, false)) {
            if (navigation.getTitle().equals("Toussus Meaux")) {
                imported = navigation;
            }
        }
        List<String> names = new ArrayList<>();
        imported.getNavigationPoints().forEach(point -> names.add(point.getName()));
        // The order of the file's rtept elements is kept.
        assertEquals(List.of("LFPN", "NA", "LFPE"), names);
        assertEquals(48.9586, imported.getNavigationPoints().get(2).getLat(), 1e-6);
        // the file's 164 m, in the route's feet
        assertEquals(538, imported.getNavigationPoints().get(0).getAlt(), 1);
    }
}
