package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files the server sends inline (ApiFileResponse.file, base64): written to storage, then handed to
 * another app.
 */
public final class FileDownloader {
    private FileDownloader() {
    }

    /**
     * Decodes the base64 content into the file at path, replacing it. Returns the file, or null
     * (after logging) when the content cannot be decoded or written.
     */
    public static File copy(String content, String path) {
        File file = new File(path);
        try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(Base64.decode(content, Base64.DEFAULT));
            return file;
        } catch (IOException | IllegalArgumentException e) {
            Log.e("FileDownloader", "Unable to write " + path + ": " + e.getLocalizedMessage());
            file.delete();
            return null;
        }
    }

    /** Opens file in a viewer (view set) or offers to share it. */
    public static void open(Context context, File file, boolean view) {
        ByteUtils.openFile(context, file, view);
    }
}
