/*
 * Downloads one URL over HTTP on its own thread, writes the body to a file and reports through an
 * optional DownloadCallback, whose methods run on this worker thread. When destination is a
 * directory, the file is named after the URL's last path segment. A failure, meaning either a
 * non-200 reply or any exception, removes taskId from ProductDeleter.pendingDeletions before
 * onError. Success calls ProductDeleter.deleteInstalledProduct before onComplete.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public final class DownloadTask extends Thread {
    public static final int UNSET = 0;

    public final File destination;
    public final String taskId;
    public final String url;
    public DownloadCallback callback;
    public final Object tag;

    public DownloadTask(String taskId, String url, File destination, Object tag,
                        DownloadCallback callback) {
        super();
        this.taskId = taskId;
        this.url = url;
        this.destination = destination;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Log.d("DownloadTask", "Start task " + this.taskId);
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File file = this.destination;
        if (file.isDirectory()) {
            String urlString = this.url;
            String fileName = "";
            try {
                // The last split piece becomes the file name; a split failure is only printed and
                // leaves the name as it was initialized.
                List<String> splits = StringUtils.split(urlString, new String[]{"/"}, 6);
                fileName = splits.get(splits.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            file = new File(file, fileName);
        }
        try {
            // Authenticator.setDefault replaces the process-wide default, so every run installs a
            // DownloadAuthenticator for all URL connections, not only this one.
            Authenticator.setDefault(new DownloadAuthenticator());
            URL url = new URL(this.url);
            URLConnection openConnection = url.openConnection();
            // If the URL's connection is not HTTP, this cast throws and the task goes through the
            // catch block like any other failure.
            connection = (HttpURLConnection) openConnection;
            connection.setConnectTimeout(20 * 1000);
            connection.setUseCaches(false);
            connection.connect();
            // Any status other than 200, including other 2xx codes, counts as a failure; the early
            // return still runs the finally block, which disconnects.
            if (connection.getResponseCode() != 200) {
                Log.e("DownloadTask", "Failed task " + this.taskId + " with code " + connection.getResponseCode());
                ProductDeleter.pendingDeletions.remove(this.taskId);
                DownloadCallback downloadCallback = this.callback;
                if (downloadCallback != null) {
                    downloadCallback.onError(this, "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                }
                return;
            }
            int contentLength = connection.getContentLength();
            inputStream = connection.getInputStream();
            // The file is opened only after a 200 reply, so a rejected request leaves any existing
            // file untouched.
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            long total = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                total += (long) read;
                // getContentLength returns -1 when the length is unknown, so progress is only
                // reported when it is positive; the percentage is computed in long, so 2048 of
                // 8192 bytes gives 25.
                if (contentLength > 0) {
                    DownloadCallback mCallback = this.callback;
                    if (mCallback != null) {
                        mCallback.onProgress((100 * total) / ((long) contentLength));
                    }
                }
            }
            ProductDeleter.deleteInstalledProduct(this);
            DownloadCallback mCallback = this.callback;
            if (mCallback != null) {
                mCallback.onComplete(this);
            }
            Log.d("DownloadTask", "Complete task " + this.taskId);
        } catch (Exception e) {
            // A partial download is deleted here while the output stream is still open; the stream
            // is closed in finally.
            if (file.exists()) {
                Log.w("DownloadTask", "Local file exists so delete it");
                file.delete();
            }
            ProductDeleter.pendingDeletions.remove(this.taskId);
            DownloadCallback downloadCallback = this.callback;
            if (downloadCallback != null) {
                downloadCallback.onError(this, String.valueOf(e.getMessage()));
            }
            Log.e("DownloadTask", "Failed task " + this.taskId + " with " + e.getMessage());
        } finally {
            // Close streams and connection on every exit path
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
