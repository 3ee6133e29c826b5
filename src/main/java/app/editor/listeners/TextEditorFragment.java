/*
 * Hosts the text-editing menu and applies the option panels' changes to whatever sticker the
 * activity's StickerView has selected. onCreateView binds the menu rows, then builds one instance
 * of each option panel and registers this fragment as its callback; tapping a row hands the
 * matching panel to the activity's showDetailFragment. Each callback fetches the current sticker,
 * acts only when it is a TextSticker, writes the new property and invalidates the view so it
 * redraws. colorMode routes colour picks, and the sticker's secondary colour value doubles as the
 * selected texture index that TextureFragment reads back.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.TextProperties;
import thumbnail.maker.app.R;
import dordevan.util.BitmapLoader;

public class TextEditorFragment extends Fragment implements View.OnClickListener,
        FontFragment.FontSelectListener, TextColorFragment.ColorSelectListener, GradientTextFragment.GradientListener,
        TextureFragment.TextureListener, TextOpacityFragment.OpacityListener, ShadowFragment.ShadowListener,
        StrokeFragment.StrokeChangeListener, TypeStyleFragment.TypeStyleListener {
    private LinearLayout menuFont;
    private LinearLayout menuColor;
    private LinearLayout menuGradient;
    private LinearLayout menuTexture;
    private LinearLayout menuOpacity;
    private LinearLayout menuShadow;
    private LinearLayout menuStroke;
    private LinearLayout menuType;
    private LinearLayout menuControl;
    private LinearLayout menuSizeText;
    private LinearLayout menuRotate;
    private ImageView saveButton;
    private FrameLayout detailContainer;
    /**
     * Resolved from getActivity() on the first onCreateView and reused afterwards; every callback
     * dereferences it, so callbacks rely on onCreateView having run.
     */
    private EditThumbnailActivity activity;
    private FontFragment fontController;
    private TextColorFragment colorController;
    private GradientTextFragment gradientController;
    private TextureFragment textureController;
    private TextOpacityFragment opacityController;
    private ShadowFragment shadowController;
    private StrokeFragment strokeController;
    private TypeStyleFragment typeController;
    private MoveFragment controlController;

    // 1 = text color, 2 = background color
    private int colorMode = 0;

    public TextEditorFragment() {
    }

    public static TextEditorFragment newInstance() {
        return new TextEditorFragment();
    }

    /**
     * Creates fresh panel instances on every call, so each onCreateView gets a new set; eight
     * panels get this fragment as their listener, while the MoveFragment instance gets none here.
     */
    private void initControllers() {
        fontController = FontFragment.newInstance();
        colorController = TextColorFragment.newInstance();
        gradientController = GradientTextFragment.newInstance();
        textureController = TextureFragment.newInstance();
        opacityController = TextOpacityFragment.newInstance();
        shadowController = ShadowFragment.newInstance();
        strokeController = StrokeFragment.newInstance();
        typeController = TypeStyleFragment.newInstance();
        controlController = MoveFragment.newInstance();

        fontController.setListener(this);
        colorController.setColorListener(this);
        gradientController.setListener(this);
        textureController.setListener(this);
        opacityController.setOpacityListener(this);
        shadowController.setShadowListener(this);
        strokeController.setChangeListener(this);
        typeController.setListener(this);
    }

    /**
     * Every id must exist in text_fragment, because findViewById returns null for a missing id and
     * the following setOnClickListener call would then throw.
     */
    private void bindViews(View view) {
        menuFont = view.findViewById(R.id.menu_font);
        menuColor = view.findViewById(R.id.menu_color);
        menuGradient = view.findViewById(R.id.menu_gradient);
        menuTexture = view.findViewById(R.id.menu_textture);
        menuOpacity = view.findViewById(R.id.menu_opacity);
        menuShadow = view.findViewById(R.id.menu_shadow);
        menuStroke = view.findViewById(R.id.menu_stroke);
        menuType = view.findViewById(R.id.menu_type);
        menuControl = view.findViewById(R.id.menu_control);
        menuSizeText = view.findViewById(R.id.menu_size_text);
        menuRotate = view.findViewById(R.id.menu_rotate);
        saveButton = view.findViewById(R.id.btn_save);
        menuFont.setOnClickListener(this);
        menuColor.setOnClickListener(this);
        menuGradient.setOnClickListener(this);
        menuTexture.setOnClickListener(this);
        menuOpacity.setOnClickListener(this);
        menuShadow.setOnClickListener(this);
        menuStroke.setOnClickListener(this);
        menuType.setOnClickListener(this);
        menuControl.setOnClickListener(this);
        menuSizeText.setOnClickListener(this);
        menuRotate.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        detailContainer = view.findViewById(R.id.detail_container);
    }

    /**
     * updateLayout runs before invalidate so the redraw uses the new typeface; with no selection
     * or a non-text sticker nothing happens, not even a redraw.
     */
    @Override
    public void onFontSelected(Typeface font, int style) {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            sticker.setTypeface(font, style);
            sticker.updateLayout();
            stickerView.invalidate();
        }
    }

    /**
     * Flips the current flag instead of setting a fixed value, so two taps restore the original;
     * unlike the alignment methods it calls no updateLayout, and it invalidates even when no text
     * sticker is selected.
     */
    @Override
    public void toggleBold() {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            boolean oldState = sticker.getBold();
            sticker.setBold(!oldState);
        }
        stickerView.invalidate();
    }

    @Override
    public void toggleItalic() {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            boolean oldState = sticker.getItalic();
            sticker.setItalic(!oldState);
        }
        stickerView.invalidate();
    }

    /**
     * ALIGN_OPPOSITE is the end side of the text direction, which is the right edge only for
     * left-to-right text; updateLayout precedes the redraw so the new alignment is used.
     */
    @Override
    public void alignRight() {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            sticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            sticker.updateLayout();
            stickerView.invalidate();
        }
    }

    /**
     * ALIGN_NORMAL follows the text direction, so this is the left edge for left-to-right text.
     */
    @Override
    public void alignLeft() {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            sticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            sticker.updateLayout();
            stickerView.invalidate();
        }
    }

    @Override
    public void alignCenter() {
        StickerView stickerView = activity.getStickerView();
        final BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            sticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            sticker.updateLayout();
            stickerView.invalidate();
        }
    }

    @Override
    public void toggleUnderline() {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            boolean oldState = sticker.getUnderline();
            sticker.setUnderline(!oldState);
        }
        stickerView.invalidate();
    }

    /**
     * The panel's value goes to setAlpha unscaled, so its range must match what setAlpha expects.
     */
    @Override
    public void onOpacityChanged(int opacity) {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            baseSticker.setAlpha(opacity);
            stickerView.invalidate();
        }
    }

    /**
     * Divides the integer width by 100 for a fractional stroke: a width of 250 becomes 2.5f, and 0
     * gives 0f.
     */
    @Override
    public void onStrokeChanged(int color, int width) {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            sticker.setStroke(color, width / 100.0f);
            stickerView.invalidate();
        }
    }

    /**
     * In mode 1 the text colour is set, the secondary value is reset to Color.WHITE and the shader
     * installed by onTextureSelected is cleared; in mode 2 the background colour is set; in mode 0
     * nothing changes. Color.parseColor throws IllegalArgumentException for a string it cannot
     * parse.
     */
    @Override
    public void onColorSelected(String color, int position) {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            if (colorMode == 1) {
                TextSticker sticker = (TextSticker) baseSticker;
                sticker.setSecondaryColor(Color.WHITE);
                sticker.setTextColor(Color.parseColor(color), position);
                sticker.setShader(null);
            } else if (colorMode == 2) {
                TextSticker sticker = (TextSticker) baseSticker;
                sticker.setBgColor(Color.parseColor(color), position);
            }
        }

        stickerView.invalidate();
    }

    /**
     * Rebuilds the stored gradient from the new x and the previously stored y so the other axis
     * persists: stored x 10, y 40 with x1 = 60 becomes 60, 40. The shader is then built from x1
     * alone with zeros elsewhere; getGradient must not return null.
     */
    @Override
    public void onGradientXChanged(int startColor, int endColor, int x1) {
        StickerView stickerView = activity.getStickerView();
        final BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            TextProperties.GradientProperty val = sticker.getGradient();
            TextProperties.GradientProperty newVal = new TextProperties.GradientProperty(x1, val.getGradientY(), startColor, endColor);
            sticker.setGradientProperty(newVal);
            sticker.setLinearGradient(0, x1, 0, 0, startColor, endColor);
            stickerView.invalidate();
        }
    }

    /**
     * Mirror of onGradientXChanged: the stored x is kept, y1 replaces y, and the shader is built
     * from y1 alone.
     */
    @Override
    public void onGradientYChanged(int startColor, int endColor, int y1) {
        StickerView stickerView = activity.getStickerView();
        final BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            TextProperties.GradientProperty val = sticker.getGradient();
            TextProperties.GradientProperty newVal = new TextProperties.GradientProperty(val.getGradientX(), y1, startColor, endColor);
            sticker.setGradientProperty(newVal);
            sticker.setLinearGradient(0, 0, 0, y1, startColor, endColor);
            stickerView.invalidate();
        }
    }

    /**
     * Each menu row maps to one panel; the size and rotate panels are created anew on every tap
     * rather than kept in fields. The save check sits outside the else-if chain and clears the
     * activity's selection.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_font) { // font
            activity.showDetailFragment(fontController);

        } else if (v.getId() == R.id.menu_color) {
            colorMode = 1;
            activity.showDetailFragment(colorController);
        } else if (v.getId() == R.id.menu_gradient) {
            activity.showDetailFragment(gradientController);
        } else if (v.getId() == R.id.menu_textture) {
            activity.showDetailFragment(textureController);
        } else if (v.getId() == R.id.menu_opacity) {
            activity.showDetailFragment(opacityController);
        } else if (v.getId() == R.id.menu_shadow) {
            activity.showDetailFragment(shadowController);
        } else if (v.getId() == R.id.menu_stroke) {
            activity.showDetailFragment(strokeController);
        } else if (v.getId() == R.id.menu_type) {
            activity.showDetailFragment(typeController);
        } else if (v.getId() == R.id.menu_control) {
            activity.showDetailFragment(controlController);
        } else if (v.getId() == R.id.menu_size_text) {
            ResizeFragment sizeTextFragment = ResizeFragment.newInstance();
            activity.showDetailFragment(sizeTextFragment);
        } else if (v.getId() == R.id.menu_rotate) {
            RotateFragment rotateFragment = RotateFragment.newInstance();
            activity.showDetailFragment(rotateFragment);
        }
        if (v.getId() == R.id.btn_save) {
            activity.resetSelection();
        }
    }

    /**
     * The activity is cached first, the views are bound, and the panels are built last, so their
     * listeners point at this fragment before the user can tap a row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_fragment, container, false);
        if (activity == null) {
            activity = (EditThumbnailActivity) getActivity();
        }
        bindViews(view);
        initControllers();
        return view;
    }

    /**
     * Replaces the whole shadow with a new TextShadow built from the four values.
     */
    @Override
    public void onShadowChanged(int radius, int dx, int dy, int color) {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            sticker.setShadow(new TextProperties.TextShadow(radius, dx, dy, color));
            stickerView.invalidate();
        }
    }

    /**
     * The loaded image is wrapped in a shader that tiles in both directions, so a small texture
     * covers text of any size; this runs before the type check, even with no text sticker
     * selected. The id is stored as the secondary colour value, which TextureFragment reads as the
     * position to highlight.
     */
    @Override
    public void onTextureSelected(String path, int id) {
        StickerView stickerView = activity.getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();

        Bitmap bitmap = BitmapLoader.loadBitmap(activity, path);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            sticker.setSecondaryColor(id);
            sticker.setShader(shader);
            stickerView.invalidate();
        }
    }
}
