/*
 * Lets the user start a thumbnail or cover design from a camera photo, a gallery image or a solid
 * colour, and browse template categories fetched from a server as tabs. onCreate shows a loading
 * dialog, binds the views and reads the intent; when a network is present, startTimeoutCountdown
 * issues the category and sticker-group requests. The category response fills tabTitles,
 * categories and fragments, which setupViewPager hands to the pager. Camera and gallery images
 * pass through CropImageActivity, and each crop result, the stored sticker data and createType go
 * to one of two editor activities chosen by isEditorV2Enabled. The static isActive flag, set in
 * onStart and cleared in onStop, makes a late category response be dropped.
 */
package com.priterix.dordevan.activity;

import activity.EditThumbnailActivity;
import activity.EditThumbnailVer2Activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import app.rate.AdManager;
import app.rate.AppUtils;
import app.rate.core.util.AdPlacement;
import app.rate.util.NetworkUtils;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.FragmentsPagerAdapter;
import com.priterix.dordevan.fragment.ThumbnailFragment;
import com.priterix.dordevan.util.AppFlags;
import com.priterix.dordevan.model.Category;
import com.priterix.dordevan.model.CategoryResponse;
import com.priterix.dordevan.network.ApiClient;
import com.priterix.dordevan.other.ImagePicker;
import com.priterix.dordevan.manager.SessionManager;

import app.common.DialogManager;
import common.ResumeFlags;

