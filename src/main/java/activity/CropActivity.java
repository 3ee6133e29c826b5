/*
 * Lets the user rotate, flip and crop an image file named by the "filePath" extra, then writes the
 * cropped bitmap back over that same file and returns its path as the result. The source is
 * decoded once, downsampled to fit a memory budget, into currentBitmap, and rotate and flip
 * replace that bitmap in the crop view. Save asks the crop view for its cropped image
 * asynchronously. The completion callback then starts SaveCropTask, which applies an oval mask
 * when needed and compresses the result on a background thread. Launch type 2449 uses a fixed
 * aspect ratio chosen by the caller and JPEG output; any other type allows free or preset ratios,
 * an oval shape and PNG output.
 */
package activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.thumbnail.maker.R;
import dordevan.util.FileUtils;

public class CropActivity extends BaseActivity implements View.OnClickListener, CropImageView.OnCropImageCompleteListener {

    private CropImageView cropImageView;

    private ImageView rotateLeftButton;

    private String filePath;

    /**
     * The image currently shown for editing; each rotate or flip replaces it with a new bitmap,
     * and onResume puts it back into the view.
     */
    private Bitmap currentBitmap;

    private FrameLayout loadingLayout;

    private ContentResolver contentResolver;

    /**
     * JPEG in the fixed-ratio import mode, PNG otherwise, as chosen in onCreate.
     */
    private Bitmap.CompressFormat outputFormat;

    private ImageView saveButton;

    private final Handler handler = new Handler();

    /**
     * Points at the input file itself, so a successful save overwrites the source image.
     */
    private Uri fileUri = null;

    /**
     * Non-null while a save is running; handleCropResult uses this to ignore further crop results
     * until onPostExecute clears it.
     */
    private SaveCropTask cropTask;

    private View[] ratioButtons;

    /**
     * Turns the save button back on 500 ms after a rotation, keeping save from starting while the
     * rotated bitmap is being swapped in.
     */
    private final Runnable reenableSaveRunnable = new Runnable() {

        @Override
        public void run() {
            saveButton.setClickable(true);
        }

    };

    /**
     * Called from SaveCropTask on a background thread. It compresses at quality 100 into fileUri
     * and sets RESULT_OK with an intent whose action is the URI string and whose "filePath" extra
     * is the original path. An IOException instead cancels and finishes.
     */
    private void saveBitmapToOutput(Bitmap bitmap) {
        if (fileUri != null) {
            OutputStream outputStream = null;
            boolean saved = false;
            try {
                outputStream = contentResolver.openOutputStream(fileUri);
                if (outputStream != null) {
                    bitmap.compress(outputFormat, 100, outputStream);
                }
                saved = true;
            } catch (IOException e) {
            } finally {
                FileUtils.closeQuietly(outputStream);
            }
            if (!saved) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Bundle extras = new Bundle();
            Intent resultIntent = new Intent(fileUri.toString());
            resultIntent.putExtras(extras);
            resultIntent.putExtra("filePath", filePath);
            setResult(RESULT_OK, resultIntent);
        }
    }

    /**
     * Marks the tapped ratio button and clears the others; ratioButtons is only filled outside the
     * 2449 mode, the only mode where these buttons get listeners.
     */
    private void highlightRatioButton(int btnRatioId) {
        for (View v : ratioButtons) {
            if (v.getId()==btnRatioId) {
                v.setBackgroundResource(R.color.bg_item_clicked);
            } else {
                v.setBackgroundResource(android.R.color.transparent);
            }
        }
    }

    /**
     * Decodes the file at a power-of-two sample size so that a 4-byte-per-pixel bitmap stays
     * within a quarter of the maximum heap; returns null if the file cannot be read.
     */
    public static Bitmap decodeSampledBitmap(File file) {
        final int maxBytes = (int) ((Runtime.getRuntime().maxMemory() / 100) * 25);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels, so the scale
            // can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            try {
                BitmapFactory.decodeStream(fis, null, options);
            } finally {
                fis.close();
            }

