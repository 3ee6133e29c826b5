/*
 * Lets the user start a thumbnail or cover from a camera photo, a gallery image or a plain colour,
 * or open a template category fetched from the server. onCreate restores the pending camera file,
 * binds the views, requests the categories and reads the title from the intent extras, and the
 * reload button repeats these steps except binding and restore. Camera and gallery images pass
 * through CropImageActivity. The cropped URI, or a chosen colour, is then sent with the session
 * token and creationTitle to one of two editors picked by a feature flag. The static isForeground
 * flag, set in onStart and cleared in onStop, decides whether a category response is shown.
 */
package com.priterix.dordevan.activity;

import activity.EditThumbnailActivity;
import activity.EditThumbnailVer2Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rate.AdManager;
import app.rate.AppUtils;
import app.rate.util.NetworkUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.CategoryAdapter;
import com.priterix.dordevan.util.AppFlags;
import com.priterix.dordevan.manager.SessionManager;
import com.priterix.dordevan.network.ApiClient;
import com.priterix.dordevan.model.Category;
import com.priterix.dordevan.model.CategoryResponse;
import com.priterix.dordevan.other.ImagePicker;

import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorPickerClickListener;

import dordevan.util.AppConstants;
import dordevan.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectThumbnailV2Activity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout backButtonLayout;
    private TextView titleText;
    private TextView cameraButton;
    private TextView galleryButton;
    private TextView colorButton;
    /**
     * Null until openCamera runs with the permission granted; while it is null, a camera result
     * starts no crop.
     */
    private File cameraImageFile;
    /**
     * Taken from the create_cover or create_thumbnail extra and forwarded under dataSizeKey to
     * each editor and to DetailCategoryActivity; it stays null when neither extra is present.
     */
    private String creationTitle;

    /**
     * Replaced by each successful response; it becomes null if the parsed response has no data,
     * and then setupCategoryList builds nothing.
     */
    private List<Category> categories = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private RecyclerView categoryRecyclerView;
    private ProgressBar progressBar;
    private AppCompatTextView reloadButton;
    private ApiClient requestHelper;
    /**
     * True only when the cover extra was given; the crop screen receives it as IS_COVER.
     */
    private boolean isCover = false;
    /**
     * Latest crop result; on the camera crop path it keeps its previous value when the result
     * intent is null.
     */
    private String cropUri;

    /**
     * Starting colour of the picker; every change in the dialog writes here, so reopening the
     * picker starts at the last colour touched, even after cancel.
     */
    private int pickedColor = Color.RED;

    /**
     * Static, so it is shared by every instance of this activity; true between onStart and onStop.
     */
    static boolean isForeground;

    /**
     * Any state other than PERMISSION_GRANTED, including a denial, counts as no permission.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission( this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * create_cover is checked first and wins when both extras are set; if neither is set, the
     * title view, creationTitle and isCover keep their current values.
     */
    private void applyIntentTitle() {
        if (getIntent().getStringExtra("create_cover") != null) {
            creationTitle = getIntent().getStringExtra("create_cover");
            isCover = true;
            titleText.setText(creationTitle);
        } else if (getIntent().getStringExtra("create_thumbnail") != null) {
            creationTitle = getIntent().getStringExtra("create_thumbnail");
            isCover = false;
            titleText.setText(creationTitle);
        }

    }

    /**
     * The progress bar is shown before the network check. When offline, the reload button replaces
     * the list at the 5 second timer's first tick, and again when it finishes.
     */
    private void loadCategories() {
        DebugLog.log("#SelectThumbnail - requestDataFromUrl()");
        progressBar.setVisibility(View.VISIBLE);
        // While offline no request is sent; only the toast and the timer run.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > 4000) {
                        progressBar.setVisibility(View.GONE);
                        reloadButton.bringToFront();
                        reloadButton.setVisibility(View.VISIBLE);
                        categoryRecyclerView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFinish() {
                    progressBar.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.VISIBLE);
                    categoryRecyclerView.setVisibility(View.GONE);
                }
            }.start();

        } else {
            // A new ApiClient is made on every call, so each reload issues its own request. The
            // sticker groups are fetched alongside, as the v1 picker does.
            SelectThumnailActivity.requestStickerGroups(this);
            requestHelper = new ApiClient(this);
            // Both callbacks reach the views only through runOnUiThread.
            requestHelper.requestByFlag(false, "https://templates.example/apimb/v1/categoriestemplate", null, new ApiClient.ResultListener() {
                @Override
                public void onFailure(int statusCode) {
                    // As offline: the reload button replaces the list and issues the request again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            reloadButton.setVisibility(View.VISIBLE);
                            categoryRecyclerView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    // A response that comes while the activity is stopped is dropped, and the reload
                    // button offered as for a failure.
                    if (!isForeground){
                        onFailure(statusCode);
                        return;
                    }
                    DebugLog.log("#SelectThumbnail - requestDataFromUrl() - onSuccess");
                    DebugLog.log("#SelectThumbnail - requestDataFromUrl() - onSuccess" + response);
                    Gson gson = new Gson();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsing runs on the UI thread; a body without data leaves categories
                            // null, so the list is made visible but no adapter is built.
                            CategoryResponse categoryResponse = gson.fromJson(response, CategoryResponse.class);
                            categories = categoryResponse.data;
                            reloadButton.setVisibility(View.GONE);
                            categoryRecyclerView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            // A new adapter is built each time, so repeated reloads replace the
                            // previous list rather than adding to it.
                            setupCategoryList();
                        }
                    });


                }
            });
        }
    }


    private void setupCategoryList() {
        if (categories != null) {
            categoryAdapter = new CategoryAdapter(this, categories, new CategoryAdapter.CategoryClickListener() {
                @Override
                public void onMoreClick(int position) {
                    // Checked again at tap time; an offline tap only shows a toast and opens
                    // nothing.
                    if (!NetworkUtils.isNetworkAvailable(SelectThumbnailV2Activity.this)) {
                        Toast.makeText(SelectThumbnailV2Activity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                    } else {

                        Gson gson = new Gson();
                        Intent intent = new Intent(SelectThumbnailV2Activity.this, DetailCategoryActivity.class);
                        // The whole category travels as JSON, with its name and creationTitle as
                        // separate extras.
                        intent.putExtra("CATEGORY", gson.toJson(categories.get(position)));
                        intent.putExtra("TITLE_CATEGORY", categories.get(position).getName());
                        intent.putExtra(AppConstants.dataSizeKey, creationTitle);
                        startActivity(intent);
                    }

                }
            });
            categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            categoryRecyclerView.setAdapter(categoryAdapter);
            categoryRecyclerView.setHasFixedSize(true);
            categoryAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Must run before loadCategories and applyIntentTitle, which use the progress bar, reload
     * button, list and title view; this activity's onClick serves all six views.
     */
    private void bindViews() {
        progressBar = findViewById(R.id.progres_bar);
        titleText = findViewById(R.id.tv_title);
        reloadButton = findViewById(R.id.btn_reload_v2);


        backButtonLayout = findViewById(R.id.btn_back);
        cameraButton = findViewById(R.id.btn_camera);
        galleryButton = findViewById(R.id.btn_gallery);
        colorButton = findViewById(R.id.btn_pick_color);
        categoryRecyclerView = findViewById(R.id.rcv_category_thumbnail);


        backButtonLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }


    /**
     * The file returned by openCamera is kept in cameraImageFile for onActivityResult to crop, and
     * across re-creation in the saved state. Without permission, only the request is made and the
     * camera is not opened.
     */
    private void openCamera() {
        if (hasCameraPermission()) {
            cameraImageFile = ImagePicker.instance.takePhoto(SelectThumnailActivity.REQUEST_CAMERA, this);
        } else {
            requestCameraPermission();
        }
    }

    /**
     * After the user grants the permission, the camera opens only on the next tap of its button,
     * since openCamera is not called again here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        requestPermissions(
                new String[]{Manifest.permission.CAMERA},
                SelectThumnailActivity.REQUEST_CAMERA);
    }


    private void showColorPicker() {
        final ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("Choose color");
        builder.initialColor(pickedColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                pickedColor = color;
            }
        });
        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                // plain white (-1, "no colour" to the editors) is swapped for 0xFFFFFFFE
                if (color == -1){
                    color = 0xFFFFFFFE;
                }
                Intent intent = new Intent(SelectThumbnailV2Activity.this,EditThumbnailActivity.class);
                // isEditorV2Enabled picks which editor receives the result. The same choice is made
                // for cropped photos.
                if (AppUtils.getInstance().isEditorV2Enabled()){
                    intent = new Intent(SelectThumbnailV2Activity.this, EditThumbnailVer2Activity.class);
                }
                // The token goes under stickerDataKey and the colour under dataColorKey; no crop
                // extra is set, so the editor starts from the colour alone.
                intent.putExtra(AppConstants.stickerDataKey, SessionManager.getInstance().getToken());
                intent.putExtra(AppConstants.dataColorKey, color);
                intent.putExtra(AppConstants.dataSizeKey, creationTitle);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.build().show();
    }


    /**
     * Returns the title read by applyIntentTitle; it is null before that runs or when neither
     * title extra was given.
     */
    public String getCreationTitle() {
        return creationTitle;
    }

    public String getCreationName() {
        return creationTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectThumnailActivity.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // Set even when cameraImageFile is null and no crop follows.
            AppFlags.cropFromCamera = true;
            if (cameraImageFile != null) {
                // The crop screen gets a file URI string under CROP_CAMERA_EXTRA, while the
                // gallery branch passes the picker's returned URI under CROP_GALLERY_EXTRA.
                Uri cameraUri = Uri.fromFile(cameraImageFile);
                String cameraUriString = String.valueOf(cameraUri);
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra(SelectThumnailActivity.CROP_CAMERA_EXTRA, cameraUriString);
                intent.putExtra("IS_COVER",isCover);
                startActivityForResult(intent, SelectThumnailActivity.REQUEST_CROP_CAMERA);

            }
        }

        // Unlike the gallery crop branch, this one opens the editor even when data is null, using
        // whatever cropUri held before.
        if (requestCode == SelectThumnailActivity.REQUEST_CROP_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null){
                cropUri  = data.getStringExtra("URI_CROP");
            }

            Intent intent = new Intent(this, EditThumbnailActivity.class);
            if (AppUtils.getInstance().isEditorV2Enabled()){
                intent = new Intent(this, EditThumbnailVer2Activity.class);
            }
            intent.putExtra(AppConstants.stickerDataKey, SessionManager.getInstance().getToken());
            intent.putExtra(AppConstants.dataCropedKey, cropUri );
            intent.putExtra(AppConstants.dataSizeKey, creationTitle);
            startActivity(intent);
        }
        if (requestCode == SelectThumnailActivity.REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The camera path sets AppFlags.cropFromCamera to true and the gallery path sets it to
                // false before cropping.
                AppFlags.cropFromCamera = false;
                // String.valueOf turns a null URI into the text "null" rather than throwing.
                String selectedImageUriString = String.valueOf(data.getData());
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra(SelectThumnailActivity.CROP_GALLERY_EXTRA, selectedImageUriString);
                intent.putExtra("IS_COVER",isCover);
                startActivityForResult(intent, SelectThumnailActivity.REQUEST_CROP_GALLERY);
            }
        }
        if (requestCode == SelectThumnailActivity.REQUEST_CROP_GALLERY && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                cropUri = data.getStringExtra("URI_CROP");
                Intent intent = new Intent(this, EditThumbnailActivity.class);
                if (AppUtils.getInstance().isEditorV2Enabled()){
                    intent = new Intent(this, EditThumbnailVer2Activity.class);
                }
                intent.putExtra(AppConstants.stickerDataKey, SessionManager.getInstance().getToken());
                intent.putExtra(AppConstants.dataCropedKey, cropUri);
                intent.putExtra(AppConstants.dataSizeKey, creationTitle);
                startActivity(intent);
            }
        }
    }


    /**
     * Repeats onCreate's steps in the same order, without view binding or state restore: load ads,
     * request categories, apply the title, attach ads.
     */
    public void reloadContent() {
        AdManager.getInstance().loadAds(this, false);
        loadCategories();
        applyIntentTitle();
        AdManager.getInstance().attachAds(this);
    }

    @Override
    public void onClick(View view) {
        // The ids are tested without else, but a view has one id, so at most one branch runs per
        // click.
        if (view.getId() == R.id.btn_back) {
            finish();
        }
        if (view.getId() == R.id.btn_camera) {
            // Each source choice logs its own analytics event, with an empty bundle, before
            // acting.
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("Choose_Camera", new Bundle());
            openCamera();
        }
        if (view.getId() == R.id.btn_gallery) {
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("Choose_Gallery", new Bundle());
            ImagePicker.instance.pickImage(SelectThumnailActivity.REQUEST_GALLERY, this);
        }
        if (view.getId() == R.id.btn_pick_color) {
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("Choose_Color", new Bundle());
            showColorPicker();
        }
        if (view.getId() == R.id.btn_reload_v2) {
            reloadContent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_thumbnail_v2);
        // Restores the camera target so a photo taken before the activity was re-created can still
        // be cropped.
        if (savedInstanceState != null) {
            cameraImageFile = (File) savedInstanceState.getSerializable("cameraImageFile");
        }
        AdManager.getInstance().loadAds(this, false);
        bindViews();
        loadCategories();
        applyIntentTitle();
        AdManager.getInstance().attachAds(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraImageFile", cameraImageFile);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared in onStop, so a category response that arrives while stopped shows the reload
        // button instead of the list.
        isForeground = true;
    }



    @Override
    public void onStop(){
        super.onStop();
        isForeground = false;
    }
}
