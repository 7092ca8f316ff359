package unnamed;

import android.provider.Settings;
import android.util.Log;

import fr.alvatix.sdvfrnext.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.mapbox.bindgen.Value;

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
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("ByteUtils", "Download of " + url + " answered " + connection.getResponseCode());
                return false;
            }
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read = input.read(buffer); read != -1; read = input.read(buffer)) {
                    output.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            Log.e("ByteUtils", "Download of " + url + " failed: " + e.getMessage());
            file.delete();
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
}
