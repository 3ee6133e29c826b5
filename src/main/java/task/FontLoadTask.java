/*
 * Calls the listener's loadInBackground on an AsyncTask worker thread, then calls onFontsLoaded on
 * the main thread once it returns. This lets the listener's UI work see whatever the background
 * step finished.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs the listener's font loading off the main thread, then reports on the main thread.
 */
public final class FontLoadTask extends AsyncTask<Void, Void, Void> {
    private final FontLoadListener listener;

    public interface FontLoadListener {
        void loadInBackground();

        void onFontsLoaded();
    }

    public FontLoadTask(Context context, FontLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        listener.loadInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onFontsLoaded();
    }
}
