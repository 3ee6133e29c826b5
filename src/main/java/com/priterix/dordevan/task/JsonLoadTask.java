/*
 * Downloads the text at a URL on AsyncTask's background thread, parses it as a JSONObject and
 * passes the result to a listener on the main thread in onPostExecute. Connection, read and parse
 * errors all end as a null result, so callers see null rather than an exception.
 */
package com.priterix.dordevan.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import org.json.JSONObject;

public final class JsonLoadTask extends AsyncTask<String, Integer, JSONObject> {
    private BufferedReader reader;
    private URLConnection connection;
    private String url;
    private ProgressDialog progressDialog;
    private ResultListener listener;

    public interface ResultListener {
        void onResult(JSONObject result);
    }

    /**
     * The URL given here is the one fetched; the context is not stored.
     */
    public JsonLoadTask(Context context, String url, ResultListener listener) {
        this.url = url;
        this.listener = listener;
    }

    // Reads the whole response body and parses it as JSON; returns null on any failure.
    private final JSONObject fetchJson(String url) {
        // Stays null unless the whole body parses; a body that is a JSON array, or not JSON at
        // all, throws and is caught.
        JSONObject jsonObject = null;
        try {
            URL urlObject = new URL(url);
            this.connection = urlObject.openConnection();
            this.reader = new BufferedReader(new InputStreamReader(this.connection.getInputStream()));
            // readLine drops line breaks. That does not matter for JSON, because whitespace
            // between tokens has no meaning and strings cannot hold raw newlines.
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = this.reader.readLine()) != null) {
                buffer.append(line);
            } jsonObject = new JSONObject(buffer.toString());
        } catch (Exception e) {
        }
        finally {
            if (this.reader != null) {
                try {
                    this.reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        try {
            // The params passed to execute are ignored, and this.url is used instead.
            return this.fetchJson(this.url);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        // The listener is called without a null check, so one must be supplied. It runs on the
        // main thread and may receive null.
        this.listener.onResult(result);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(Arrays.copyOf(progress, progress.length));
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(progress[0]);
        }
    }
}