            int scale = 1;
            // With a 256 MB heap the budget is 67,108,864 bytes; an 8000x6000 image needs
            // 192,000,000 at scale 1 and 48,000,000 at scale 2, so it stops at 2.
            while (options.outWidth / scale * (options.outHeight / scale) * 4 > maxBytes) {
                scale *= 2;
            }
            // Create and return the decoded image.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            fis = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(fis, null, options);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            // ignore
        }
        return null;
    }

    /**
     * Errors only produce a toast and leave the screen open; a successful result starts one
     * SaveCropTask unless one is already running.
     */
    private void handleCropResult(CropImageView.CropResult result) {
        if (result.getError() == null) {
            if (cropTask == null) {
                cropTask = new SaveCropTask();
                cropTask.execute(result);
            }
        } else {
            Toast.makeText(
                    this,
                    "Image crop failed: " + result.getError().getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes the top-left region scaled by ratio, then rotates it by rotateDeg. A ratio of 1 keeps
     * the whole bitmap. Example: for 1200x800 at ratio 0.5, height is 400, heightPercent is
     * 100/800*400 = 50 and width is 600, giving a 600x400 region.
     */
    public Bitmap rotateBitmap(Bitmap bmpOrg, float rotateDeg, float ratio) {
        Matrix rotation = new Matrix();
        rotation.postRotate(rotateDeg);
        float height = bmpOrg.getHeight() * ratio;
        float heightPercent = 100.0F / bmpOrg.getHeight() * height;
        int width = Math.round(bmpOrg.getWidth() * heightPercent / 100);
        int bmpOrgHeight = (int) height;
        // Both callers pass ratio 1, so the region is the whole bitmap and only the rotation
        // applies; a quarter turn swaps width and height.
        Bitmap finalImage = Bitmap.createBitmap(bmpOrg, 0, 0, width, bmpOrgHeight, rotation, true);
        return finalImage;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        handleCropResult(result);
    }

    /**
     * Rotations and flips change only currentBitmap and the view; nothing is written until save,
     * which goes through getCroppedImageAsync and then onCropImageComplete.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgvRotateLeft) {
            saveButton.setClickable(false);
            handler.postDelayed(reenableSaveRunnable, 500);
            currentBitmap = rotateBitmap(currentBitmap, -90.f, 1.f);
            cropImageView.setImageBitmap(currentBitmap);
        } else if (id == R.id.imgvRotateRight) {
            saveButton.setClickable(false);
            handler.postDelayed(reenableSaveRunnable, 500);
            currentBitmap = rotateBitmap(currentBitmap, 90.f, 1.f);
            cropImageView.setImageBitmap(currentBitmap);
        } else if (id==R.id.imgvFlipH) {
            currentBitmap=flipHorizontal(currentBitmap);
            cropImageView.setImageBitmap(currentBitmap);
        } else if (id==R.id.imgvFlipV) {
            currentBitmap=flipVertical(currentBitmap);
            cropImageView.setImageBitmap(currentBitmap);
        } else if (id==R.id.imgvBack) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id==R.id.imgvSave) {
            // The crop runs asynchronously, and its result arrives in onCropImageComplete.
            cropImageView.getCroppedImageAsync();
        } else if (id==R.id.btnRatioFree)    {
            cropImageView.setFixedAspectRatio(false);
            highlightRatioButton(R.id.btnRatioFree);
        } else if (id==R.id.btnRatio11)    {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(1, 1);
            highlightRatioButton(R.id.btnRatio11);
        } else if (id==R.id.btnRatio34)    {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(3, 4);
            highlightRatioButton(R.id.btnRatio34);
        } else if (id==R.id.btnRatio43)    {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(4, 3);
            highlightRatioButton(R.id.btnRatio43);
        } else if (id==R.id.btnRatio916)    {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(9, 16);
            highlightRatioButton(R.id.btnRatio916);
        } else if (id==R.id.btnRatio169)    {
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setAspectRatio(16, 9);
            highlightRatioButton(R.id.btnRatio169);
        } else if (id==R.id.imgvSwitchCrop) {
            // Toggles between oval and rectangle; the shape in effect when saving decides whether
            // SaveCropTask applies the oval mask.
            if (cropImageView.getCropShape() == CropImageView.CropShape.OVAL) {
                cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
            } else {
                cropImageView.setCropShape(CropImageView.CropShape.OVAL);
            }
        }
    }

    /**
     * The layout depends on the "type" extra. "filePath" must be present, since it is read without
     * a null check and the image is decoded from it here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        if(type == 2449)
        {
            setContentView(R.layout.activity_crop_background_import);
        }
        else
        {
            setContentView(R.layout.activity_crop_image);
        }
        contentResolver = getContentResolver();

        rotateLeftButton = findViewById(R.id.imgvRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        ImageView rotateRightButton = findViewById(R.id.imgvRotateRight);
        rotateRightButton.setOnClickListener(this);
        ImageView flipHButton = findViewById(R.id.imgvFlipH);
        flipHButton.setOnClickListener(this);
        ImageView flipVButton = findViewById(R.id.imgvFlipV);
        flipVButton.setOnClickListener(this);
        ImageView backButton = findViewById(R.id.imgvBack);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.imgvSave);
        saveButton.setOnClickListener(this);


        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        filePath = getIntent().getExtras().getString("filePath");
        fileUri = Uri.fromFile(new File(filePath));
        // Decoded once at startup; rotations and flips then work on this downsampled copy.
        currentBitmap = decodeSampledBitmap(new File(filePath));
        cropImageView.setImageBitmap(currentBitmap);

        LinearLayout ratioLayout=findViewById(R.id.llAspectRatio);
        if(getIntent().getIntExtra("type", 0)==2449)
        {
            ratioLayout.setVisibility(View.GONE);
            cropImageView.setFixedAspectRatio(true);
            int ratio=getIntent().getIntExtra("ratio",0);
            // Ratio codes 1 to 5 map to 1:1, 9:16, 16:9, 4:3 and 3:4. Any other value sets no
            // ratio here, and the fixed-ratio flag is still on.
            switch (ratio)
            {
                case 1:
                    cropImageView.setAspectRatio(1, 1);
                    break;
                case 2:
                    cropImageView.setAspectRatio(9, 16);
                    break;
                case 3:
                    cropImageView.setAspectRatio(16, 9);
                    break;
                case 4:
                    cropImageView.setAspectRatio(4, 3);
                    break;
                case 5:
                    cropImageView.setAspectRatio(3, 4);
                    break;
            }
            outputFormat=Bitmap.CompressFormat.JPEG;
        }
        else
        {
            ratioLayout.setVisibility(View.VISIBLE);
            cropImageView.setFixedAspectRatio(false);
            // Free-ratio mode starts unconstrained; the preset buttons and the shape switch exist
            // only in this layout, so their listeners are attached only here.
            outputFormat = Bitmap.CompressFormat.PNG;
            TextView btnRatioFree = findViewById(R.id.btnRatioFree);
            TextView btnRatio11 = findViewById(R.id.btnRatio11);
            TextView btnRatio34 = findViewById(R.id.btnRatio34);
            TextView btnRatio43 = findViewById(R.id.btnRatio43);
            TextView btnRatio916 = findViewById(R.id.btnRatio916);
            TextView btnRatio169 = findViewById(R.id.btnRatio169);
            ratioButtons=new View[]{btnRatioFree, btnRatio11, btnRatio34, btnRatio43, btnRatio916, btnRatio169};
            for(View v:ratioButtons){
                v.setOnClickListener(this);
            }
            ImageView switchCropButton = findViewById(R.id.imgvSwitchCrop);
            switchCropButton.setOnClickListener(this);
        }


        loadingLayout = findViewById(R.id.layout_loading);
        ImageView imgLoad = findViewById(R.id.imgvLoading);
        Animation roundRotate = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_loading);
        imgLoad.startAnimation(roundRotate);
        // The spinner animation starts now but stays hidden until SaveCropTask's onPreExecute
        // shows the loading layout.
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels a running save when the screen is destroyed; the bitmap may already be partly
     * written by then.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cropTask != null) {
            cropTask.cancel(true);
        }
    }

    /**
     * Detaches the bitmap from the view while paused; onResume reattaches currentBitmap.
     */
    @Override
    protected void onPause() {
        cropImageView.setImageBitmap(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((currentBitmap != null) && (cropImageView != null)) {
            cropImageView.setImageBitmap(currentBitmap);
        }
    }
    /**
     * Runs the mask and the file write off the UI thread, then hides the loading layout and
     * finishes the screen whether or not the save worked.
     */
    private class SaveCropTask extends AsyncTask<CropImageView.CropResult, Void, Void> {

        /**
         * Read from the view in onPreExecute on the UI thread, so doInBackground does not touch
         * the view.
         */
        boolean ovalCrop;

        @Override
        protected Void doInBackground(CropImageView.CropResult... params) {
            CropImageView.CropResult result = params[0];
            Bitmap output = result.getBitmap();

            // apply round mask to the output if shape is oval
            if (ovalCrop) {
                output = CropImage.toOvalBitmap(output);
            }

            // This sets the activity result; onPostExecute then calls finish.
            saveBitmapToOutput(output);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
            ovalCrop = cropImageView.getCropShape() == CropImageView.CropShape.OVAL;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Clearing the reference lets handleCropResult accept a new crop result.
            cropTask = null;
            loadingLayout.setVisibility(View.INVISIBLE);
            finish();
        }
    }
    /**
     * A horizontal scale of -1 mirrors left to right; filtering is off because the size does not
     * change.
     */
    public Bitmap flipHorizontal(Bitmap bmpOrg) {
        Matrix matrixMirrorY = new Matrix();
        matrixMirrorY.preScale(-1, 1);
        int width = bmpOrg.getWidth();
        int height = bmpOrg.getHeight();
        Bitmap finalImage = Bitmap.createBitmap(bmpOrg, 0, 0, width, height, matrixMirrorY, false);
        return finalImage;
    }
    /**
     * A vertical scale of -1 mirrors top to bottom, keeping the same width and height.
     */
    public Bitmap flipVertical(Bitmap bmpOrg) {
        Matrix matrixMirrorY = new Matrix();
        matrixMirrorY.preScale(1, -1);
        int width = bmpOrg.getWidth();
        int height = bmpOrg.getHeight();
        Bitmap finalImage = Bitmap.createBitmap(bmpOrg, 0, 0, width, height, matrixMirrorY, false);
        return finalImage;
    }
}
