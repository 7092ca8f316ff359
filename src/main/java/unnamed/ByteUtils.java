package unnamed;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import fr.alvatix.sdvfrnext.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.mapbox.bindgen.Value;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import androidx.core.content.FileProvider;
import java.util.Locale;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;

/**
 * The device id sent with the login and the sync requests; file downloads.
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static String getDeviceId(App app) {
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Downloads url into file, replacing it. Returns false, after logging, on an HTTP status other
     * than 200 or a failed transfer; a partial file is then removed.
     */
    public static boolean download(File file, String url) {
        HttpURLConnection connection = null;
        boolean opened = false;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("ByteUtils", "Download of " + url + " answered " + connection.getResponseCode());
                return false;
            }
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                opened = true;
                byte[] buffer = new byte[8192];
                for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                    output.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("ByteUtils", "Download of " + url + " failed: " + e.getMessage());
            if (opened) {
                file.delete();
            }
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The text after the last dot of a file name, or "" without a dot: "XXZ.json.gz" gives "gz".
     */
    public static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    /** The style's JSON value of a property value; see ValueConverter. */
    public static Value toValue(Object value) {
        return ValueConverter.toValue(value);
    }

    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }

    public static int clamp(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static IntRange until(int from, int to) {
        return RangesKt.until(from, to);
    }

    public static IntProgression step(IntProgression progression, int step) {
        return RangesKt.step(progression, step);
    }

    public static String getExtension(String fileName) {
        return FilesKt.getExtension(new File(fileName));
    }

    public static String withoutExtension(String fileName) {
        return FilesKt.getNameWithoutExtension(new File(fileName));
    }

    public static void writeText(String path, String text) {
        FilesKt.writeText(new File(path), text, Charsets.UTF_8);
    }

    /** Deletes the file or the directory with all it holds; the flag is not used. */
    public static boolean deleteRecursively(File file, boolean unused) {
        return FilesKt.deleteRecursively(file);
    }

    /** Copies what uri holds into file; throws if it cannot be read or written. */
    public static void copyUriToFile(Context context, Uri uri, File file) throws IOException {
        try (InputStream input = context.getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            if (input == null) {
                throw new IOException("Cannot read " + uri);
            }
            ByteStreamsKt.copyTo(input, output, 8192);
        }
    }

    public static boolean downloadFile(File file, String url) {
        return download(file, url);
    }

    /**
     * Hands file to another app through the app's FileProvider: with view set, to a viewer for its
     * type (ACTION_VIEW); otherwise to the share sheet (ACTION_SEND).
     */
    public static void openFile(Context context, File file, boolean view) {
        Uri uri = FileProvider.getUriForFile(context, "fr.alvatix.sdvfrnext.fileprovider", file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(file).toLowerCase(Locale.ROOT));
        if (type == null) {
            type = "application/octet-stream";
        }
        Intent intent;
        if (view) {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        } else {
            intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri);
            intent = Intent.createChooser(intent, file.getName());
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void handleFile(Context context, File file, boolean view) {
        openFile(context, file, view);
    }

    public static void copyToFile(Context context, File file, boolean view) {
        openFile(context, file, view);
    }

    /**
     * Puts a copy of file in the device's Downloads folder, then offers to share it when share is
     * set. Returns whether the copy was made.
     */
    public static boolean saveToDownloads(Context context, File file, boolean share) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, file.getName());
        Uri item = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        if (item == null) {
            return false;
        }
        try (OutputStream output = context.getContentResolver().openOutputStream(item);
             InputStream input = new FileInputStream(file)) {
            ByteStreamsKt.copyTo(input, output, 8192);
        } catch (IOException e) {
            Log.e("ByteUtils", "Unable to save " + file.getName() + " to Downloads", e);
            return false;
        }
        if (share) {
            openFile(context, file, false);
        }
        return true;
    }

    /**
     * The frequencies of an airspace: those whose code starts with the airspace code, secondary
     * ones only when asked. With a point, a frequency that has its own sector keeps only if the
     * point lies in it. Each database around the airspace answers, so a frequency held by several
     * appears several times (see resolveFrequencies).
     */
    public static java.util.List locatePart(fr.alvatix.sdvfrnext.models.Airspace airspace, boolean secondary, com.mapbox.geojson.Point point) {
        java.util.ArrayList result = new java.util.ArrayList();
        String code = airspace.getCode();
        if (code == null || code.isEmpty()) {
            return result;
        }
        for (Object item : DatabaseManager.getServices(airspace.getGeom(), code, new java.util.ArrayList<String>(), secondary)) {
            fr.alvatix.sdvfrnext.models.Frequency frequency = (fr.alvatix.sdvfrnext.models.Frequency) item;
            String sector = frequency.getCoordinates();
            if (point != null && sector != null && !sector.isEmpty()
                    && !frequency.getGeom().contains(GeoUtils.toGeometry(point))) {
                continue;
            }
            result.add(frequency);
        }
        return result;
    }

    /**
     * The frequencies of an airspace as shown: each once (by id), the primary ones first, in the
     * order found.
     */
    public static java.util.List resolveFrequencies(fr.alvatix.sdvfrnext.models.Airspace airspace, java.util.List frequencies) {
        java.util.ArrayList primary = new java.util.ArrayList();
        java.util.ArrayList secondary = new java.util.ArrayList();
        java.util.HashSet<String> ids = new java.util.HashSet<>();
        for (Object item : frequencies) {
            fr.alvatix.sdvfrnext.models.Frequency frequency = (fr.alvatix.sdvfrnext.models.Frequency) item;
            if (ids.add(frequency.getId())) {
                (frequency.getSecondary() ? secondary : primary).add(frequency);
            }
        }
        primary.addAll(secondary);
        return primary;
    }
}
