/*
 * Lets the user pick a YouTube video by URL and upload the image whose file path arrives in the
 * starting intent as that video's thumbnail through the YouTube Data API. The upload button calls
 * startUploadIfReady, which checks Play Services, a selected account, the network and the URL in
 * that order. Each check that fails either starts a dialog, account chooser or permission request
 * whose result comes back through onActivityResult or the EasyPermissions callbacks and calls
 * startUploadIfReady again. Once every check passes, UploadTask runs uploadThumbnail on a
 * background thread, and its result string decides the toast and whether the screen closes.
 */
package activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.http.HttpBackOffIOExceptionHandler;

import com.google.api.client.util.ExponentialBackOff;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

import app.thumbnail.maker.R;
import app.rate.util.NetworkUtils;
import connection.PlayServicesChecker;
import app.common.DialogManager;
import norbelia.sticker.stickerview.font.FontHelper;

public class ChanceThumbnailActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * OAuth2 credential holding the YouTube scopes and the chosen account name; created in
     * onCreate and used by startUploadIfReady and UploadTask.
     */
    private GoogleAccountCredential credential;
    /**
     * File system path taken from the "Uri_thumbnail" intent extra; uploadThumbnail opens this
     * path, and a null value makes the upload button do nothing.
     */
    private String thumbnailUri;
    private File thumbnailFile;
    /**
     * Set as a side effect of isUrlValid, so it only holds a usable id after startUploadIfReady
     * has passed that check and before UploadTask reads it.
     */
    private String                                          videoId;
    /**
     * Progress callback handed to the resumable uploader; UploadTask's constructor assigns it, so
     * it is null until a task has been built.
     */
    private com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener progressListener;
    /**
     * Receives true when the content view shrinks and false when it grows, as reported by
     * setOnKeyboardVisibilityListener.
     */
    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }
    /**
     * Infers the soft keyboard's state from changes in the content view's height on each global
     * layout pass, since there is no direct keyboard callback here.
     */
    public static void setOnKeyboardVisibilityListener(
            final Activity activity, final KeyboardVisibilityListener listener) {

        final View contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            private int mPreviousHeight;
            @Override
            public void onGlobalLayout() {
                int newHeight = contentView.getHeight();
                // The first layout pass only records the height, because mPreviousHeight starts at
                // 0; no event fires until there is a second height to compare with.
                if (mPreviousHeight != 0) {
                    // A smaller height is read as the keyboard opening, e.g. 1800 to 1000 gives
                    // true; an equal height fires nothing.
                    if (mPreviousHeight > newHeight) {
                        listener.onKeyboardVisibilityChanged(true);
                    } else if (mPreviousHeight < newHeight) {
                        listener.onKeyboardVisibilityChanged(false);
                    }
                }
                this.mPreviousHeight = newHeight;
            }
        });
    }
    /**
     * Shows the Play Services resolution dialog, and its outcome returns to onActivityResult with
     * request code 1002.
     */
    private void showGooglePlayServicesError(int statusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(this, statusCode, 1002);
        dialog.show();
    }
    /**
     * Runs on UploadTask's background thread and returns null on success, a fixed marker string
     * when user consent is needed, or a message to show the user otherwise.
     */
    private String uploadThumbnail(com.google.api.services.youtube.YouTube client, File file, String videoId) {
        String result=null;
        // The stream is opened from the thumbnailUri path and is closed by try-with-resources on
        // every path out of the block.
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(thumbnailUri))) {
            InputStreamContent mediaContent = new InputStreamContent("image/png", in);
            com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> request = client.thumbnails().set(videoId, mediaContent);
            com.google.api.client.googleapis.media.MediaHttpUploader uploader = request.getMediaHttpUploader();
            // Disabling direct upload makes the uploader use the resumable protocol, which is what
            // lets it report progress to progressListener.
            uploader.setDirectUploadEnabled(false);
            uploader.setProgressListener(progressListener);
            request.execute();

        }
        catch (UserRecoverableAuthIOException e) {
            // The library supplies a consent intent; its result arrives in onActivityResult as
            // 1004, which only shows a toast if consent is refused.
            startActivityForResult(e.getIntent(), 1004);
            // Marker value that onPostExecute compares against, so this case neither shows a toast
            // nor closes the screen.
            result="UserRecoverableAuthIOException" + 123;
        }
        catch (GoogleJsonResponseException e){
            // An API error response carries a server message, which is added to the localized
            // failure text.
            result=ChanceThumbnailActivity.this.getString(R.string.failUpload_bietnguyennhan)+" : "+ e.getDetails().getMessage();
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
            result=ChanceThumbnailActivity.this.getString(R.string.failUploadthumbnail);
        }
        return result;
    }
    /**
     * Returns a String that is null on success and otherwise a message or the consent marker from
     * uploadThumbnail.
     */
    private class UploadTask extends AsyncTask<Void, String, String> {
        private com.google.api.services.youtube.YouTube client = null;
        /**
         * The constructor runs on the thread that creates the task, here the UI thread, so it is
         * where the loading dialog is shown; building the client here keeps doInBackground to the
         * upload itself.
         */
        UploadTask(GoogleAccountCredential credential) {
            HttpTransport HTTP_TRANSPORT = com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport();
            com.google.api.client.json.gson.GsonFactory jsonFactory = com.google.api.client.json.gson.GsonFactory.getDefaultInstance();
            // Each request is signed by the credential and retries I/O failures with exponential
            // backoff before the error reaches uploadThumbnail.
            HttpRequestInitializer initialize = request -> {
                credential.initialize(request);
                request.setLoggingEnabled(true);
                request.setIOExceptionHandler(new HttpBackOffIOExceptionHandler(new ExponentialBackOff()));
            };
            client = new com.google.api.services.youtube.YouTube.Builder(HTTP_TRANSPORT,jsonFactory,initialize)
                    .setApplicationName(ChanceThumbnailActivity.this.getString(R.string.app_name))
                    .setYouTubeRequestInitializer(new com.google.api.services.youtube.YouTubeRequestInitializer("YOUR_API_KEY"))
                    .build();
            DialogManager.getInstance().showLoadingDialog(ChanceThumbnailActivity.this,"Please waitng ...");
            progressListener = uploader -> {
                switch (uploader.getUploadState()) {
                    case MEDIA_IN_PROGRESS:
                        String percent= "Upload percentage: " + uploader.getProgress();
                        break;
                    default:
                        break;
                }
            };
        }

        @Override
        protected String doInBackground(Void... voids) {
            // thumbnailFile and videoId are read from the activity's fields, so they must be set
            // before execute(), as onClickUploadThumbnial and isUrlValid do.
            return uploadThumbnail(client,thumbnailFile,videoId);

        }

        /**
         * Both cancel paths dismiss the loading dialog shown in the constructor, so it does not
         * stay on screen.
         */
        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            DialogManager.getInstance().dismissLoading();
        }

        /**
         * A null result means success. Any other string except the consent marker is shown as a
         * toast, and the screen then closes. For the marker, the screen stays open for the consent
         * flow.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            DialogManager.getInstance().dismissLoading();
            if(s!=null) {
                if(!s.equals("UserRecoverableAuthIOException" + 123))
                {
                    Toast.makeText(ChanceThumbnailActivity.this, s, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            else {
                Toast.makeText(ChanceThumbnailActivity.this, ChanceThumbnailActivity.this.getString(R.string.successUploadthumbnail), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            DialogManager.getInstance().dismissLoading();
        }
    }
    /**
     * Shows a dialog only when the Play Services problem is one the user can resolve. Otherwise
     * nothing happens, and startUploadIfReady has already returned.
     */
    private void checkGooglePlayServices() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesError(connectionStatusCode);
        }
    }
    /**
     * Each early return waits for the user. The Play Services dialog, account chooser and
     * permission request lead back here through onActivityResult or onPermissionsGranted, so the
     * checks run again from the top.
     */
    private void startUploadIfReady() {
        // Check that Google Play Services is available.
        if (!PlayServicesChecker.isAvailable(this)) {
            checkGooglePlayServices();
            return;
        }
        // Check that an account has been selected.
        if (credential.getSelectedAccountName() == null) {
            chooseAccount();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Context context = this;
            CharSequence text = "No network connection available.";
            int duration = android.widget.Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
            return;
        }
        if(!isUrlValid())
        {
            Context context = this;
            CharSequence text= getString(R.string.erroUrl);
            int duration = android.widget.Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
            return;
        }
        // Reached only once all checks pass, and isUrlValid has just stored videoId for the task
        // to use.
        new UploadTask(credential).execute();
    }

    /**
     * Account choice needs GET_ACCOUNTS. With it the chooser opens (result code 1000). Without it,
     * EasyPermissions asks first (request 1003) and reports back through onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void chooseAccount() {
        if (EasyPermissions.hasPermissions(this, android.Manifest.permission.GET_ACCOUNTS)) {
            startActivityForResult(credential.newChooseAccountIntent(), 1000);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "This app needs to access your Google account",
                    1003, android.Manifest.permission.GET_ACCOUNTS);
        }
    }
    public static String extractVideoId(final String videoUrl) {
        final String youtubeRegex = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";
        final Pattern pattern = Pattern.compile(youtubeRegex, Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(videoUrl);

        if(matcher.find())
            return matcher.group(1);
        else
            return null;
    }
    /**
     * Besides answering, this stores the extracted id, or null, in videoId.
     */
    private boolean isUrlValid() {
        EditText edt= findViewById(R.id.urlofVideo);
        String url=edt.getText().toString();
        videoId=extractVideoId(url);
        if(videoId!=null){

            return true;
        }
        return false;
    }
    /**
     * OAuth scopes requested for the account when the credential is built in onCreate.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtube.upload", "https://www.googleapis.com/auth/youtube.force-ssl",
            "https://www.googleapis.com/auth/youtube", "https://www.googleapis.com/auth/youtubepartner-channel-audit",
            "https://www.googleapis.com/auth/youtubepartner"};

    /**
     * EasyPermissions calls this after a grant, so the upload checks resume where chooseAccount
     * stopped.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startUploadIfReady();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(ChanceThumbnailActivity.this,"Permission not granted!", Toast.LENGTH_SHORT).show();
    }
    public void clearText(View view)
    {
        EditText edt = findViewById(R.id.urlofVideo);
        Editable text = edt.getText();
        text.clear();
    }
    public void close_upload_screen(View view)
    {
        finish();
    }
    /**
     * The request codes match the ones started above: 1000 account chooser, 1002 Play Services
     * dialog, 1004 auth consent; 1001 only resumes the checks on success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1000:
                // This path indicates the account selection activity resulted in the user selecting a
                // Google account and clicking OK.
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    // The chooser returns the account name under the "authAccount" extra. Storing
                    // it on the credential lets the account check in startUploadIfReady pass on
                    // the next run.
                    String accountName =data.getStringExtra("authAccount");
                    credential.setSelectedAccountName(accountName);
                    startUploadIfReady();
                }
                break;

            case 1001:
                if (resultCode == RESULT_OK) {
                  startUploadIfReady();
                }
                break;
            case 1002:
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this,
                            "This app requires Google Play Services. Please install " +
                                    "Google Play Services on your device and relaunch this app", Toast.LENGTH_SHORT).show();
                } else {
                     startUploadIfReady();
                }
                break;
            case 1004:
                if(resultCode!=RESULT_OK) {
                    Toast.makeText(ChanceThumbnailActivity.this, "Permission not granted!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Builds the File from thumbnailUri and starts the checks. Nothing happens when the activity
     * was launched without the "Uri_thumbnail" extra.
     */
    public void onClickUploadThumbnial(View view)
    {
        if(thumbnailUri!=null) {
            thumbnailFile=new File(thumbnailUri);
            startUploadIfReady();

        }
    }
    /**
     * Reacts only to the hardware keyboard's hidden state; other configuration changes show
     * nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //notify the user that keyboard is hidden or shown
        if (newConfig.hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            Toast.makeText(ChanceThumbnailActivity.this, "keyboard visible", Toast.LENGTH_SHORT).show();
        } else if (newConfig.hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            Toast.makeText(ChanceThumbnailActivity.this, "keyboard hidden", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The credential must exist before any click reaches startUploadIfReady, which reads its
     * account name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chance_thumbnail);
        // Full-width, content-height window, so the screen sits as a panel rather than filling the
        // display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FontHelper.applyFont(this);
        credential = GoogleAccountCredential.usingOAuth2(
                this, Arrays.asList(SCOPES));
        // Backoff for the credential's own token requests, separate from the per-request I/O
        // backoff set in UploadTask.
        credential.setBackOff(new ExponentialBackOff());
        Intent intent = getIntent();
        thumbnailUri=intent.getStringExtra("Uri_thumbnail");
        final EditText edt = findViewById(R.id.urlofVideo);
        // Fonts are reapplied whenever the URL field gains or loses focus, as they are on window
        // focus changes below.
        edt.setOnFocusChangeListener((v, hasFocus) -> FontHelper.applyFont(ChanceThumbnailActivity.this));
        setOnKeyboardVisibilityListener(this, new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
                Toast.makeText(ChanceThumbnailActivity.this, "ddddddddddddddddddddd",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Forwarding to EasyPermissions is what triggers onPermissionsGranted and onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FontHelper.applyFont(this);
    }

}
