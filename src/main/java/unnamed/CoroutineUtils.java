/*
 * Opens a page of the website in a browser, unpacks zip archives, and forwards calls to
 * NetworkState, UnitConverter, GeoJsonSourceDsl, the AndroidX lifecycle scope, Room's placeholder
 * builder and kotlinx executor dispatchers. Only openPage and unzip have logic of their own. unzip
 * streams each entry through a single 8 KiB buffer and reports failure by its return value instead
 * of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import kotlin.jvm.functions.Function1;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.util.StringUtil;
import java.util.concurrent.Executor;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Opens a page of the app's website in the browser; unpacks downloaded archives.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * path is relative to the website, for example "pages/usage".
     */
    public static void openPage(Context context, String path) {
        // The path is joined to AppConstants.WEBSITE by plain concatenation, with no separator
        // added. startActivity throws ActivityNotFoundException when no app handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.WEBSITE + path));
        context.startActivity(intent);
    }

    /**
     * Unpacks every entry of zip below dir, replacing files of the same name. Returns false, after
     * logging, when the archive cannot be read.
     */
    public static boolean unzip(File zip, File dir) {
        // try-with-resources closes the archive stream however the loop ends, including when the
        // IOException for a rejected entry is thrown.
        try (ZipInputStream input = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = input.getNextEntry(); entry != null; entry = input.getNextEntry()) {
                File target = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../x" falls outside
                // dir and aborts the whole unzip. The appended separator also rejects a sibling
                // folder such as "dir-other" that only shares the prefix.
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file without its directory entries, so the parent folders
                // of each file are created here.
                target.getParentFile().mkdirs();
                // FileOutputStream truncates an existing file, which is how a file of the same
                // name is replaced. The inner try closes each file before the next entry is read.
                try (OutputStream output = new FileOutputStream(target)) {
                    for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                        output.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // Any read or write failure, including a rejected entry, ends here. Files already
            // written before the failure stay on disk.
            Log.e("CoroutineUtils", "Unable to unzip " + zip.getAbsolutePath(), e);
            return false;
        }
    }

    /** A new GeoJSON source set up by the block; see GeoJsonSourceDsl. */
    public static GeoJsonDataSource createGeoJsonSource(String sourceId, Function1 block) {
        return GeoJsonSourceDsl.create(sourceId, block);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkState.isAvailable();
    }

    public static boolean isConnected() {
        return NetworkState.isAvailable();
    }

    public static boolean isOnline() {
        return NetworkState.isAvailable();
    }

    /** The device part of the sync key: the device name also sent at login. */
    public static String getSessionKey() {
        return UnitConverter.getUnitSystem();
    }

    public static String getAltitudeUnit() {
        return UnitConverter.getAltitudeUnit();
    }

    public static double convertAltitude(double value, String from, String to) {
        return UnitConverter.convertAltitude(value, from, to);
    }

    public static float dpToPx(float dp, Context context) {
        return UnitConverter.dpToPx(dp, context);
    }

    public static LifecycleCoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /**
     * The arguments are passed to Room's StringUtil in swapped order; it appends count "?"
     * placeholders, separated by commas, to builder.
     */
    public static void appendPlaceholders(int count, StringBuilder builder) {
        StringUtil.appendPlaceholders(builder, count);
    }

    /**
     * Wraps the executor as a coroutine dispatcher, so coroutines dispatched on it run on the
     * executor's threads.
     */
    public static CoroutineDispatcher fromExecutor(Executor executor) {
        return ExecutorsKt.from(executor);
    }
}
