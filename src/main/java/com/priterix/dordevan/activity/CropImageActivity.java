/*
 * Lets the user crop an image to a 16:9 frame with uCrop views and returns the cropped result's
 * URI to the caller. onCreate reads the source URI, binds the buttons, then sets up the crop view
 * only when a URI was found. The crop button saves a PNG and finishes with RESULT_OK and the
 * URI_CROP extra, while back and cancel finish without a result. Any load or crop failure shows a
 * toast and closes the screen 1.5 seconds later.
 */
package com.priterix.dordevan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.DialogManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priterix.dordevan.R;
import com.priterix.dordevan.util.AppFlags;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout btnBack;
    private TextView tvCancel;
    private TextView cropButton;
    private ImageView rotateDownButton;
    private ImageView rotateRightButton;
    private UCropView cropView;

    private String sourceUri;
    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    /**
     * Read from the IS_COVER extra, false when absent; it picks the aspect-ratio branch in
     * setupCropView.
     */
    private boolean isCover;

    private TransformImageView.TransformImageListener transformListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image_old);
        readIntentExtras();
        bindViews();
        if (sourceUri!=null) {
            setupCropView (Uri.parse(sourceUri));
        }
    }

    private void readIntentExtras() {
        // The flag decides which intent extra key holds the source URI string; if that extra is
        // missing, sourceUri stays null and no image is loaded.
        if (AppFlags.cropFromCamera) {
            this.sourceUri =  getIntent().getStringExtra(SelectThumnailActivity.CROP_CAMERA_EXTRA);
        } else {
            this.sourceUri =  getIntent().getStringExtra(SelectThumnailActivity.CROP_GALLERY_EXTRA);
        }
        isCover = getIntent().getBooleanExtra("IS_COVER",false);
    }

    private void setupCropView(Uri sourceUri) {

        // The output goes to cacheDir/TempSticker/DordeVan. Each mkdir makes one level, so the
        // parent is made first, and the millisecond timestamp gives each crop its own file name.
        File directory = new File(getCacheDir(), "TempSticker");
        directory.mkdir();
        File outputDirectory = new File(directory, "DordeVan");
        outputDirectory.mkdir();
        File tempSticker = new File(outputDirectory, "temp_sticker_" + System.currentTimeMillis() + ".jpg");

        cropView = findViewById(R.id.crop_cropview);
        cropImageView = cropView.getCropImageView();
        overlayView =  cropView.getOverlayView();

        // setOutlineSpotShadowColor exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            overlayView.setOutlineSpotShadowColor(getResources().getColor(R.color.colorAccentDark));
        }

        // 16:9 crop frame
        if (isCover) {
            overlayView.setTargetAspectRatio(1.7777778F);
        }else {
            overlayView.setTargetAspectRatio(1.7777778F);
        }

        try {
            // Errors thrown here and failures reported later through onLoadFailure both end in
            // showErrorAndFinish.
            cropImageView.setImageUri(sourceUri, Uri.fromFile(tempSticker));
        } catch (Exception e) {
            showErrorAndFinish();
            e.printStackTrace();
        }

        transformListener = new TransformImageView.TransformImageListener() {
            @Override
            public void onScale(float currentScale) {
            }

            @Override
            public void onRotate(float currentAngle) {
            }

            @Override
            public void onLoadComplete() {
                // Fades the crop view in to full opacity over 300 ms once the image is ready.
                cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            }

            @Override
            public void onLoadFailure(Exception e) {
                showErrorAndFinish();
            }
        };
        cropImageView.setTransformImageListener(transformListener);
    }

    private void bindViews() {
        btnBack = findViewById(R.id.btn_back);
        tvCancel = findViewById(R.id.tv_cancel);
        cropButton = findViewById(R.id.crop_crop);
        rotateDownButton = findViewById(R.id.rotate_down);
        rotateRightButton = findViewById(R.id.rotate_right);
        btnBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        rotateDownButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
    }

    private void cropAndSave() {

        try {
            // PNG is lossless, so the quality value of 90 does not change the output. On success
            // the URI goes back as a string, and the loading dialog opened in onClick is dismissed
            // before finishing.
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 90, new BitmapCropCallback() {
                        @Override
                        public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("URI_CROP", String.valueOf(resultUri));
                            setResult(RESULT_OK, returnIntent);
                            DialogManager.getInstance().dismissLoading();
                            finish();
                        }

                        @Override
                        public void onCropFailure(Throwable t) {
                            showErrorAndFinish();
                        }
                    });
        } catch (Exception e) {
            showErrorAndFinish();
        }
    }

    /**
     * Shared by all four failure paths: it dismisses any loading dialog first, then delays finish
     * by 1500 ms so the toast shows before the screen closes.
     */
    private void showErrorAndFinish() {
        DialogManager.getInstance().dismissLoading();
        Toast.makeText(getApplicationContext(),"Something went wrong.Please try another file!",Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1500);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.crop_crop) {
            // Logs a Crop_Image analytics event and opens the loading dialog that the crop
            // callbacks later dismiss.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            mFirebaseAnalytics.logEvent("Crop_Image", new Bundle());
            DialogManager.getInstance().showLoadingDialog(this, "Croping ...");
            cropAndSave();
        } else if (view.getId() == R.id.rotate_right) {
            // Angles are in degrees: right adds 90 and down subtracts 90, each on top of the
            // current rotation.
            cropImageView.postRotate(90);
        } else if (view.getId() == R.id.rotate_down) {
            cropImageView.postRotate(-90);
        }
    }
}
