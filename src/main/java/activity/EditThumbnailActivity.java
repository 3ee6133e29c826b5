/*
 * Runs the thumbnail editor: it reads the launch extras, builds one background bitmap and places
 * the template's elements as stickers on stickerView. The background comes from a Glide load (crop
 * URL, saved-draft background or template image) or from a solid colour, and each bitmap that
 * arrives goes through initEditor. Tool fragments in main_tool_container and detail_container are
 * swapped by numeric tool code as stickers are selected, unselected or deleted. Saving asks
 * gpuImageView for the rendered bitmap, then passes it through SaveBitmapCallback, SaveTask,
 * SaveResultRunnable and ShareDialogCallback, and the last of these opens SaveAndShareActivity.
 * onCreate must load the border drawables before it reads the extras, because
 * applyTemplateStickers hands those drawables to template elements.
 */
package activity;

import app.editor.adapters.LayerAdapter;
import app.editor.models.AdjustParams;
import app.editor.models.ImageAdjustParam;
import app.thumbnail.editor.R;
import app.common.DialogManager;
import app.common.FontCache;
import app.common.ItemMoveCallback;
import app.common.ThumbnailSizer;
import cache.StickerCache;
import dordevan.dialog.AddTextDialogFragment;
import dordevan.dialog.ExitDialogFragment;
import app.editor.listeners.AdjustControlFragment;
import app.editor.listeners.AdjustMenuFragment;
import app.editor.listeners.EditStickerFragment;
import app.editor.listeners.EmptyFragment;
import app.editor.listeners.MainMenuFragment;
import app.editor.listeners.PlaceholderFragment;
import app.editor.listeners.BlankPanelFragment;
import app.editor.listeners.StickerDetailFragment;
import app.editor.listeners.TextEditorFragment;
import model.StickerList;
import task.FontLoadTask;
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
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import cropiwa.CropIwaView;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.OnStickerOperationListener;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.StickerInfor;
import norbelia.sticker.stickerview.models.Template;
import norbelia.sticker.stickerview.models.TextProperties;
import norbelia.sticker.stickerview.util.DensityUtils;
import norbelia.sticker.stickerview.util.StickerHelper;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EditThumbnailActivity extends AppCompatActivity implements MainMenuFragment.MenuListener, View.OnClickListener
{
    /**
     * Static hand-off read only when isFromSavedTemplate is true: initStickerView copies its
     * sticker list and saved background URL, so it must be set before this activity starts with
     * that flag.
     */
    public static  StickerView sharedStickerView;
    /**
     * Request code for StickerActivity; onActivityResult matches it to add the chosen sticker
     * image.
     */
    public static int stickerRequestCode = 2000;
    /**
     * Result-extra keys StickerActivity returns: the sticker file path, and its position (read
     * with -1 as default).
     */
    public  static String STICKER_PATH_EXTRA = "PATH_STICKER";
    public  static String STICKER_POS_EXTRA = "POS_STICKER";
    public ImageGLSurfaceView gpuImageView;
    public CropIwaView cropView;
    private FrameLayout layerButton;
    private FrameLayout detailContainer;
    private ImageView backButton;
    private MainMenuFragment mainToolsFragment;
    private PlaceholderFragment shapeFragment;
    private EmptyFragment effectFragment;
    private AdjustMenuFragment filterFragment;
    private TextEditorFragment textToolFragment;
    private EditStickerFragment imageToolFragment;
    private BlankPanelFragment defaultDetailFragment;
    private AdjustControlFragment adjustFragment;
    private ImageAdjustParam adjustFilter;
    /**
     * Package-private so SaveTask can pass it to the template exporter on its worker thread.
     */
    StickerView stickerView;
    private String templateJson;
    private Template template;
    private String backgroundUrl;
    /**
     * Scratch fields overwritten by each asset icon placed in placeStickerImage; only the latest
     * icon's bitmap stays here.
     */
    private Bitmap decodedStickerBitmap;
    private Drawable stickerDrawable;
    /**
     * Set in onCreate from the clock, or to the draft name for a saved template; passed to image
     * stickers and to the user-template export so both use one name.
     */
    public String sessionId;
    public boolean isFromSavedTemplate;
    private String stickerListJson;
    /**
     * Built in initEditor when a template is present, locked and tagged with the template image
     * path.
     */
    private DrawableSticker backgroundSticker;
    private DrawableSticker imageSticker;
    private Drawable strokeBorder1dp;
    private Drawable strokeBorder3dp;
    private Drawable strokeBorder15dp;
    private Drawable whiteStrokeBorder3dp;
    private Drawable whiteStrokeBorder1dp;
    private Drawable whiteCircleBorder2dp;
    private Drawable solidFillDrawable;
    private Drawable whiteSolidFillDrawable;
    /**
     * The single background image handed to gpuImageView; each Glide callback and the colour path
     * overwrite it, then call initEditor.
     */
    private Bitmap backgroundBitmap;
    private String coverSizeName;
    private ExitDialogFragment exitDialog;
    public String filterConfig = "@adjust brightness 0 " +
            "@adjust contrast 1 " +
            "@adjust saturation 1 " +
            "@adjust sharpen 0 " +
            "@adjust exposure 0 ";
    /**
     * Written by saveBitmap on the save thread and shown in a toast by ShareDialogCallback, or set
     * directly when getResultBitmap throws.
     */
    String statusMessage;
    /**
     * Only used when a solid background colour is given; initStickerView sets them from
     * coverSizeName before creating the bitmap.
     */
    int outputWidth = 0;
    int outputHeight = 0;
    LayerAdapter layerAdapter;
    private ItemTouchHelper layerTouchHelper;

    private List<String> fontNames = new ArrayList<>();
    /**
     * -1 is the default read from the intent and marks that no colour extra was given, so
     * initStickerView skips the solid-colour background.
     */
    private int backgroundColor = -1;
    /**
     * Set by placeStickers for each element before dispatch; placeStickerImage reads them as the
     * add position, while placeStickerText resolves its own.
     */
    private float stickerX = 0f;
    private float stickerY = 0f;

    /**
     * One dialog instance reused for every text edit; onStickerEditRequested checks isAdded so a
     * second request while it is open does nothing.
     */
    AddTextDialogFragment textEditorDialog = new AddTextDialogFragment();
    /**
     * The dialog's save action finishes the activity, and its close action only dismisses the
     * dialog so editing continues.
     */
    private void showExitDialog() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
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
        exitDialog.show(supportFragmentManager, "dialog_save");
        // Runs the show transaction at once, so the dialog is attached before this method returns.
        getSupportFragmentManager().executePendingTransactions();
    }
    /**
     * Maps a tool code to one of the fragment instances made in bindViews, e.g. 5 gives
     * textToolFragment and 6 imageToolFragment; any other code, such as 0, gives
     * defaultDetailFragment.
     */
    private Fragment getToolFragment(int toolType) {
        if (toolType == 5) {
            return textToolFragment;
        }else if (toolType == 2) {
            return shapeFragment;
        } else if (toolType == 3) {
            return effectFragment;
        } else if (toolType == 4) {
            return filterFragment;
        } else if (toolType == 6) {
            return imageToolFragment;
        } else if (toolType == 1) {
            return mainToolsFragment;
        } else {
            return defaultDetailFragment;
        }
    }
    /**
     * Needs loadBackgroundDrawables to have run, because applyTemplateStickers stores those
     * drawables into template elements here, before any background exists.
     */
    private void loadIntentExtras()
    {
        isFromSavedTemplate = getIntent().getBooleanExtra(AppConstants.isUserTemplateKey, false);
        // Only a draft's name replaces the clock-based sessionId, so each new thumbnail has its own
        // draft.
        if (isFromSavedTemplate) {
            sessionId = getIntent().getStringExtra(AppConstants.templateNameKey);
        }
        stickerListJson = getIntent().getStringExtra(AppConstants.stickerDataKey);
        templateJson = getIntent().getStringExtra(AppConstants.currentTemplateKey);
        backgroundUrl = getIntent().getStringExtra(AppConstants.dataCropedKey);
        backgroundColor = getIntent().getIntExtra(AppConstants.dataColorKey, -1);
        coverSizeName = getIntent().getStringExtra(AppConstants.dataSizeKey);
        Gson gson = new Gson();

        // The shared sticker cache is emptied first, so stickers from an earlier editor session do
        // not stay; it is refilled only when a sticker list extra exists.
        StickerCache.getInstance().getStickers().clear();

        if (stickerListJson != null){
            StickerList stickerResponse = gson.fromJson(stickerListJson, StickerList.class);
            StickerCache.getInstance().getStickers().addAll(stickerResponse.getStickers());
        }


        if (templateJson != null) {
            DebugLog.log("curTemplate: " + templateJson);
            template = gson.fromJson(templateJson, Template.class);
            DebugLog.log("curTemplate: " + template.getWidth());
        }

        // template stays null without a template extra, so element drawables are assigned only for
        // template launches.
        if (template != null) {
            applyTemplateStickers(template);
        }
    }

    /**
     * file must be non-null. The editor finishes after starting the share screen, so going back
     * from there does not return to it.
     */
    final  void openShareScreen(File file) {
        Intent in = new Intent(this, SaveAndShareActivity.class);
        in.putExtra("path", file.getAbsolutePath());
        startActivity(in);
        finish();
    }
    /**
     * Back button and sticker-view events both drive the fragment pair: text stickers show tool 5,
     * drawable stickers show the image tools, and unselect or delete returns to the main menu.
     */
    private void setListeners()
    {
        layerButton.setOnClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseSticker currentSticker = stickerView.getCurrentSticker();
                if (currentSticker instanceof DrawableSticker) {
                    showImageEditTools();
                }
                if (currentSticker instanceof TextSticker) {
                    showToolFragment(5);
                    showDetailFragment(defaultDetailFragment);
                }
                // commit is asynchronous, so this lookup still sees the detail fragment from
                // before this click, not one replaced just above.
                Fragment detailFragment = getSupportFragmentManager().findFragmentById(R.id.detail_container);
                if (detailFragment instanceof StickerDetailFragment) {
                    showDetailFragment(defaultDetailFragment);
                }
            }
        });
         stickerView.setOnStickerOperationListener(new OnStickerOperationListener() {
            @Override
            public void onStickerAdded(BaseSticker currentSticker) {

            }

            @Override
            public void onStickerDeleted(BaseSticker currentSticker) {
                // A DrawableSticker's tag is taken as a file path and that file is removed with
                // the sticker; any failure to delete is ignored.
                if (currentSticker instanceof DrawableSticker) {
                    DrawableSticker drawableSticker = (DrawableSticker) currentSticker;
                    if (drawableSticker.getTag() != null) {
                        try {
                            new File(drawableSticker.getTag()).delete();
                        } catch (Exception e) {

                        }
                    }
                }
                resetSelection();
            }

            @Override
            public void onStickerEditRequested(BaseSticker currentSticker) {
                // Only text stickers open the editor dialog; requests for other sticker types, or
                // while the dialog is showing, are ignored.
                if(!textEditorDialog.isAdded())
                {
                    if (currentSticker instanceof TextSticker)
                    {
                        textEditorDialog.setStickerView(stickerView);
                        final FragmentManager supportFm = getSupportFragmentManager();
                        textEditorDialog.setListener(new AddTextDialogFragment.AddTextListener() {
                            @Override
                            public void onTextAdded(String text) {
                                // Reads the selection when the text comes back rather than the
                                // sticker passed in, then resizes the sticker to fit its new text
                                // before redrawing.
                                BaseSticker currentSticker = getStickerView().getCurrentSticker();
                                if (currentSticker instanceof TextSticker) {
                                    TextSticker textSticker = (TextSticker) currentSticker;
                                    textSticker.setText(text);
                                    textSticker.resizeToFit();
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
                        textEditorDialog.show(supportFm, "editText");
                    }
                }
            }

            @Override
            public void onStickerUnselected() {
                resetSelection();
            }

            @Override
            public void onStickerDragFinished(BaseSticker currentSticker) {

            }

            @Override
            public void onStickerZoomFinished(BaseSticker currentSticker) {
            }

            @Override
            public void onStickerSelected(BaseSticker currentSticker) {
                // Any selected sticker that is not a TextSticker, such as a DrawableSticker, gets
                // the image editing tools.
                if (currentSticker instanceof TextSticker) {
                    showDetailFragment(defaultDetailFragment);
                    showToolFragment(5);
                }else{
                    showImageEditTools();
                }
            }

            @Override
            public void onStickerFlipped(BaseSticker currentSticker) {

            }

            @Override
            public void onStickerTouchedDown(BaseSticker currentSticker) {

            }
        });

    }
    /**
     * Creates each tool fragment once; later swaps reuse these instances.
     */
    private void bindViews()
    {
        gpuImageView = findViewById(R.id.gpu_imge_plus);
        layerButton = findViewById(R.id.fr_btn_layer);
        cropView = findViewById(R.id.shape_crop);
        detailContainer = findViewById(R.id.detail_container);
        stickerView = findViewById(R.id.sticker_view);
        backButton = findViewById(R.id.btn_back);

        // Lets the native filter library load images referenced by name from this app's assets
        // through mLoadImageCallback.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
        mainToolsFragment = MainMenuFragment.newInstance();
        shapeFragment = PlaceholderFragment.newInstance();
        effectFragment = EmptyFragment.newInstance();
        imageToolFragment = EditStickerFragment.newInstance();
        filterFragment = new AdjustMenuFragment();
        textToolFragment = TextEditorFragment.newInstance();
        defaultDetailFragment = BlankPanelFragment.newInstance();


        // Routes main menu clicks to the MenuListener methods of this activity.
        mainToolsFragment.setListener(this);
    }
    /**
     * Returns the file names in an asset folder, an empty list when the folder has none, or null
     * when listing throws.
     */
    private List<String> listAssets(String assetFolder) {
        List<String> tempList = new ArrayList<>();
        try {
            String[] list = getAssets().list(assetFolder);
            if (list.length > 0) {
                for (String file : list) {
                    tempList.add(file);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return tempList;
    }
    /**
     * Runs off the main thread. The shared FontCache is refilled, so a new editor does not add
     * another set.
     */
    private void loadFonts() {
        new FontLoadTask(this, new FontLoadTask.FontLoadListener() {
            @Override
            public void loadInBackground() {
                // fontNames is replaced by the listing below; the typeface cache gets one Typeface
                // per listed font file, in listing order.
                fontNames.clear();
                FontCache.getInstance().getTypefaces().clear();
                fontNames = listAssets("font"); //get font names under assets/font folder
                for (int i = 0; i < fontNames.size(); i++) {
                    Typeface tf = Typeface.createFromAsset(getAssets(), AppConstants.fontFolder + fontNames.get(i));
                    if (tf != null) {
                        FontCache.getInstance().getTypefaces().add(tf);
                    }
                }
            }

            @Override
            public void onFontsLoaded() {


            }
        }).execute();
    }

    private void prepareFonts()
    {
        loadFonts();
    }
    /**
     * Positions come from each element's constraints resolved against the template size and
     * stickerView's current size, which is 0 before layout; elements whose type is neither "TXT"
     * nor "IMG" are skipped.
     */
    private void placeStickers(List<StickerInfor> stickersList, int bgWidth, int bgHeight) {
        for (StickerInfor sticker : stickersList)
        {
            // Stored in the shared fields so placeStickerImage can use them without recomputing.
            stickerX = sticker.getConstraints().getX().resolve(bgWidth, stickerView.getWidth());
            stickerY = sticker.getConstraints().getY().resolve(bgHeight, stickerView.getHeight());
            if (sticker.getType().equals("TXT")) {
                placeStickerText(sticker, bgWidth, bgHeight);
            } else if (sticker.getType().equals("IMG")) {
                placeStickerImage(sticker, bgWidth, bgHeight);
            }
        }
        stickerView.invalidate();
    }
    /**
     * Shape type 10 with no drawable means an asset icon chosen by icon index. Other entries use
     * the drawable set in applyTemplateStickers. Entries with neither, and icons whose asset cannot
     * be opened, get no sticker.
     */
    private void placeStickerImage(StickerInfor sticker, int bgWidth, int bgHeight) {
        DebugLog.log("#EditThumbnailActivity - placeStickerDrawable - ");
        int sizeX = (int) sticker.getConstraints().getWidth().resolve(bgWidth, stickerView.getWidth());
        int sizeY = (int) sticker.getConstraints().getHeight().resolve(bgHeight, stickerView.getHeight());
        int curDegree = sticker.getRotate();
        int alpha = sticker.getAlpha();
        // Three cases: no drawable and no drawable code takes the asset-icon path; a drawable
        // present builds a sticker from it; a drawable code with no drawable (a code
        // applyTemplateStickers does not map) places nothing.
        if (sticker.getDrawableStatic() == null && sticker.getTypeDrawableStatic() == StickerInfor.DRAWABLE_NONE) {
            if (sticker.getTypeDrawableStatic() == StickerInfor.DRAWABLE_NONE && sticker.isIcon()) {
                AssetManager mngr = this.getAssets();
                String path = AppConstants.blackFridayIconFolder + sticker.getPosIcon() + AppConstants.pngExtension;
                try (InputStream in = mngr.open(path)) {
                    decodedStickerBitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                stickerDrawable = new BitmapDrawable(getResources(), decodedStickerBitmap);
                DrawableSticker drawableSticker = new DrawableSticker(stickerDrawable, this);
                drawableSticker.setIcon(sticker.getPosIcon(), true);
                drawableSticker.setIntrinsicWidth(sizeX);
                drawableSticker.setIntrinsicHeight(sizeY);
                stickerView.addSticker(drawableSticker, stickerX, stickerY);
                // On this path the icon is rotated after being added and no alpha is applied; the
                // drawable path below rotates before adding.
                stickerView.rotateSticker(drawableSticker, sticker.getRotate());
            }
        } else  {

            Drawable sDrawable = sticker.getDrawableStatic();
            if (sDrawable != null) {
                imageSticker = new DrawableSticker(sDrawable, this);
                imageSticker.refresh(true);
                // Keeps the drawable code on the sticker, e.g. code 4 for the white 3dp stroke
                // drawable.
                if (sticker.getTypeDrawableStatic() != StickerInfor.DRAWABLE_NONE) {
                    imageSticker.setBorderType(sticker.getTypeDrawableStatic());
                }
                // An alpha of 0 is treated as unset and leaves the drawable's own alpha.
                if (alpha != 0) {
                    imageSticker.setDrawableAlpha(alpha);
                }
                if (curDegree != 0) {
                    stickerView.rotateSticker(imageSticker, curDegree);
                }
                // Circle elements become shape type 1; the template polygon shape becomes type 3
                // with its points taken from the element's path percentages; other shapes keep the
                // default.
                if (sticker.getShape() == StickerInfor.SHAPE_CIRCLE) {
                    imageSticker.setShapeType(1);
                } else if (sticker.getShape() == StickerInfor.SHAPE_DACBIET_TEMPLATE) {
                    imageSticker.setShapeType(3);
                    imageSticker.setPolygonPoints(sticker.getPathPercent());
                }
                imageSticker.setVisible(true);
                // Selection state follows the element's lock-all flag.
                imageSticker.setSelected(sticker.isLockAll());
                imageSticker.setIntrinsicWidth(sizeX);
                imageSticker.setIntrinsicHeight(sizeY);
                stickerView.addSticker(imageSticker, stickerX, stickerY);
            }
        }
    }
    private void placeStickerText(StickerInfor sticker, int bgWidth, int bgHeight) {
        DebugLog.log("#EditThumbnailActivity - placeStickerText - " + sticker.getTextContent());
        float newStickerX = sticker.getConstraints().getX().resolve(bgWidth, stickerView.getWidth());
        float newStickerY = sticker.getConstraints().getY().resolve(bgHeight, stickerView.getHeight());
        // Width and height resolve like the position; placeSticker applies them as the last step,
        // after text, font, colour, rotation and bold are set.
        int sizeX = (int) sticker.getConstraints().getWidth().resolve(bgWidth, stickerView.getWidth());
        int sizeY = (int) sticker.getConstraints().getHeight().resolve(bgHeight, stickerView.getHeight());
        int curDegree = sticker.getRotate();
        String text = sticker.getTextContent();
        TextSticker textSticker = new TextSticker(this);
        textSticker.setText(text);
        int fontIndex = sticker.getFont();
        // The font is picked by index, e.g. index 3 opens fontFolder + "3" + fontFileSuffix ("3#.ttf",
        // as the sticker library names fonts). Typeface.createFromAsset throws if that file is missing.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), AppConstants.fontFolder + fontIndex + StickerHelper.fontFileSuffix);
        textSticker.setTypeface(typeFace, fontIndex);
        // White is skipped here and set by resetProperties below, without the stored colour
        // position. Any other value must be a string Color.parseColor accepts, or it throws.
        if (!sticker.getTextColor().equals("#FFFFFF")) {
            textSticker.setTextColor(Color.parseColor(sticker.getTextColor()), sticker.getPosTextColor());
        }
        // The sticker is added before rotation, bold and properties are applied to it.
        stickerView.addSticker(textSticker, newStickerX, newStickerY);
        if (curDegree != 0) {
            stickerView.rotateSticker(textSticker, curDegree);
        }
        if (sticker.isBold()) {
            textSticker.setBold(Boolean.TRUE);
        }

        // Carries the font index and the stored colour string into the sticker's properties, so
        // white text gets its colour through here.
        TextProperties textProperties = TextProperties.createDefault();
        textProperties.setFontIndex(fontIndex);
        textProperties.setTextColor(sticker.getTextColor());
        textSticker.resetProperties(textProperties);
        textSticker.placeSticker(sizeX, sizeY);
    }

    /**
     * Opens the named asset and decodes it, returning null when the asset cannot be opened; the
     * stream is closed after decoding.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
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
            FileUtils.closeQuietly(is);
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            DebugLog.log("#mLoadImageCallback - loadImageOK - Loading bitmap over, you can choose to recycle or cache");
            // The bitmap returned by loadImage is recycled once the native side has it, so it must
            // not be kept or reused elsewhere.
            bmp.recycle();
        }
    };
    public StickerView getStickerView() {
        return stickerView;
    }
    public CropIwaView getCropView() {
        return cropView;
    }
    /**
     * Drawable codes 1 to 8 in applyTemplateStickers map to these fields, so they must be filled
     * before that method runs.
     */
    public void loadBackgroundDrawables(Activity context)
    {
        ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_place_holder_preview, null);
        solidFillDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_template_rectangle_solid1, context.getTheme());
        strokeBorder1dp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_template_rectangle_stroke1dp, context.getTheme());
        strokeBorder3dp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_template_rectangle_stroke3dp, context.getTheme());
        strokeBorder15dp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_template_rectangle_stroke15dp, context.getTheme());
        whiteSolidFillDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_template_rectangle_solid1_white, context.getTheme());
        whiteStrokeBorder1dp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_template_rectangle_stroke1dp_white, context.getTheme());
        whiteStrokeBorder3dp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_template_rectangle_stroke3dp_white, context.getTheme());
        whiteCircleBorder2dp = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_template_circle_stroke2dp_white, context.getTheme());
    }
    /**
     * Each background source is checked in turn and can each supply a bitmap; Glide results arrive
     * later on the main thread, while the colour path runs initEditor at once. When more than one
     * source applies, initEditor runs once per bitmap delivered.
     */
    public void initStickerView() {
        if (backgroundUrl != null) {
            RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext())
                    .asBitmap();
            builder.load(backgroundUrl);
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    backgroundBitmap = bitmap;
                    initEditor();
                }
            });
        }
        // A draft's stickers are copied from sharedStickerView before its background finishes
        // loading.
        if (isFromSavedTemplate)
        {
            List<BaseSticker> stickers = sharedStickerView.getStickerViewList();
            stickerView.setStickerList(stickers);
            stickerView.invalidate();
            String urlBG = sharedStickerView.getSavedBG();
            RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext())
                    .asBitmap();
            builder.load(urlBG);
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    backgroundBitmap = bitmap;
                    initEditor();
                }
            });
        }
        else if (templateJson != null) {
            // template is non-null here because templateJson was parsed in loadIntentExtras.
            String urlBG = template.getImagePath();
            DebugLog.log("#EditThumbnailActivity - initStickerView - urlBG - " + urlBG);
            RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext())
                    .asBitmap();
            builder.load(urlBG);
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    backgroundBitmap = bitmap;
                    initEditor();
                }
            });
        }
        // coverSizeName must be non-null when a colour is given, since equalsIgnoreCase is called
        // on it.
        if (backgroundColor != -1) {
            DebugLog.log("colorUserPick - " + backgroundColor);
            // Only the exact text "Cover (2560 * 1440)", in any case, gives 2560x1440; any other
            // size name gives 1280x720.
            if(coverSizeName.equalsIgnoreCase("Cover (2560 * 1440)"))
            {
                outputWidth = 2560;
                outputHeight = 1440;
            }
            else
            {
                outputWidth = 1280;
                outputHeight = 720;
            }
            try {
                backgroundBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
                backgroundBitmap.eraseColor(backgroundColor);
                initEditor();
            }catch(Exception e){
                DebugLog.log("Exception - " + e.getMessage());
                DialogManager.getInstance().dismissLoading();
            }
        }
    }
    /**
     * Uses the code mapping in getToolFragment; the replace is committed asynchronously.
     */
    public void showToolFragment(int toolType) {
        Fragment newFragment = getToolFragment(toolType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_tool_container, newFragment);
        transaction.commit();
    }
    public void showMainFragment(Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_tool_container, f);
        transaction.commit();
    }
    public void showDetailFragment(Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detail_container, f);
        transaction.commit();
    }
    /**
     * Clears the selection directly on the view, then returns to the main menu (code 1) and the
     * blank detail panel.
     */
    public void resetSelection()
    {
        getStickerView().currentSticker = null;
        getStickerView().invalidate();
        showToolFragment(1);
        this.showDetailFragment(defaultDetailFragment);
    }
    /**
     * A new control fragment is made each call for the chosen parameter; it replaces the menu in
     * main_tool_container.
     */
    public void showAdjustFragment(int index)
    {
        adjustFilter = AdjustParams.getParam(index);
        adjustFragment = new AdjustControlFragment(index, adjustFilter);

        adjustFragment.setValueListener(new AdjustControlFragment.AdjustValueListener() {
            @Override
            public void onValueChanged(float value) {
                // Selection is cleared first so sticker handles are gone while the image filter is
                // updated.
                stickerView.clearSelection();
                adjustFilter.applyValue(gpuImageView, value, true);
            }
        });
        showMainFragment(adjustFragment);
    }
    /**
     * Logs the event, adds a new text sticker, then opens the text tools (code 5) with a blank
     * detail panel.
     */
    @Override
    public void onTextClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Add_Text", bundle);
        StickerHelper.addTextSticker(this, getStickerView());
        showDetailFragment(defaultDetailFragment);
        showToolFragment(5);
    }
    public void showImageEditTools(){
        showDetailFragment(defaultDetailFragment);
        showToolFragment(6);
    }
    @Override
    public void onSignatureClicked() {
    }
    @Override
    public void onAdjustClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Show_Adjust", bundle);
        showToolFragment(4);
    }
    /**
     * Save entry point: the loading dialog shown here is dismissed by SaveResultRunnable once the
     * worker thread finishes.
     */
    @Override
    public void onDefaultClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Save_Thumbnail", bundle);
        DialogManager.getInstance().showLoadingDialog(this, "Processing...");
        try {
            // The bitmap is delivered later to SaveBitmapCallback; only a synchronous exception
            // from this call reaches the catch below.
            gpuImageView.getResultBitmap(new SaveBitmapCallback(this));
        } catch (Exception ex) {
            statusMessage = "Something went wrong! Please try again!";
            Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_SHORT).show();
            // Gives the toast 2000 ms before the dialog is dismissed and the editor closes.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    DialogManager.getInstance().dismissLoading();
                    finish();
                }
            }, 2000);
        }
    }
    @Override
    public void onHomeClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Back_Home", bundle);
        showExitDialog();
    }
    @Override
    public void onFilterClicked() {
    }
    @Override
    public void onPaintClicked() {
        DialogManager.getInstance().showResetDialog(EditThumbnailActivity.this);
    }
    @Override
    public void onSaveClicked() {
    }
    /**
     * The result comes back in onActivityResult under stickerRequestCode.
     */
    @Override
    public void onStickerClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Add_Sticker", bundle);
        Intent i = new Intent(this, StickerActivity.class);
        startActivityForResult(i, stickerRequestCode);
    }
    /**
     * Request code 1994 is matched in onActivityResult to add the picked image as a sticker.
     */
    @Override
    public void onEditClicked() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("Edit_Add_Picture", bundle);
        FileUtils.pickImage(1994, this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image is decoded with sampling and added as an image sticker tied to sessionId;
        // decode failures are only printed.
        if (requestCode == 1994 && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                try {
                    StickerHelper.addImageSticker(this, getStickerView(), new BitmapDrawable(getResources(), FileUtils.decodeSampledBitmap(selectedImage, this)), sessionId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only data is checked here, not resultCode. The sticker is added when Glide delivers the
        // bitmap, marked with the returned position.
        if (requestCode == stickerRequestCode && data != null) {
            String fileName = data.getStringExtra(STICKER_PATH_EXTRA);
            final int position = data.getIntExtra(STICKER_POS_EXTRA, -1);
            RequestBuilder<Bitmap> builder = Glide.with(this)
                    .asBitmap();
            builder.load(fileName);
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    DrawableSticker sticker = new DrawableSticker(drawable, getApplicationContext());
                    sticker.setIcon(position, true);
                    getStickerView().addSticker(sticker);
                }
            });
            // Runs right away, before the asynchronous load adds the sticker.
            getStickerView().invalidate();
        }
    }
    /**
     * Back goes through the exit dialog instead of closing the editor directly.
     */
    @Override public void onBackPressed() {
        showExitDialog();
    }
    /**
     * Runs on SaveTask's worker thread. Returns null when no output file could be created;
     * otherwise it returns the file, with statusMessage saying whether the gallery copy worked.
     */
    final File saveBitmap(Bitmap bitmapSave) {
        File file = FileUtils.createOutputFile(this, coverSizeName);
        statusMessage = "Thumbnail have been saved in the Gallery";
        if (file != null) {
            int width = 1280;
            int height = 720;
            if (coverSizeName.equalsIgnoreCase("Cover (2560 * 1440)")) {
                width = 2560;
                height = 1440;
            }
            // Size follows the cover name as in initStickerView, e.g. 2560x1440 for the large
            // cover; height is passed before width.
            stickerView.exportBitmap(bitmapSave, file, height, width);
            // From API 30 the file is in the app's own folder, so it is copied into the gallery.
            if (android.os.Build.VERSION.SDK_INT >= 30 && !FileUtils.saveToGallery(this, file, false)) {
                statusMessage = "Try again, something error!";
            }
        } else {
            statusMessage = "Try again, something error!";
        }
        return file;
    }
    @Override public void onClick(View view) {
        if (view.getId() == R.id.fr_btn_layer) {
            showLayersPopup(view);
        }
    }
    /**
     * A new popup and touch helper are made on each open; layerAdapter is created in initEditor,
     * so it must have run first.
     */
    private void showLayersPopup(View view) {
        PopupWindow popupWindow = new PopupWindow(this);
        View v = getLayoutInflater().inflate(R.layout.view_popup_layers_sticker, null);
        popupWindow.setContentView(v);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(DensityUtils.dpToPx(250));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so the outside-touch dismissal set above takes effect on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView rcvLayer = v.findViewById(R.id.rcv_layer_sticker);
        rcvLayer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Stored in a field because the adapter's drag listener, set in initEditor, starts drags
        // through the latest helper.
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(layerAdapter);
        layerTouchHelper = new ItemTouchHelper(itemMoveCallback);
        layerTouchHelper.attachToRecyclerView(rcvLayer);
        rcvLayer.setAdapter(layerAdapter);
        layerAdapter.refreshLayers();
        popupWindow.showAsDropDown(view);
    }
    /**
     * Order matters: views and fragments first, then drawables, then extras (which use those
     * drawables), listeners and the main menu; the background and stickers are built later.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_thumbnail);
        AppConstants.enabled = true;
        // For a draft, loadIntentExtras later replaces this with the templateNameKey extra.
        sessionId = String.valueOf(System.currentTimeMillis());
        new ThumbnailSizer(this);
        bindViews();

        // Dismissed in initEditor, or in initStickerView if the colour bitmap cannot be made.
        DialogManager.getInstance().showLoadingDialog(this, "Loading...");
        loadBackgroundDrawables(this);


        loadIntentExtras();
        setListeners();
        showToolFragment(1);
        prepareFonts();
        // initStickerView, and so the size-based placement in placeStickers, runs 500 ms later on
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                initStickerView();
            }
        }, 500);
    }

    /**
     * The GL view is released before the activity's own teardown.
     */
    @Override protected void onDestroy() {
        gpuImageView.release();
        super.onDestroy();
    }
    /**
     * Called once per delivered background bitmap. Shows it filled to the view's aspect with the
     * starting filter, places template elements, then makes the layer adapter and closes the
     * loading dialog.
     */
    private void initEditor()
    {
        gpuImageView.setImageBitmap(backgroundBitmap);
        gpuImageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);

        gpuImageView.setFilterWithConfig(filterConfig);

        gpuImageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                DebugLog.log("#Glide load Bitmap - mGPUImagePlusView - onsurfaceCreated");
            }
        });
        // Template elements are placed against the template's own width and height as the
        // reference size.
        if (template != null) {
            BitmapDrawable background = new BitmapDrawable(getResources(), backgroundBitmap);
            backgroundSticker = new DrawableSticker(background, this);
            backgroundSticker.setTag(template.getImagePath());
            backgroundSticker.setLocked(true);
            backgroundSticker.setVisible(true);
            backgroundSticker.setSelected(true);
            int bgWidth = template.getWidth();
            int bgHeight = template.getHeight();
            placeStickers(template.getElements(), bgWidth, bgHeight);
        }

        // Made after placement, so the layer list covers the stickers added above.
        layerAdapter = new LayerAdapter(this, stickerView);
        layerAdapter.setDragListener(new LayerAdapter.OnStartDragListener() {
            @Override
            public void onStartDrag(LayerAdapter.LayerHolder viewHolder) {
                layerTouchHelper.startDrag(viewHolder);
            }
        });
        DialogManager.getInstance().dismissLoading();
    }
    /**
     * Gives each "IMG" element with a drawable code its shared drawable; elements with no code are
     * left for the asset-icon path in placeStickerImage, and an empty list does nothing.
     */
    public void applyTemplateStickers(Template template) {
        List<StickerInfor> stickersList = template.getElements();
        if (stickersList.size() > 0) {
            for (int pos = 0; pos < stickersList.size(); ++pos) {
                StickerInfor si = stickersList.get(pos);
                if (si.getType().equals("IMG")) {
                    // type 10 stickers get their drawable from assets when placed
                    if (si.getTypeDrawableStatic() == StickerInfor.DRAWABLE_NONE) {

                    } else {
                        // Codes 1 to 8 map to fixed drawables, e.g. 7 to solidFillDrawable; every
                        // element with the same code gets the same Drawable object. Other codes
                        // leave the drawable null, so placeStickerImage places nothing for them.
                        switch (si.getTypeDrawableStatic()) {
                            case 1:
                                si.setDrawableStatic(strokeBorder1dp, 1);
                                break;
                            case 2:
                                si.setDrawableStatic(strokeBorder3dp, 2);
                                break;
                            case 3:
                                si.setDrawableStatic(strokeBorder15dp, 3);
                                break;
                            case 4:
                                si.setDrawableStatic(whiteStrokeBorder3dp, 4);
                                break;
                            case 5:
                                si.setDrawableStatic(whiteStrokeBorder1dp, 5);
                                break;
                            case 6:
                                si.setDrawableStatic(whiteCircleBorder2dp, 6);
                                break;
                            case 7:
                                si.setDrawableStatic(solidFillDrawable, 7);
                                break;

                            case 8:
                                si.setDrawableStatic(whiteSolidFillDrawable, 8);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }
}
