/*
 * Streams the bytes at url into a sibling file ending in .part on a background thread and relays
 * progress to the listener on the main thread. The file is renamed onto target only after the
 * stream is fully copied, and the final 100 is sent from onPostExecute only when that rename
 * succeeded.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads url into target off the main thread and reports the percentage on the main thread;
 * 100 comes only once the whole file is written.
 */
public final class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    private final String url;
    private final File target;
    private final ProgressListener listener;

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public DownloadTask(Context context, String url, File target, ProgressListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Writing to a separate .part file means target only appears once the copy is complete.
        File part = new File(target.getPath() + ".part");
        try {
            URLConnection connection = new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Progress is skipped when the server gives no length (-1) and on the last
                    // chunk, so the loop reports at most 99. For example, 250 of 1000 bytes
                    // publishes 25.
                    if (length > 0 && done < length) {
                        publishProgress((int) (done * 100 / length));
                    }
                }
            }
            return part.renameTo(target);
        } catch (Exception e) {
            // Any failure removes the partial file and returns false, so onPostExecute sends no
            // 100.
            part.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (done) {
            listener.onProgress(100);
        }
    }
}
