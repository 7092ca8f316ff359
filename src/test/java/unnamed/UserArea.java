package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.activities.OpenActivity;
import fr.alvatix.sdvfrnext.activities.UserActivity;

import java.io.File;
import java.io.FileNotFoundException;

import keystore.SoftwareAndroidKeyStore;

import org.robolectric.Robolectric;

import standin.server.TestServer;

/**
 * What the user-area tests share: the run's server stand-in, the phone's
 * parts the app reads (key store, device id) and
 * the signed-in account, then the screens opened as the user opens them.
 */
public final class UserArea {
    static File data;

    private UserArea() {
    }

    static void start() throws Exception {
        // the run's one server: the app's API client keeps the address it first got
        data = TestServer.start();
        SoftwareAndroidKeyStore.install();
        // a fresh user database: the sandbox keeps the last test's open one
        LoaderType.database = null;
        Context app = ApplicationProvider.getApplicationContext();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e31");
        CredentialsManager.credentials.setEmail("pilot@example.com");
        CredentialsManager.credentials.setPassword("cumulus-1234");
    }

    /** The user area opened on a tab, which it remembers from the last visit. */
    static UserActivity open(String tab) {
        PrefsHelper.getEditor().putString("PREF_USER_ACTIVITY_LAST_TAB", tab).commit();
        return Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    /** A file manager's VIEW intent for the file, handed to OpenActivity. */
    public static OpenActivity view(File file) {
        Robolectric.setupContentProvider(FilesApp.class, "files.test");
        FilesApp.dir = file.getParentFile();
        Uri uri = Uri.parse("content://files.test/" + file.getName());
        // the file's bytes as the provider would stream them
        org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
    }

    /** Runs the main looper while background work goes on, until done holds or ms pass. */
    static void idleUntil(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the app's last alert (DialogFactory): 0 is the first. */
    public static void answer(int button) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) dialog.findViewById(fr.alvatix.sdvfrnext.R.id.llyAlertButtons)).getChildAt(button).performClick();
    }

    /** The file manager app: content://files.test/<name> is <dir>/<name>. */
    public static final class FilesApp extends ContentProvider {
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_size"});
            File file = new File(dir, uri.getLastPathSegment());
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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
}
