/*
 * Runs the thumbnail editor: a GL preview shows the background image through a filter config, and
 * a sticker view on top holds text and image stickers. onCreate binds views, loads border
 * drawables, reads the intent (sticker cache, template JSON, draft flag, background URL or colour,
 * size name) and starts font loading. 500 ms later loadStickerContent fetches the background with
 * Glide, and showBackground places template elements and closes the loading dialog. Menu callbacks
 * swap tool and detail fragments and open pickers, crop and sticker screens whose results return
 * through onActivityResult. Saving runs SaveRunnable, CaptureCallback and SaveBitmapTask, then
 * saveBitmapToGallery and saveAndShare, which share toastMessage.
 */
package activity;

import app.editor.adapters.LayerAdapter;
import app.editor.models.AdjustParams;
import app.editor.models.ImageAdjustParam;
import app.rate.AdManager;
import app.rate.AppUtils;
import cache.StickerCache;
import app.common.DialogManager;
import app.common.FontCache;
import app.common.ItemMoveCallback;
import app.common.ThumbnailSizer;
import dordevan.dialog.AddTextDialogFragment;
import dordevan.dialog.BackgroundPickerDialog;
import dordevan.dialog.ExitDialogFragment;
import dordevan.dialog.SaveOptionDialogFragment;
import dordevan.dialog.SignatureDialogFragment;
import app.editor.listeners.AdjustControlFragment;
import app.editor.listeners.EmptyFragment;
import app.editor.listeners.ImportFragment;
import app.editor.listeners.MainMenuFragment.MenuListener;
import app.editor.listeners.PlaceholderFragment;
import app.editor.listeners.BlankPanelFragment;
import model.StickerList;
import task.FontLoadTask;
import thumbnail.maker.app.R;
import app.editor.fragments.AdjustMenuFragment;
import app.editor.fragments.AdjustSeekControlFragment;
import app.editor.fragments.MainMenuFragment;
import app.editor.fragments.StickerEditFragment;
import app.editor.fragments.TextStyleFragment;
import dordevan.util.AppConstants;
import dordevan.util.DebugLog;
import dordevan.util.FileUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.control.customs.MyBannerView60;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import cropiwa.CropIwaView;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerOperationListener;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.StickerInfor;
import norbelia.sticker.stickerview.models.Template;
import norbelia.sticker.stickerview.models.TextProperties;
import norbelia.sticker.stickerview.util.DensityUtils;
import norbelia.sticker.stickerview.util.StickerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

public class EditThumbnailVer2Activity extends AppCompatActivity implements MenuListener, View.OnClickListener {

    /**
     * Gives the native filter library a loader for images named inside a filter config: the name
     * is opened as an asset path and decoded. If the asset cannot be opened it returns null; a
     * failed close is only logged and the decoded bitmap is still returned.
     */
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            DebugLog.log("#mLoadImageCallback - Loading file: " + name);
            AssetManager am = getAssets();
            InputStream is;