import dordevan.util.AppConstants;
import dordevan.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectThumnailActivity extends AppCompatActivity implements View.OnClickListener, OnUserEarnedRewardListener {
    /**
     * Request codes matched in onActivityResult. REQUEST_CAMERA also serves as the permission
     * request code checked in onRequestPermissionsResult.
     */
    public static  int REQUEST_CAMERA = 1000;
    public static  int REQUEST_GALLERY = 1001;
    public static  int REQUEST_CROP_CAMERA = 1003;
    public static  int REQUEST_CROP_GALLERY = 1004;
    /**
     * Extra keys under which CropImageActivity receives the source image URI as a string. The key
     * used tells a camera source from a gallery source.
     */
    public static  String CROP_CAMERA_EXTRA = "CROP_IMAGE_FROM_CAMERA";
    public static String CROP_GALLERY_EXTRA = "CROP_IMAGE_FROM_GALLERY";

    private TextView titleText;
    private RelativeLayout backButton;
    private TextView cameraButton;
    private TextView galleryButton;
    private TextView pickColorButton;
    private TextView reloadButton;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentsPagerAdapter pagerAdapter;
    private ApiClient dataRequest;

    /**
     * tabTitles and categories are index-aligned: updateTabs reads entry i of both for tab i, so
     * requestCategories refills them together.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<String> pendingNames = new ArrayList<>();
    private List<Category> categories = new ArrayList<>();


    /**
     * One ThumbnailFragment per category, in category order; this is the list handed to
     * FragmentsPagerAdapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The file the camera writes into. It is saved in onSaveInstanceState and restored in onCreate
     * so that onActivityResult can still find it after the activity is re-created.
     */
    private File cameraImageFile;

    /**
     * Starts as red. The picker's change listener updates it live, so reopening the picker starts
     * from the last colour touched.
     */
    private int selectedColor = Color.RED;
    /**
     * True when started with create_cover. It is forwarded to the crop activity as IS_COVER.
     */
    private boolean isCover = false;

    /**
     * Title text taken from the intent and passed to every editor as dataSizeKey; it stays null if
     * neither extra is present.
     */
    private String createType;
    private String cropUri;
    /**
     * showInterstitial shows this ad only once something has set it.
     */
    public RewardedAd interstitialAd;

    /**
     * Static, so one value is shared by all instances. It is true between onStart and onStop, and
     * the category success callback returns early while it is false.
     */
    static boolean isActive;

    /**
     * Fetches remote config, throttled to once per 1800 s (30 minutes), with an empty defaults
     * map. On success it stores SHOW_ADS_THUMB_TO_EDIT; on failure the stored flag keeps its
     * previous value.
     */
    private void loadRemoteConfig() {

        HashMap<String, Object> firebaseDefaultMap = new HashMap<>();
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();

        configSettings.setMinimumFetchIntervalInSeconds(1800);

        remoteConfig.setConfigSettingsAsync(configSettings.build());
        remoteConfig.setDefaultsAsync(firebaseDefaultMap);

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(SelectThumnailActivity.this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // Only a value of exactly 1 turns ads on: 0, 2 or an absent key (read
                            // as 0 with no default) all store false.
                            int useAds = (int) remoteConfig.getLong(
                                    "showAdsThumbnailToEdit");
                            AppUtils.getInstance().putBoolean("SHOW_ADS_THUMB_TO_EDIT", useAds == 1);
                        }
                    }
                });

    }

    /**
     * If both extras are present, create_cover wins. After the title is set, a network check picks
     * between starting the request countdown and the offline timer.
     */
    private void handleIntentData() {

        if (getIntent().getStringExtra("create_cover") != null){
            titleText.setText(createType = getIntent().getStringExtra("create_cover"));
            isCover = true;
        }

        else if (getIntent().getStringExtra("create_thumbnail")  != null){
            titleText.setText(createType = getIntent().getStringExtra("create_thumbnail"));
            isCover = false;
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            startTimeoutCountdown();

        }

        else {
            Toast.makeText(this, getResources().getString(R.string.noti_noconec_internet), Toast.LENGTH_SHORT).show();
            // Offline timer. Only the first tick, fired right after start with about 10000 ms
            // left, passes the >9000 check, so the reload button appears at once and later ticks
            // do nothing.
            new CountDownTimer(10000, 1000) {

                public void onTick(long millisUntilFinished) {

                    if(millisUntilFinished > 9000){
                        reloadButton.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        DialogManager.getInstance().dismissLoading();
                    }
                }

                // dataRequest is non-null here only if an earlier online attempt left it set. In
                // that case the request is cancelled and the pager is shown; otherwise the reload
                // button stays.
                public void onFinish() {
                    if (dataRequest != null) {
                        dataRequest.cancel();
                        reloadButton.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                    }
                    else {
                        reloadButton.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        DialogManager.getInstance().dismissLoading();
                    }

                }

            }.start();
        }


    }

    /**
     * Stores the raw sticker group response through SessionManager.setToken. Every editor intent
     * later sends it back through getToken as stickerDataKey. A failure is ignored, leaving
     * whatever was stored before. The v2 picker fetches them through this too.
     */
    static void requestStickerGroups(Context context) {
        ApiClient stickerDataRequest = new ApiClient(context.getApplicationContext());

        stickerDataRequest.requestByFlag(false, "https://templates.example/apimb/v1/stickergroupActiveIncludeSticker", null, new ApiClient.ResultListener() {
            @Override
            public void onSuccess(int flag, String result) {
                SessionManager.getInstance().setToken(result);
            }

            @Override
            public void onFailure(int flag) {

            }
        });
    }

    private boolean hasCameraPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * First resets every tab to the unchecked layout, then rebuilds the selected one with the
     * checked layout. With tab 3 of 5 selected, for example, all five get tab_layout_item_uncheck
     * and then tab 3 gets tab_layout_item. Clearing the custom view before setting it makes the
     * new layout replace the old one. The tab count must not exceed the sizes of categories or
     * tabTitles.
     */
    private void updateTabs(int currentPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab currentTab = tabLayout.getTabAt(i);
            currentTab.setCustomView(null);
            currentTab.setCustomView(R.layout.tab_layout_item_uncheck);
            if (currentTab.getCustomView() != null) {
                TextView textView = (TextView) currentTab.getCustomView().findViewById(R.id.tab_layout_text);
                ImageView newBadge = (ImageView) currentTab.getCustomView().findViewById(R.id.new_noti);

                // The "new" badge is shown only when the category's IsNew is exactly 1.
                if (categories.get(i).IsNew == 1){
                    newBadge.setVisibility(View.VISIBLE);
                }
                else{
                    newBadge.setVisibility(View.GONE);
                }

                textView.setText(tabTitles.get(i));
            }
        }

        // Runs after the loop so that the selected tab's checked layout overrides the unchecked
        // one it just received.
        TabLayout.Tab currentTab = tabLayout.getTabAt(currentPosition);
        currentTab.setCustomView(null);
        currentTab.setCustomView(R.layout.tab_layout_item);
        if (currentTab.getCustomView() != null) {
            TextView textView = (TextView) currentTab.getCustomView().findViewById(R.id.tab_layout_text);
            ImageView newBadge = (ImageView) currentTab.getCustomView().findViewById(R.id.new_noti);

            if (categories.get(currentPosition).IsNew == 1){
                newBadge.setVisibility(View.VISIBLE);
            }
            else{
                newBadge.setVisibility(View.GONE);
            }

            textView.setText(tabTitles.get(currentPosition));
        }
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_template);
        tabLayout = (TabLayout) findViewById(R.id.tab_category);

        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        cameraButton = (TextView) findViewById(R.id.btn_camera);
        galleryButton = (TextView) findViewById(R.id.btn_gallery);
        pickColorButton = (TextView) findViewById(R.id.btn_pick_color);
        reloadButton = (TextView) findViewById(R.id.btn_reload);

        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        pickColorButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    /**
     * Builds a new adapter over the current fragments and tabTitles, then lets setupWithViewPager
     * create one tab per page. Each call also adds another tab-selection listener, which restyles
     * the tabs through updateTabs.
     */
    private void setupViewPager() {
        pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), this, fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                DebugLog.log("#initViewpager - onTabSelected");
                updateTabs(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * With the permission granted, takePhoto launches the camera under REQUEST_CAMERA and returns
     * the target file. Without it, a permission request is made, and onRequestPermissionsResult
     * launches the camera if the user grants it.
     */
    private void openCamera() {
        if (hasCameraPermission()){
            this.cameraImageFile  = ImagePicker.instance.takePhoto(REQUEST_CAMERA, this);
        }

        else{
            requestCameraPermission();
        }
    }

    /**
     * requestPermissions on Activity exists only from API 23, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission(){
        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }
    /**
     * dataRequest is assigned before the call is made. startTimeoutCountdown uses it both as its
     * "already requested" marker and as the handle it cancels. On failure, the app's store page is
     * opened together with an update toast.
     */
    private void requestCategories() {
        DebugLog.log("#SelectThumbnail - requestDataFromUrl()");

        dataRequest = new ApiClient(SelectThumnailActivity.this);
        dataRequest.requestByFlag(false, "https://templates.example/apimb/v1/categoriestemplate", null, new ApiClient.ResultListener() {
            @Override
            public void onSuccess(int flag, String result) {
                if (isActive == false){
                    return;
                }
                DebugLog.log("#SelectThumbnail - requestDataFromUrl() - onSuccess");
                DebugLog.log("#SelectThumbnail - requestDataFromUrl() - onSuccess" + result) ;

                Gson gson = new Gson();

                // The JSON result is parsed into CategoryResponse, and its data list replaces
                // categories wholesale.
                CategoryResponse categoryResponse = gson.fromJson(result, CategoryResponse.class);
                categories = categoryResponse.data;

                pendingNames.clear();
                tabTitles.clear();

                // Adds one tab title and one fragment per category, in the same order, which keeps
                // the lists index-aligned.
                for (int i = 0; i < categories.size(); i++) {
                    tabTitles.add(categories.get(i).name);
                    fragments.add(new ThumbnailFragment(SelectThumnailActivity.this, categories.get(i).listTepmlate));

                }

                // setupViewPager touches views, so it is posted to the UI thread; runOnUiThread
                // runs it at once if the callback is already on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupViewPager();
                    }
                });

                DialogManager.getInstance().dismissLoading();

            }

            @Override
            public void onFailure(int flag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The market: scheme opens the store app. If no activity handles it,
                            // ActivityNotFoundException makes the code fall back to the store's
                            // web page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        Toast.makeText(SelectThumnailActivity.this, "You need update new version", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Builds a flower-wheel picker with density 12 that starts at selectedColor. Live changes are
     * written to the field, OK opens an editor with the chosen colour, and cancel does nothing.
     */
    private void showColorPicker() {
        ColorPickerDialogBuilder colorPickerBuilder = ColorPickerDialogBuilder.with(this);
        colorPickerBuilder.setTitle("Choose color");
        colorPickerBuilder.initialColor(selectedColor);
        colorPickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorPickerBuilder.density(12);
        colorPickerBuilder.setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        // The parameter shadows the field, so the field is reached through
                        // SelectThumnailActivity.this.
                        SelectThumnailActivity.this.selectedColor = selectedColor;
                    }
                });
        colorPickerBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] integers) {
                        // White (-1) reads as "no colour" in the editors, so it is passed on as
                        // 0xFFFFFFFE, a white that isn't -1.
                        if (selectedColor == -1)
                            selectedColor = 0xFFFFFFFE;

                        Intent pickColorIntent = new Intent(SelectThumnailActivity.this, EditThumbnailActivity.class);

                        // isEditorV2Enabled picks between the two editor activities. The same check is
                        // repeated in each branch of onActivityResult.
                        if (AppUtils.getInstance().isEditorV2Enabled()){
                            pickColorIntent = new Intent(SelectThumnailActivity.this, EditThumbnailVer2Activity.class);
                        }

                        // Sends whatever requestStickerGroups last stored, which may predate this
                        // screen if the latest fetch failed.
                        pickColorIntent.putExtra(AppConstants.stickerDataKey, SessionManager.getInstance().getToken());
                        pickColorIntent.putExtra(AppConstants.dataColorKey, selectedColor);
                        pickColorIntent.putExtra(AppConstants.dataSizeKey, createType);

                        startActivity(pickColorIntent);
                    }
                });
        colorPickerBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        colorPickerBuilder.build().show();
    }

    /**
     * Returns the title extra chosen in handleIntentData, or null if neither extra was given.
     */
    public String getCreateType() {
        return createType;
    }

    /**
     * Repeats the loading dialog, ad load, intent handling and ad attach from onCreate, but not
     * bindViews or the remote config fetch. New requests go out only if an earlier timeout cleared
     * dataRequest.
     */
    public void reload() {

        DialogManager.getInstance().showLoadingDialog(this, "Please waiting...");
        AdManager.getInstance().loadAds(this, false);

        handleIntentData();
        AdManager.getInstance().attachAds(this);


    }



    /**
     * A ten-second window that ticks every second. The first tick with no dataRequest starts both
     * requests, and later ticks see dataRequest set, so the requests are issued once. At the end,
     * a request still pending is cancelled. The pager is shown if the categories came; else the
     * reload button is shown, and dataRequest is cleared so that reload issues the requests again.
     */
    public void startTimeoutCountdown(){
        new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {

                // dataRequest doubles as the marker: once requestCategories sets it, later ticks
                // skip this block.
                if (dataRequest == null){
                    requestCategories();
                    requestStickerGroups(SelectThumnailActivity.this);
                    reloadButton.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                }

            }

            public void onFinish() {
                if (dataRequest != null) {
                    dataRequest.cancel();
                }
                // A non-null pagerAdapter means a category response was applied before the ten
                // seconds ran out.
                if (pagerAdapter != null) {
                    reloadButton.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                }
                else {
                    // Clearing it lets the next startTimeoutCountdown, through reload, issue both
                    // requests again.
                    dataRequest = null;
                    reloadButton.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    DialogManager.getInstance().dismissLoading();
                }

            }

        }.start();
    }

    /**
     * The reward callback takes no action.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {

    }

    /**
     * nativeType is not read. The ad is shown with this activity as the reward listener, and
     * onUserEarnedReward is empty.
     */
    public void showInterstitial(AdPlacement nativeType) {
        // Show the ad if it's ready.


        if (interstitialAd != null) {
            interstitialAd.show(this, this);
        }

    }

    /**
     * Four independent checks form two chains, each going from source to CropImageActivity to
     * editor: camera then REQUEST_CROP_CAMERA, and gallery then REQUEST_CROP_GALLERY. Cancelled
     * results (not RESULT_OK) match no branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // AppFlags.cropFromCamera is set to true on the camera path and to false on the gallery path
            // before cropping.
            AppFlags.cropFromCamera = true;

            // This relies on cameraImageFile having been set by openCamera or
            // onRequestPermissionsResult, or kept across re-creation in the saved state.
            Uri resultUri = Uri.fromFile(cameraImageFile);
            // The camera file's URI goes to the crop screen under CROP_CAMERA_EXTRA, together with
            // the cover flag.
            Intent cropCamerIntent = new Intent(this, CropImageActivity.class);
            cropCamerIntent.putExtra(CROP_CAMERA_EXTRA, String.valueOf(resultUri));
            cropCamerIntent.putExtra("IS_COVER", isCover);

            startActivityForResult(cropCamerIntent, REQUEST_CROP_CAMERA);
        }

        // Unlike the gallery crop branch, this one runs even without a result intent; cropUri then
        // keeps whatever value it last held.
        if (requestCode == REQUEST_CROP_CAMERA && resultCode == RESULT_OK) {
             if (intent != null){
                 cropUri = intent.getStringExtra("URI_CROP");
            }

            // Same editor choice and extras as the gallery branch, carrying the cropped URI under
            // dataCropedKey.
            Intent editCameraIntent = new Intent(this, EditThumbnailActivity.class);
            if (AppUtils.getInstance().isEditorV2Enabled()){
                editCameraIntent = new Intent(this, EditThumbnailVer2Activity.class);
            }
            editCameraIntent.putExtra(AppConstants.stickerDataKey, SessionManager.getInstance().getToken());
            editCameraIntent.putExtra(AppConstants.dataCropedKey, cropUri);
            editCameraIntent.putExtra(AppConstants.dataSizeKey, createType);

            startActivity(editCameraIntent);

        }


        if ((requestCode == REQUEST_GALLERY && resultCode == RESULT_OK)) {
            AppFlags.cropFromCamera = false;

            // The gallery pick's URI arrives as the result intent's data.
            Uri resultUri = intent.getData();

            Intent cropGalleryIntent = new Intent(this, CropImageActivity.class);
            cropGalleryIntent.putExtra(CROP_GALLERY_EXTRA, String.valueOf(resultUri));
            cropGalleryIntent.putExtra("IS_COVER", isCover);

            startActivityForResult(cropGalleryIntent, REQUEST_CROP_GALLERY);
        }

        // Requires a non-null result intent, since cropUri is read from its URI_CROP extra.
        if (requestCode == REQUEST_CROP_GALLERY && resultCode == RESULT_OK && intent != null) {
            cropUri = intent.getStringExtra("URI_CROP");
            Intent galleryIntent = new Intent(this, EditThumbnailActivity.class);
            if (AppUtils.getInstance().isEditorV2Enabled()){
                galleryIntent = new Intent(this, EditThumbnailVer2Activity.class);
            }

            galleryIntent.putExtra(AppConstants.stickerDataKey, SessionManager.getInstance().getToken());
            galleryIntent.putExtra(AppConstants.dataCropedKey, cropUri);
            galleryIntent.putExtra(AppConstants.dataSizeKey, createType);

            startActivity(galleryIntent);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Dispatches by view id. The camera, gallery and colour choices each log a Firebase event with
     * an empty bundle before acting.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back){
            finish();
        }

        else if (view.getId() == R.id.btn_camera){
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("Choose_Camera",  new Bundle());
            openCamera();
        }

        else if (view.getId() == R.id.btn_gallery){
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("Choose_Gallery",  new Bundle());
            ImagePicker.instance.pickImage(REQUEST_GALLERY, this);

        }

        else if (view.getId() == R.id.btn_pick_color){
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("Choose_Color",  new Bundle());
            showColorPicker();
        }

        else if (view.getId() == R.id.btn_reload){
            reload();
        }
    }

    /**
     * The camera file is restored first so that a camera result arriving after re-creation can use
     * it. bindViews must run before handleIntentData, which sets the title text and starts timers
     * that toggle reloadButton and viewPager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_thumnail);
        if (savedInstanceState != null) {
            cameraImageFile = (File) savedInstanceState.getSerializable("cameraImageFile");
        }

        DialogManager.getInstance().showLoadingDialog(this, "Please waiting...");

        AdManager.getInstance().loadAds(this, false);

        bindViews();
        handleIntentData();
        AdManager.getInstance().attachAds(this);
        loadRemoteConfig();

    }

    /**
     * Only the camera request is handled. An empty grantResults array, as when the request is
     * cancelled, is ignored, and a grant launches the camera straight away.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_CAMERA && grantResults.length > 0){
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "Permission not gaint", Toast.LENGTH_SHORT).show();
            }

            else{
                this.cameraImageFile  = ImagePicker.instance.takePhoto(REQUEST_CAMERA, this);
            }

        }
    }

    /**
     * Keeps the pending camera file across re-creation; onCreate reads it back under the same key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraImageFile", cameraImageFile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResumeFlags.pending = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the screen visible so category responses are applied.
        isActive = true;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop, so a category response arriving while the screen is hidden is dropped.
        isActive = false;
    }
}