            try {
                is = am.open(name);
            } catch (IOException e) {
                DebugLog.log("##mLoadImageCallback - loadImage() - Can not open file " + name);
                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                DebugLog.log("##mLoadImageCallback - loadImage() - Can not close file " + name);
            }
            return bitmap;
        }

        // Called once the native side is done with a loaded bitmap; it is recycled here, so the
        // bitmap returned by loadImage must not be kept or reused elsewhere.
        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            DebugLog.log("#mLoadImageCallback - loadImageOK - Loading bitmap over, you can choose to recycle or cache");
            bmp.recycle();
        }
    };

    /**
     * Static so another screen can fill it before this one starts; when isDraft is set,
     * loadStickerContent copies its sticker list and saved background URL from here.
     */
    public static StickerView sharedStickerView;
    public ImageGLSurfaceView gpuImageView;
    private ImageAdjustParam gpuFilter;
    public CropIwaView cropView;
    /**
     * Filter config applied to gpuImageView each time a new background bitmap is shown; adjust
     * sliders act on the view through ImageAdjustParam.
     */
    public String filterConfig = "@adjust brightness 0 @adjust contrast 1 @adjust saturation 1 @adjust sharpen 0 @adjust exposure 0 ";
    /**
     * File the picked image is copied into before cropping; onCreate sets it to temp_photo.jpg,
     * onSaveClicked repoints it to temp_logo.png, and startCropActivity passes its path on.
     */
    private File tempPhotoFile;
    LayerAdapter layerAdapter;
    private BackgroundPickerDialog imagePicker;
    /**
     * Key used when adding image stickers and saving drafts; onCreate sets it to the current time
     * in milliseconds, and readIntentExtras replaces it with the template name when a draft is
     * opened.
     */
    public String sessionId;
    public boolean isDraft;
    public ImageView backButton;
    //View
    private LinearLayout saveMenuLayout;
    private FrameLayout layerButtonLayout;
    private FrameLayout detailContainer;

    //Fragment
    private MainMenuFragment toolFragment;
    private PlaceholderFragment colorFragment;
    private EmptyFragment effectFragment;
    private AdjustMenuFragment adjustFragment;
    private AdjustSeekControlFragment filterFragment;
    private TextStyleFragment textToolFragment;
    private StickerEditFragment imageToolFragment;
    private BlankPanelFragment mainFragment;
    public static String FIRST_RUN_KEY = "ISFIRST";
    public static boolean isFirstRun = true;


    private ExitDialogFragment exitDialog;

    /**
     * Request code and result extras for StickerV2Activity: the result carries the sticker file
     * path and its list position, read back in onActivityResult.
     */
    public static int REQUEST_ADD_STICKER = 2000;
    public static String EXTRA_STICKER_PATH = "PATH_STICKER";
    public static String EXTRA_STICKER_POS = "POS_STICKER";
    private String stickerListJson;
    private String templateJson;
    private String bgUrl;
    private String sizeName;
    //TextDialog
    AddTextDialogFragment textDialog = new AddTextDialogFragment();
    StickerView stickerView;
    /**
     * Set once by showBackground for a template; once it is non-null, later background loads do
     * not place the template elements again.
     */
    private DrawableSticker backgroundSticker;
    private DrawableSticker imageSticker;
    private Template template;
    private List<String> fontList = new ArrayList<>();
    private Drawable placeholderDrawable;
    private Bitmap stickerBitmap;
    /**
     * Border and fill drawables loaded by loadBackgroundDrawables and attached to template image
     * elements by applyTemplateBorders according to each element's border type.
     */
    private Drawable stroke1dpDrawable, stroke3dpDrawable, stroke15dpDrawable, stroke3dpWhiteDrawable,
            stroke1dpWhiteDrawable, circleStroke2dpWhiteDrawable, solid1Drawable, solid1WhiteDrawable;
    /**
     * Canvas size for a plain colour background: 2560 by 1440 for the cover size name, 1280 by 720
     * for any other.
     */
    int canvasWidth = 0;
    int canvasHeight = 0;
    private Bitmap backgroundBitmap;
    /**
     * -1 means no colour was passed. Opaque white is also -1 as an ARGB int, so a white value
     * takes the same no-colour path.
     */
    private int bgColor = -1;
    /**
     * Position of the element being placed, written by placeStickers and read by
     * placeImageSticker, so placeStickers must compute it before that call.
     */
    private float stickerX = 0.0F, stickerY = 0.0F;
    /**
     * Created in showLayerPopup each time the popup opens; layerAdapter's drag listener calls it,
     * so a drag can only start after the popup has set it.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Shown on back press and from the home menu item. onSavePhoto only calls finish and onClose
     * only dismisses. executePendingTransactions makes the show take effect at once, so the dialog
     * is attached before this returns.
     */
    private void showExitDialog() {
        FragmentManager fm = getSupportFragmentManager();
        exitDialog = new ExitDialogFragment(new ExitDialogFragment.ExitDialogListener() {
            @Override
            public void onSavePhoto() {
                finish();
            }

            @Override
            public void onClose() {
                exitDialog.dismiss();
            }
        });
        exitDialog.setCancelable(true);
        exitDialog.show(fm, "dialog_save");
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Fetches remote config at most once every 30 minutes, with an empty default map, so a missing
     * key reads as 0. On a successful fetch, showAdsEditToSave equal to 1 stores true under
     * SHOW_ADS_EDIT_TO_SAVE and any other value stores false; a failed fetch leaves the stored
     * flag as it was. saveAndShare reads that flag.
     */
    private void initRemoteConfig() {
        final HashMap<String, Object> firebaseDefaultMap = new HashMap<>();
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(30 * 60)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(EditThumbnailVer2Activity.this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {

                if (task.isSuccessful()) {
                    int showAds = (int) mFirebaseRemoteConfig.getLong("showAdsEditToSave");
                    if (showAds == 1) {
                        AppUtils.getInstance().putBoolean("SHOW_ADS_EDIT_TO_SAVE", true);
                    } else {
                        AppUtils.getInstance().putBoolean("SHOW_ADS_EDIT_TO_SAVE", false);
                    }
                }
            }
        });
    }

    /**
     * Types are 1 toolFragment, 2 colorFragment, 3 effectFragment, 4 adjustFragment, 5
     * textToolFragment and 6 imageToolFragment. Any other value falls back to mainFragment.
     */
    private Fragment getFragmentByType(int fragmentType) {
        Fragment mCurrentFragment;
        if (fragmentType == 5) {
            mCurrentFragment = textToolFragment;
        } else if (fragmentType == 2) {
            mCurrentFragment = colorFragment;
        } else if (fragmentType == 3) {
            mCurrentFragment = effectFragment;
        } else if (fragmentType == 4) {
            mCurrentFragment = adjustFragment;
        } else if (fragmentType == 6) {
            mCurrentFragment = imageToolFragment;
        } else if (fragmentType == 1) {
            mCurrentFragment = toolFragment;
        } else {
            mCurrentFragment = mainFragment;
        }
        return mCurrentFragment;
    }


    /**
     * Must run after loadBackgroundDrawables, because applyTemplateBorders attaches those
     * drawables to the parsed template. The shared StickerCache list is cleared every time and
     * refilled only when sticker JSON is present. Missing extras leave template and bgUrl null and
     * bgColor at -1, and sessionId keeps its timestamp unless this is a draft.
     */
    private void readIntentExtras() {
        isDraft = getIntent().getBooleanExtra(AppConstants.isUserTemplateKey, false);
        if (isDraft) {
            sessionId = getIntent().getStringExtra(AppConstants.templateNameKey);
        }
        stickerListJson = getIntent().getStringExtra(AppConstants.stickerDataKey);
        templateJson = getIntent().getStringExtra(AppConstants.currentTemplateKey);
        bgUrl = getIntent().getStringExtra(AppConstants.dataCropedKey);
        bgColor = getIntent().getIntExtra(AppConstants.dataColorKey, -1);
        sizeName = getIntent().getStringExtra(AppConstants.dataSizeKey);
        Gson gson = new Gson();
        StickerCache.getInstance().getStickers().clear();

        if (stickerListJson != null) {
            StickerList list = gson.fromJson(stickerListJson, StickerList.class);
            StickerCache.getInstance().getStickers().addAll(list.getStickers());
        }

        if (templateJson != null) {
            template = gson.fromJson(templateJson, Template.class);
        }

        if (template != null) {
            applyTemplateBorders(template);
        }


    }


    private void setListeners() {
        //Button
        saveMenuLayout.setOnClickListener(this);
        layerButtonLayout.setOnClickListener(this);
        // Back steps out of a sub-panel: an image sticker gets the default tools again, a text
        // sticker gets the text tools with the blank detail panel, and an open adjust slider panel
        // is replaced by the blank panel. With nothing selected and no slider open, nothing
        // changes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker instanceof DrawableSticker) {
                    showDefaultTools();
                }
                if (currentSticker instanceof TextSticker) {
                    showToolFragment(5);
                    showDetailFragment(mainFragment);
                }
                Fragment detailFrag = getSupportFragmentManager().findFragmentById(R.id.detail_container);
                if (detailFrag instanceof AdjustSeekControlFragment) {
                    showDetailFragment(mainFragment);
                }
            }
        });
        stickerView.setOnStickerOperationListener(new StickerOperationListener() {
            @Override
            public void onStickerAdded(BaseSticker sticker) {

            }

            @Override
            public void onStickerClicked(BaseSticker sticker) {
                // Text stickers get tool type 5 (textToolFragment); everything else, including image
                // stickers, gets the default tools.
                if (sticker instanceof TextSticker) {
                    showDetailFragment(mainFragment);
                    showToolFragment(5);
                } else {
                    showDefaultTools();
                }
            }

            @Override
            public void onStickerDeleted(BaseSticker sticker) {
                // Deleting a sticker or touching outside all stickers drops the selection and
                // returns to the main tool menu with the blank detail panel.
                resetSelection();
            }

            @Override
            public void onStickerTouchOutside() {
                resetSelection();
            }

            @Override
            public void onStickerDoubleTapped(BaseSticker sticker) {
                // Only text stickers open the edit dialog, and the single shared textDialog is not
                // shown a second time while it is already added.
                if (textDialog.isAdded() || !(sticker instanceof TextSticker)) {
                    return;
                }
                textDialog.setStickerView(getStickerView());
                FragmentManager fm = getSupportFragmentManager();
                textDialog.setListener(new AddTextDialogFragment.AddTextListener() {
                    @Override
                    public void onTextAdded(String text) {
                        // The dialog edits whichever sticker is current when the text is
                        // confirmed; the text is wrapped every 20 characters and resizeToFit
                        // refits the sticker before the redraw.
                        BaseSticker currentSticker = getStickerView().getCurrentSticker();
                        if (currentSticker instanceof TextSticker) {
                            text = insertLineBreaks(text);
                            ((TextSticker) currentSticker).setText(text);
                            ((TextSticker) currentSticker).resizeToFit();
                            getStickerView().invalidate();
                        }
                    }

                    @Override
                    public void onDialogDestroyed() {

                    }

                    @Override
                    public void onClose() {

                    }
                });
                textDialog.show(fm, "editText");
            }

            @Override
            public void onStickerDragStarted(BaseSticker sticker) {

            }

            @Override
            public void onStickerZoomStarted(BaseSticker sticker) {

            }

            @Override
            public void onStickerFlipped(BaseSticker sticker) {

            }

            @Override
            public void onStickerRotated(BaseSticker sticker) {

            }
        });
    }

    private void bindViews() {
        saveMenuLayout = findViewById(R.id.btn_menu_save);
        gpuImageView = findViewById(R.id.gpu_imge_plus);
        layerButtonLayout = findViewById(R.id.fr_btn_layer);
        cropView = findViewById(R.id.shape_crop);
        detailContainer = findViewById(R.id.detail_container);
        stickerView = findViewById(R.id.sticker_view);
        backButton = findViewById(R.id.btn_back);
        // Registers the asset loader with the native filter library before any config is set on
        // gpuImageView, so images named in configs can be resolved.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        //Fragment Instance
        toolFragment = MainMenuFragment.newInstance();
        colorFragment = PlaceholderFragment.newInstance();
        effectFragment = EmptyFragment.newInstance();
        imageToolFragment = StickerEditFragment.newInstance();
        adjustFragment = new AdjustMenuFragment();
        textToolFragment = TextStyleFragment.newInstance();
        mainFragment = BlankPanelFragment.newInstance();

        ImportFragment.newInstance();
        // Menu taps in the tool fragment come back to this activity through MenuListener.
        toolFragment.setMenuListener(this);
    }

    /**
     * Lists the file names under an asset folder. Returns an empty list when the folder has no
     * entries and null when listing throws an IOException.
     */
    private List<String> listAssetFiles(String path) {
        List<String> filesList = new ArrayList<>();
        String[] filenames;
        AssetManager assetManager = getAssets();
        try {
            filenames = assetManager.list(path);
            if (filenames.length > 0) {

                for (String e : filenames) {
                    filesList.add(e);
                }

            }
        } catch (IOException ex) {
            return null;
        }
        return filesList;
    }

    /**
     * Banner width in dp is the screen width minus the control panel width, divided by density.
     * Example: a 1080 px screen, a 240 px panel and density 3 give (1080 - 240) / 3 = 280.
     */
    private void initBannerAd() {
        MyBannerView60 bannerView = findViewById(R.id.lnAds);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        float availableWidth = widthPixels - getResources().getDimension(R.dimen.width_wrap_control_view);
        DebugLog.log("remainWidth - " + availableWidth);

        int adSize = (int) (availableWidth / density);
        bannerView.loadBanner(adSize);
    }

    /**
     * Rebuilds the shared typeface list and fontList from the font asset folder inside
     * FontLoadTask's loadInBackground hook. Typefaces are appended in fontList order; a null
     * typeface is skipped, which shifts the later FontCache indexes against fontList.
     */
    private void loadFonts() {

        new FontLoadTask(this, new FontLoadTask.FontLoadListener() {
            @Override
            public void loadInBackground() {
                FontCache.getInstance().getTypefaces().clear();
                fontList.clear();
                fontList = listAssetFiles("font");

                for (int index = 0; index < fontList.size(); index++) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontFolder + fontList.get(index));
                    if (typeface != null) {
                        FontCache.getInstance().getTypefaces().add(typeface);
                    }
                }

            }

            @Override
            public void onFontsLoaded() {

            }
        }).execute();
    }

    private void loadFontsAsync() {
        loadFonts();
    }

    /**
     * Loads the border and fill drawables with the activity's theme; applyTemplateBorders needs
     * them, which is why onCreate calls this before readIntentExtras.
     */
    public void loadBackgroundDrawables(Activity activity) {
        ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_place_holder_preview, null); // No theme needed for this

        // Load drawables with theme
        solid1Drawable = ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_template_rectangle_solid1, activity.getTheme());
        stroke1dpDrawable = ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_template_rectangle_stroke1dp, activity.getTheme());
        stroke3dpDrawable = ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_template_rectangle_stroke3dp, activity.getTheme());
        stroke15dpDrawable = ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_template_rectangle_stroke15dp, activity.getTheme());

        solid1WhiteDrawable = ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_template_rectangle_solid1_white, activity.getTheme());
        stroke1dpWhiteDrawable = ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_template_rectangle_stroke1dp_white, activity.getTheme());
        stroke3dpWhiteDrawable = ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_template_rectangle_stroke3dp_white, activity.getTheme());
        circleStroke2dpWhiteDrawable = ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.bg_template_circle_stroke2dp_white, activity.getTheme());
    }

    /**
     * Only IMG elements with a border type other than DRAWABLE_NONE are touched. Types 1 to 8 map
     * to the drawables loaded above, for example type 4 gives the 3 dp white stroke and type 7 the
     * plain fill; any other type leaves the element as it is.
     */
    public void applyTemplateBorders(Template template) {

        List<StickerInfor> elements = template.getElements();
        int stickerCount = elements.size();

        if (stickerCount > 0) {
            for (StickerInfor element : elements) {
                if (!element.getType().equals("IMG") || element.getTypeDrawableStatic() == StickerInfor.DRAWABLE_NONE) {
                    continue;
                }

                int borderType = element.getTypeDrawableStatic();
                switch (borderType) {
                    case 1:
                        element.setDrawableStatic(stroke1dpDrawable, borderType);
                        break;
                    case 2:
                        element.setDrawableStatic(stroke3dpDrawable, borderType);
                        break;
                    case 3:
                        element.setDrawableStatic(stroke15dpDrawable, borderType);
                        break;
                    case 4:
                        element.setDrawableStatic(stroke3dpWhiteDrawable, borderType);
                        break;
                    case 5:
                        element.setDrawableStatic(stroke1dpWhiteDrawable, borderType);
                        break;
                    case 6:
                        element.setDrawableStatic(circleStroke2dpWhiteDrawable, borderType);
                        break;
                    case 7:
                        element.setDrawableStatic(solid1Drawable, borderType);
                        break;
                    case 8:
                        element.setDrawableStatic(solid1WhiteDrawable, borderType);
                        break;
                }
            }
        }
    }

    /**
     * Each element's x and y are resolved from the template size and the sticker view's current
     * width and height, so the view must already be laid out. TXT and IMG elements are placed;
     * other types are skipped. A single invalidate redraws everything at the end.
     */
    private void placeStickers(List<StickerInfor> inforList, int templateWidth, int templateHeight) {
        for (StickerInfor info : inforList) {
            stickerX = info.getConstraints().getX().resolve(templateWidth, stickerView.getWidth());
            stickerY = info.getConstraints().getY().resolve(templateHeight, stickerView.getHeight());
            if (info.getType().equals("TXT")) { //IF STICKER OR TEXT
                placeTextSticker(info, templateWidth, templateHeight);
            } else if (info.getType().equals("IMG")) {
                placeImageSticker(info, templateWidth, templateHeight);
            }
        }
        stickerView.invalidate();
    }


    /**
     * Place image sticker
     */
    private void placeImageSticker(StickerInfor stickerItem, int templateWidth, int templateHeight) {
        DebugLog.log("#EditThumbnailActivity - placeStickerDrawable - ");
        // Width and height are resolved the same way as the position in placeStickers.
        int stickerWidth = (int) stickerItem.getConstraints().getWidth().resolve(templateWidth, stickerView.getWidth());
        int stickerHeight = (int) stickerItem.getConstraints().getHeight().resolve(templateHeight, stickerView.getHeight());
        int rotate = stickerItem.getRotate();
        int alpha = stickerItem.getAlpha();


        // Two cases: with no static drawable and no border type, only icon elements are drawn,
        // from the asset file named by their icon position; otherwise the element's static
        // drawable becomes the sticker, if one is set.
        if (stickerItem.getDrawableStatic() == null && stickerItem.getTypeDrawableStatic() == StickerInfor.DRAWABLE_NONE) {
            if (stickerItem.getTypeDrawableStatic() == StickerInfor.DRAWABLE_NONE && stickerItem.isIcon()) {
                AssetManager assetManager = getAssets();
                InputStream is;
                String assetPath = AppConstants.blackFridayIconFolder + stickerItem.getPosIcon() + AppConstants.pngExtension;
                // On an IOException the trace is printed and stickerBitmap keeps whatever it held
                // before, and that bitmap is then wrapped as the sticker image.
                try {
                    is = assetManager.open(assetPath);
                    stickerBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                placeholderDrawable = new BitmapDrawable(getResources(), stickerBitmap);

                DrawableSticker sticker = new DrawableSticker(placeholderDrawable, this);
                sticker.setIcon(stickerItem.getPosIcon(), true);
                sticker.setIntrinsicWidth(stickerWidth);
                sticker.setIntrinsicHeight(stickerHeight);

                stickerView.addSticker(sticker, stickerX, stickerY);
                // The icon is rotated after it is added, while the framed image below is rotated
                // before addSticker.
                stickerView.rotateSticker(sticker, stickerItem.getRotate());

            }
        } else {
            Drawable drawableItem = stickerItem.getDrawableStatic();
            if (drawableItem != null) {
                imageSticker = new DrawableSticker(drawableItem, this);
                imageSticker.refresh(true);
                // The template's border type is copied as it is; type 10 keeps the default.
                if (stickerItem.getTypeDrawableStatic() != StickerInfor.DRAWABLE_NONE) {
                    imageSticker.setBorderType(stickerItem.getTypeDrawableStatic());
                }
                // An alpha of 0 counts as unset and leaves the drawable's alpha unchanged; in the
                // same way, a rotation of 0 skips rotateSticker.
                if (alpha != 0) {
                    imageSticker.setDrawableAlpha(alpha);
                }

                if (rotate != 0) {
                    stickerView.rotateSticker(imageSticker, rotate);
                }
                // SHAPE_CIRCLE maps to shape type 1, and SHAPE_DACBIET_TEMPLATE maps to type 3
                // with the element's polygon points; any other shape keeps the sticker's default.
                int stickerShape = stickerItem.getShape();
                if (stickerShape == StickerInfor.SHAPE_CIRCLE) {
                    imageSticker.setShapeType(1);
                } else if (stickerShape == StickerInfor.SHAPE_DACBIET_TEMPLATE) {
                    imageSticker.setShapeType(3);
                    imageSticker.setPolygonPoints(stickerItem.getPathPercent());
                }
                imageSticker.setVisible(true);
                imageSticker.setSelected(stickerItem.isLockAll());
                // The intrinsic size is set to the resolved box before addSticker places the
                // sticker at stickerX, stickerY.
                imageSticker.setIntrinsicWidth(stickerWidth);
                imageSticker.setIntrinsicHeight(stickerHeight);
                stickerView.addSticker(imageSticker, stickerX, stickerY);


            }
        }


    }

    /**
     * Place text sticker
     */
    private void placeTextSticker(StickerInfor stickerItem, int templateWidth, int templateHeight) {
        DebugLog.log("#EditThumbnailActivity - placeStickerText - " + stickerItem.getTextContent());
        // These locals shadow the stickerX and stickerY fields but hold the same values that
        // placeStickers has just computed.
        float stickerX = stickerItem.getConstraints().getX().resolve(templateWidth, stickerView.getWidth());
        float stickerY = stickerItem.getConstraints().getY().resolve(templateHeight, stickerView.getHeight());
        int stickerWidth = (int) stickerItem.getConstraints().getWidth().resolve(templateWidth, stickerView.getWidth());
        int stickerHeight = (int) stickerItem.getConstraints().getHeight().resolve(templateHeight, stickerView.getHeight());
        int rotate = stickerItem.getRotate();
        String text = stickerItem.getTextContent();

        TextSticker textSticker = new TextSticker(EditThumbnailVer2Activity.this);
        textSticker.setText(text);
        int font = stickerItem.getFont();
        for (int index = 0; index < fontList.size(); index++) {
            // Font asset names must start with the numeric font id: splitting before '#' turns
            // 12#Bold.ttf into 12 and #Bold.ttf, and 12 is compared with the template's font id. A
            // name without a leading number makes Integer.valueOf throw. Only names already in
            // fontList can match, and a match passes its list index to setTypeface.
            String splittedString[] = fontList.get(index).split("(?=#)");
            int fontFirstNumber = Integer.valueOf(splittedString[0]);
            if (font == fontFirstNumber) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), AppConstants.fontFolder + fontList.get(index));
                textSticker.setTypeface(typeface, index);
            }
        }

        // An exact match on "#FFFFFF" skips the call; resetProperties below sets it. Any other
        // value must be a format Color.parseColor accepts.
        if (!stickerItem.getTextColor().equals("#FFFFFF")) {
            textSticker.setTextColor(Color.parseColor(stickerItem.getTextColor()), stickerItem.getPosTextColor());
        }
        // The sticker is added to the view before it is rotated and made bold, so rotateSticker
        // acts on a sticker that is already in the view.
        stickerView.addSticker(textSticker, stickerX, stickerY);
        if (rotate != 0) {
            stickerView.rotateSticker(textSticker, rotate);
        }
        if (stickerItem.isBold()) {
            textSticker.setBold(Boolean.TRUE);
        }
        // The properties record the template font id and color string; resetProperties applies
        // the color. placeSticker sizes the sticker to its resolved box last.
        TextProperties textProperties = TextProperties.createDefault();
        textProperties.setFontIndex(font);
        textProperties.setTextColor(stickerItem.getTextColor());
        textSticker.resetProperties(textProperties);
        textSticker.placeSticker(stickerWidth, stickerHeight);

    }

    /**
     * Up to three Glide loads can run: the cropped background URL, and then either the draft's
     * saved background or the template image. Each result goes through showBackground on the main
     * thread, so the last one to arrive is the one shown. A colour pick then builds a solid bitmap
     * of the canvas size and shows it at once.
     */
    public void loadStickerContent() {
        if (bgUrl != null) {
            RequestBuilder<Bitmap> request =
                    Glide.with(getApplicationContext())
                            .asBitmap();
            request.load(bgUrl);
            request.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    backgroundBitmap = resource;
                    showBackground();
                }
            });

        }
        if (isDraft) {
            // Draft stickers come from the static sharedStickerView, which must be set before this
            // screen opens; the saved background skips both Glide caches, so the file is read as
            // it is now.
            List<BaseSticker> stickers = sharedStickerView.getStickerViewList();
            stickerView.setStickerList(stickers);
            stickerView.invalidate();

            String url = sharedStickerView.getSavedBG();
            RequestBuilder<Bitmap> request =
                    Glide.with(getApplicationContext())
                            .asBitmap();
            request.load(url);
            request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    backgroundBitmap = resource;
                    showBackground();
                }
            });
        } else if (templateJson != null) {
            String urlBG = template.getImagePath();
            DebugLog.log("#EditThumbnailActivity - initStickerView - urlBG - " + urlBG);
            RequestBuilder<Bitmap> request =
                    Glide.with(getApplicationContext())
                            .asBitmap();
            request.load(urlBG);
            request.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    backgroundBitmap = resource;
                    showBackground();
                }
            });
        }
        // sizeName must be set whenever a colour is passed, because equalsIgnoreCase is called on
        // it. The cover size gives a 2560 by 1440 ARGB_8888 bitmap of about 14.7 MB; if the
        // allocation fails, the error is logged and the loading dialog is closed.
        if (bgColor != -1) {
            DebugLog.log("colorUserPick - " + bgColor);
            if (sizeName.equalsIgnoreCase("Cover (2560 * 1440)")) {
                canvasWidth = 2560;
                canvasHeight = 1440;
            } else {
                canvasWidth = 1280;
                canvasHeight = 720;
            }
            try {
                Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                backgroundBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, conf);
                backgroundBitmap.eraseColor(bgColor);
                showBackground();
            } catch (Exception e) {
                DebugLog.log("Exception - " + e.getMessage());
                DialogManager.getInstance().dismissLoading();
            }
        }
    }

    /**
     * Replaces the bottom tool panel with the fragment that getFragmentByType returns for the type
     * code; commit is asynchronous, so the swap happens after this returns.
     */
    public void showToolFragment(int requestCode) {
        Fragment mFragment = getFragmentByType(requestCode);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_tool_container, mFragment);
        transaction.commit();
    }

    /**
     * Swaps the detail panel; the save button is visible only while the blank panel is there.
     */
    public void showDetailFragment(Fragment mFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detail_container, mFragment);
        transaction.commit();
        if (mFragment instanceof BlankPanelFragment) {
            saveMenuLayout.setVisibility(View.VISIBLE);
        } else {
            saveMenuLayout.setVisibility(View.INVISIBLE);
        }

    }

    public void showMainDetailFragment() {
        showDetailFragment(mainFragment);
    }

    public void resetSelection() {
        // The selection is cleared by setting the view's current sticker to null directly, then
        // the main tool menu (type 1) and the blank detail panel are shown.
        stickerView.currentSticker = null;
        stickerView.invalidate();
        showToolFragment(1); // TOOLS
        showDetailFragment(mainFragment);
    }

    public void showDefaultTools() {
        showDetailFragment(mainFragment);
        // Type 6 is imageToolFragment.
        showToolFragment(6);
    }

    /**
     * Builds a new slider fragment on each call for the chosen adjust type; each slider change
     * clears the sticker selection and applies the value straight to gpuImageView.
     */
    public void showFilterFragment(int popupState) {
        gpuFilter = AdjustParams.getParam(popupState);
        filterFragment = new AdjustSeekControlFragment(popupState, gpuFilter);
        filterFragment.setListener(new AdjustControlFragment.AdjustValueListener() {
            @Override
            public void onValueChanged(float newValue) {
                stickerView.clearSelection();
                gpuFilter.applyValue(gpuImageView, newValue, true);
            }
        });
        showDetailFragment(filterFragment);
    }

    /**
     * Inserts the platform line separator before every 20th character, counting from zero.
     * Example: a 45-character string gets breaks before indices 20 and 40, giving lines of 20, 20
     * and 5 characters. An empty string returns empty, and newlines already in the text count as
     * ordinary characters.
     */
    public String insertLineBreaks(String string) {
        String s = "";
        for (int i = 0; i < string.length(); ++i) {
            if (i % 20 == 0 && i != 0) {
                s = s + java.lang.System.lineSeparator();
            }
            s = s + string.charAt(i);
        }
        return s;
    }

    public CropIwaView getCropView() {
        return cropView;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    @Override
    public void onTextClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Add_Text", bundle);
        // Adds a new text sticker, then switches to the text tools with the blank detail panel.
        StickerHelper.addTextSticker(this, getStickerView());
        showDetailFragment(mainFragment);
        showToolFragment(5);
    }

    @Override
    public void onAdjustClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Show_Adjust", bundle);
        showToolFragment(4);
    }

    @Override
    public void onPaintClicked() {
        DialogManager.getInstance().showResetDialog(EditThumbnailVer2Activity.this);
    }

    @Override
    public void onFilterClicked() {

    }

    @Override
    public void onSignatureClicked() {
        SignatureDialogFragment dialog = new SignatureDialogFragment(this);
        dialog.show(getSupportFragmentManager(), "fm");
    }

    @Override
    public void onStickerClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Add_Sticker", bundle);
        Intent intent = new Intent(EditThumbnailVer2Activity.this, StickerV2Activity.class);
        startActivityForResult(intent, REQUEST_ADD_STICKER);
    }


    /**
     * Starts the add-image-sticker path: the picked image is copied to temp_logo.png on request 17
     * and cropped with type 2450. On request 19 it is added as an image sticker, because
     * ImportFragment.requestCode is not 2449.
     */
    @Override
    public void onSaveClicked() {
        tempPhotoFile = new File(getFilesDir(), "temp_logo.png");
        ImportFragment.requestCode = 2450;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 17);
    }

    @Override
    public void onHomeClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Back_Home", bundle);
        showExitDialog();
    }

    /**
     * Starts the background change path: ImportFragment.requestCode 2449 tells onActivityResult
     * that a cropped result is the new background. The picker reports either an image path, which
     * is loaded as the background, or a colour, which is drawn as a solid canvas.
     */
    @Override
    public void onEditClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Add_Picture", bundle);
        ImportFragment.requestCode = 2449;
        imagePicker = new BackgroundPickerDialog(EditThumbnailVer2Activity.this, 3);
        BackgroundPickerDialog.selectedBackgroundPath = null;
        imagePicker.show();
        imagePicker.setListener(new BackgroundPickerDialog.BackgroundPickListener() {
            @Override
            public void onImageSelected(String path) {
                loadImageFromPath(path);
            }

            @Override
            public void onColorSelected(int color) {
                setCanvasColor(color);
            }
        });
    }


    /**
     * Uses the same canvas sizing as the colour branch of loadStickerContent but shows the result
     * through refreshPreview, so no template placement happens and the loading dialog is closed
     * only on failure. A value of -1 does nothing.
     */
    public void setCanvasColor(int color) {
        bgColor = color;

        if (bgColor != -1) {
            DebugLog.log("colorUserPick - " + bgColor);
            if (sizeName.equalsIgnoreCase("Cover (2560 * 1440)")) {
                canvasWidth = 2560;
                canvasHeight = 1440;
            } else {
                canvasWidth = 1280;
                canvasHeight = 720;
            }
            try {
                Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                backgroundBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, conf);
                backgroundBitmap.eraseColor(bgColor);
                refreshPreview();
            } catch (Exception e) {
                DebugLog.log("Exception - " + e.getMessage());
                DialogManager.getInstance().dismissLoading();
            }


        }

    }

    /**
     * Loads a background from a path with both Glide caches skipped, so a file rewritten at the
     * same path is decoded afresh, then shows it through showPreview.
     */
    public void loadImageFromPath(String path) {

        RequestBuilder<Bitmap> request =
                Glide.with(getApplicationContext())
                        .asBitmap();
        request.load(path);
        request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                backgroundBitmap = resource;
                showPreview();
            }
        });
    }

    /**
     * Sets the image, aspect-fill mode and the filter config, then only logs when the GL surface
     * is created; unlike showBackground, it neither places template elements nor rebuilds
     * layerAdapter.
     */
    private void showPreview() {
        gpuImageView.setImageBitmap(backgroundBitmap);
        gpuImageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
        gpuImageView.setFilterWithConfig(filterConfig);
        gpuImageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                DebugLog.log("#Glide load Bitmap - mGPUImagePlusView - onsurfaceCreated");
            }
        });
    }

    /**
     * Called only from loadStickerContent. Besides setting the image, it places template elements
     * (on the first call only), rebuilds layerAdapter and closes the loading dialog opened in
     * onCreate.
     */
    private void showBackground() {
        gpuImageView.setImageBitmap(backgroundBitmap);
        gpuImageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
        gpuImageView.setFilterWithConfig(filterConfig);
        gpuImageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                DebugLog.log("#Glide load Bitmap - mGPUImagePlusView - onsurfaceCreated");
            }
        });
        //If Template Exist
        if (template != null && backgroundSticker == null) {
            Drawable drawable = new BitmapDrawable(getResources(), backgroundBitmap);
            backgroundSticker = new DrawableSticker(drawable, EditThumbnailVer2Activity.this);
            backgroundSticker.setTag(template.getImagePath());
            backgroundSticker.setLocked(true);
            backgroundSticker.setVisible(true);
            backgroundSticker.setSelected(true);

            int templateWidth = template.getWidth();
            int templateHeight = template.getHeight();
            placeStickers(template.getElements(), templateWidth, templateHeight);
        }

        // A new adapter is built each time a background arrives and is bound to the current
        // stickerView; showLayerPopup attaches whichever adapter is current at that moment.
        layerAdapter = new LayerAdapter(this, stickerView);
        layerAdapter.setDragListener(new LayerAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(LayerAdapter.LayerHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });
        DialogManager.getInstance().dismissLoading();
    }

    private void refreshPreview() {
        gpuImageView.setImageBitmap(backgroundBitmap);
        gpuImageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
        gpuImageView.setFilterWithConfig(filterConfig);
        gpuImageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                DebugLog.log("#Glide load Bitmap - mGPUImagePlusView - onsurfaceCreated");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1994 is a plain gallery pick, added straight as an image sticker with the
        // current sessionId; a null result or URI is ignored, and a decode IOException is only
        // printed.
        if (requestCode == 1994) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri galleryUri = data.getData();
                    if (galleryUri != null) {
                        try {
                            StickerHelper.addImageSticker(this, getStickerView(), new BitmapDrawable(getResources(), FileUtils.decodeSampledBitmap(galleryUri, this)), sessionId);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        if (requestCode == 17 && resultCode == RESULT_OK) {
            try {
                // The copy must finish before startCropActivity hands the file path on. Any
                // failure here, such as missing data, is caught below, told to the user, and no
                // crop starts.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
                    FileUtils.copyStream(inputStream, fileOutputStream);
                }
                // The type passed on is the ImportFragment.requestCode value set by the menu item
                // that opened the picker, 2449 or 2450.
                startCropActivity(ImportFragment.requestCode);
            } catch (Exception e) {
                Toast.makeText(this, "Something went wrong! Please try again!", Toast.LENGTH_SHORT).show();

            }

        }
        // The sticker bitmap loads asynchronously; in Glide's callback the sticker gets its list
        // position as icon, is tagged with its file path and is added to the view.
        if (requestCode == REQUEST_ADD_STICKER && data != null) {
            String filePath = data.getStringExtra(EXTRA_STICKER_PATH);
            // -1 is passed to setIcon when the position extra is missing.
            int posStickerList = data.getIntExtra(EXTRA_STICKER_POS, -1);
            RequestBuilder<Bitmap> request =
                    Glide.with(this)
                            .asBitmap();
            request.load(filePath);
            request.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    Drawable drawable = new BitmapDrawable(getResources(), resource);
                    DrawableSticker addDrawableSticker = new DrawableSticker(drawable, getApplicationContext());
                    addDrawableSticker.setIcon(posStickerList, true);
                    addDrawableSticker.setTag(filePath);
                    getStickerView().addSticker(addDrawableSticker);
                }

            });
            getStickerView().invalidate();
        }
        // Crop result. A missing or empty path ends handling. ImportFragment.requestCode 2449
        // marks a background pick, so the path is remembered and loaded as the background; any
        // other value adds the cropped file as an image sticker.
        if (requestCode == 19 && data != null) {
            String path = data.getStringExtra("filePath");
            if (path == null || path.length() == 0) {
                return;
            }
            if (ImportFragment.requestCode == 2449) {
                BackgroundPickerDialog.selectedBackgroundPath = path;
                loadImageFromPath(path);
            } else {
                try {
                    StickerHelper.addImageSticker(this, getStickerView(), new BitmapDrawable(getResources(), FileUtils.decodeSampledBitmap(Uri.fromFile(new File(path)), this)), sessionId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fr_btn_layer) {
            showLayerPopup(view);
        } else if (id == R.id.btn_menu_save) {
            onDefaultClicked();
        }
    }

    /**
     * Needs layerAdapter, which showBackground creates. Each opening makes a new ItemTouchHelper
     * on the adapter through ItemMoveCallback and stores it in touchHelper for the adapter's drag
     * listener; refreshLayers reloads the list before the 250 dp wide popup drops below the
     * anchor.
     */
    private void showLayerPopup(View anchorView) {
        PopupWindow popup = new PopupWindow(EditThumbnailVer2Activity.this);
        LayoutInflater inflater = getLayoutInflater();
        View popupView = inflater.inflate(R.layout.view_popup_layers_sticker, null);
        popup.setContentView(popupView);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(DensityUtils.dpToPx(250f));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        RecyclerView rvLayers = popupView.findViewById(R.id.rcv_layer_sticker);
        rvLayers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ItemMoveCallback callback = new ItemMoveCallback(layerAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rvLayers);
        rvLayers.setAdapter(layerAdapter);
        layerAdapter.refreshLayers();
        popup.showAsDropDown(anchorView);

    }

    /**
     * Order matters: the layout is set before bindViews, drawables load before readIntentExtras
     * applies template borders, and listeners are set only after the views are bound. The loading
     * dialog opened here is closed by showBackground or by a failed colour canvas.
     * loadStickerContent runs 500 ms later on the main thread, after this method has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_thumbnail_ver2);
        AdManager.getInstance().loadAds(this, false);
        AppConstants.enabled = true;
        sessionId = String.valueOf(System.currentTimeMillis());
        new ThumbnailSizer(this);
        initRemoteConfig();
        bindViews();
        tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        DialogManager.getInstance().showLoadingDialog(this, "Loading...");

        loadBackgroundDrawables(EditThumbnailVer2Activity.this);
        readIntentExtras();
        setListeners();
        showToolFragment(1);
        loadFontsAsync();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStickerContent();
            }
        }, 500);
        initBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the GL view before the activity's own teardown.
        gpuImageView.release();
        super.onDestroy();
    }

    /**
     * The parameter becomes the type extra, 2449 or 2450 from ImportFragment.requestCode, and a
     * background pick also sends ratio 3. The crop screen gets the path of the copied
     * tempPhotoFile and answers with request 19.
     */
    private void startCropActivity(int ratio) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("type", ratio);
        if (ImportFragment.requestCode == 2449) {
            intent.putExtra("ratio", 3);
        }
        intent.putExtra("filePath", tempPhotoFile.getPath());
        startActivityForResult(intent, 19);
    }


    @Override
    public void onDefaultClicked() {

        // The save option dialog's two callbacks pick the mode: onSavePhoto exports to the gallery
        // and onCancel saves a draft.
        FragmentManager fm = getSupportFragmentManager();
        DialogFragment saveOptionDialogFragment = new SaveOptionDialogFragment(new SaveOptionDialogFragment.SaveOptionListener() {
            @Override
            public void onSavePhoto() {
                saveThumbnail(false);
            }

            @Override
            public void onCancel() {
                saveThumbnail(true);
            }

        });
        saveOptionDialogFragment.setCancelable(true);
        saveOptionDialogFragment.show(fm, "dialog_save_option");
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * isDraft here is the parameter, which shadows the field. The capture is posted to
     * gpuImageView only when the view has a non-zero size; otherwise the user is told and the
     * screen closes. Any exception shows a toast, then two seconds later closes the loading dialog
     * and finishes.
     */
    private void saveThumbnail(boolean isDraft) {
        if (isDraft) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("Edit_Save_Draft", bundle);
        } else {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent("Edit_Save_Thumbnail", bundle);
        }
        DialogManager.getInstance().showLoadingDialog(this, "Saving, Please wait...");
        try {
            if (gpuImageView.getHeight() > 0 && gpuImageView.getWidth() > 0) {
                // Posting queues SaveRunnable on the view's message queue; the loading dialog
                // stays up until the save chain closes it, in SaveBitmapTask for a draft or in
                // GalleryDoneTask for the gallery.
                gpuImageView.post(new SaveRunnable(EditThumbnailVer2Activity.this,
                        isDraft));
            } else {
                Toast.makeText(EditThumbnailVer2Activity.this,
                        "Something wrong, Please try this later...",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {

            toastMessage = "Something went wrong! Please try again!";
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().dismissLoading();
                    finish();
                }
            }, 2000);
        }


    }

    /**
     * Result message of the last gallery export, set on the save worker thread by
     * saveBitmapToGallery and read by SaveDialogCallback for its toast.
     */
    String toastMessage;


    /**
     * Runs on SaveBitmapTask's worker thread. The output file comes from FileUtils for the size
     * name; the cover size exports at 2560 by 1440 and any other at 1280 by 720, with height
     * passed before width. A null file sets the error message and is returned as null.
     */
    final File saveBitmapToGallery(Bitmap bitmap) {
        File outputFile = FileUtils.createOutputFile(this, sizeName);
        toastMessage = "Thumbnail have been saved in the Gallery";
        if (outputFile != null) {
            int width = 1280;
            int height = 720;
            if (sizeName.equalsIgnoreCase("Cover (2560 * 1440)")) {
                width = 2560;
                height = 1440;
            }
            stickerView.exportBitmap(bitmap, outputFile, height, width);
            // On API 30 and above the file is also handed to FileUtils.saveToGallery; a failed
            // copy is told.
            if (Build.VERSION.SDK_INT >= 30 && !FileUtils.saveToGallery(EditThumbnailVer2Activity.this, outputFile, false)) {
                toastMessage = "Try again, something error!";
            }
        } else {
            toastMessage = "Try again, something error!";
        }


        return outputFile;
    }


    /**
     * When FIRST_RUN_KEY is false or missing, this goes straight to SaveAndShareActivity with the
     * file path; otherwise an interstitial is shown first if SHOW_ADS_EDIT_TO_SAVE is true. On
     * every path this activity finishes after starting the next one.
     */
    final void saveAndShare(File outputFile) {
        if (!AppUtils.getInstance().getBoolean(FIRST_RUN_KEY, Boolean.FALSE)) {
            Intent intent = new Intent(EditThumbnailVer2Activity.this, SaveAndShareActivity.class);
            intent.putExtra("path", outputFile.getAbsolutePath());
            startActivity(intent);
            finish();
        } else {
            if (AppUtils.getInstance().getBoolean("SHOW_ADS_EDIT_TO_SAVE", false)) {
                AdManager.getInstance().showInterstitialAd(this, new AdManager.AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        Intent intent = new Intent(EditThumbnailVer2Activity.this, SaveAndShareActivity.class);
                        intent.putExtra("path", outputFile.getAbsolutePath());
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                Intent intent = new Intent(EditThumbnailVer2Activity.this, SaveAndShareActivity.class);
                intent.putExtra("path", outputFile.getAbsolutePath());
                startActivity(intent);
                finish();
            }

        }
    }
}
