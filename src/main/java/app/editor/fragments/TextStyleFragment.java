/*
 * Hosts the text-styling menu of the thumbnail editor: each menu tap asks the host activity to
 * show a detail panel, and each panel reports back through one of the listener interfaces this
 * class implements. Every callback fetches the current sticker from the activity's StickerView,
 * changes it only when it is a TextSticker, and invalidates the view so it redraws. The panels are
 * built and wired to this fragment in onCreateView, so callbacks expect a view to exist and
 * activity to be set. selectedMenu is shared state that tells onColorSelected which color property
 * a pick applies to.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;

import app.editor.listeners.FontFragment;
import app.editor.listeners.GradientTextFragment.GradientListener;
import app.editor.listeners.TextOpacityFragment;
import app.editor.listeners.ShadowFragment.ShadowListener;
import app.editor.listeners.StrokeFragment.StrokeChangeListener;
import app.editor.listeners.TextColorFragment;
import app.editor.listeners.TextureFragment.TextureListener;
import app.editor.listeners.TypeStyleFragment;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.TextProperties;

import dordevan.util.BitmapLoader;
import dordevan.util.DebugLog;

public class TextStyleFragment extends Fragment
        implements View.OnClickListener, FontFragment.FontSelectListener, TextColorFragment.ColorSelectListener, GradientListener, TextureListener, TextOpacityFragment.OpacityListener, ShadowListener, StrokeChangeListener, TypeStyleFragment.TypeStyleListener {
    private LinearLayout menuSizeText;
    private LinearLayout menuRotate;
    private LinearLayout menuFont, menuColor, menuGradient, menuTexture, menuOpacity, menuShadow, menuStroke, menuType,
            menuControl;
    /**
     * Detail panels are created on each view creation in initFragments and reused on later taps;
     * the resize and rotate panels are instead created new on every tap.
     */
    private FontPickerFragment fontFragment;
    private StickerColorFragment colorFragment;
    private GradientTextFragment gradientFragment;
    private TextureFragment textureFragment;
    private OpacityTextFragment opacityFragment;
    private ShadowFragment shadowFragment;
    private StrokeFragment strokeFragment;
    private TextTypeFragment typeFragment;

    private MoveStickerFragment controlFragment;
    /**
     * Host activity, cast from getActivity() in onCreateView; every callback goes through it to
     * reach the StickerView, so none may run before a view has been created.
     */
    private EditThumbnailVer2Activity activity;
    private FrameLayout detailContainer;
    /**
     * Target of the next color pick: 1 sends it to the text color and 2 to the background color.
     * onClick sets 1 when the color menu opens; with the start value 0 a pick only redraws.
     */
    private int selectedMenu = 0;
    private ImageView btnSave;
    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static TextStyleFragment newInstance() {

        Bundle bundle = new Bundle();
        TextStyleFragment fragment = new TextStyleFragment();

        fragment.setArguments(bundle);

        return fragment;
    }
    /**
     * Creates fresh panel instances and registers this fragment as the callback of each, so a
     * font, color, shadow or other pick lands in the matching method of this class.
     */
    private void initFragments() {
        fontFragment = FontPickerFragment.newInstance();
        colorFragment = StickerColorFragment.newInstance();
        gradientFragment = GradientTextFragment.newInstance();
        textureFragment = TextureFragment.newInstance();
        opacityFragment = OpacityTextFragment.newInstance();
        shadowFragment = ShadowFragment.newInstance();
        strokeFragment = StrokeFragment.newInstance();
        typeFragment = TextTypeFragment.newInstance();
        controlFragment = MoveStickerFragment.newInstance();



        fontFragment.setFontListener(this);
        colorFragment.setCallback(this);
        gradientFragment.setGradientListener(this);
        textureFragment.setListener(this);
        opacityFragment.setOpacityTextListener(this);
        shadowFragment.setCallback(this);
        strokeFragment.setCallback(this);
        typeFragment.setListener(this);
    }
    /**
     * Looks up every menu row and the save button in the inflated layout and routes all their taps
     * to onClick; each id must exist in the layout or setOnClickListener throws on null.
     */
    private void initViews(View view) {
        menuFont = view.findViewById(IdResources.menu_font);
        menuColor = view.findViewById(IdResources.menu_color);
        menuGradient = view.findViewById(IdResources.menu_gradient);
        menuTexture = view.findViewById(IdResources.menu_textture);
        menuOpacity = view.findViewById(IdResources.menu_opacity);
        menuShadow = view.findViewById(IdResources.menu_shadow);
        menuStroke = view.findViewById(IdResources.menu_stroke);
        menuType = view.findViewById(IdResources.menu_type);
        menuControl = view.findViewById(IdResources.menu_control);
        menuSizeText = view.findViewById(IdResources.menu_size_text);
        menuRotate = view.findViewById(IdResources.menu_rotate);
        btnSave = view.findViewById(IdResources.btn_save);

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
        btnSave.setOnClickListener(this);


        detailContainer = view.findViewById(IdResources.detail_container);
    }

    @Override
    public void onFontSelected(Typeface tf, int position) {
        StickerView stickerView = activity.getStickerView();
        BaseSticker currentSticker = stickerView.getCurrentSticker();

        // Non-text stickers ignore the pick. updateLayout runs after the typeface change and
        // before invalidate, so the redraw sees the re-laid-out text; the list position travels
        // with the typeface.
        if (currentSticker instanceof TextSticker) {
            ((TextSticker) currentSticker).setTypeface(tf, position);
            ((TextSticker) currentSticker).updateLayout();
            stickerView.invalidate();
        }
    }

    @Override
    public void toggleItalic() {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) currentSticker;
            // Flips the current flag, so a second tap restores the earlier state; the redraw below
            // runs even when no text sticker is selected.
            textSticker.setItalic(!textSticker.getItalic());
        }

        activity.getStickerView().invalidate();
    }

    @Override
    public void alignRight() {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) currentSticker;
            // ALIGN_OPPOSITE means right-aligned only for left-to-right text; for right-to-left
            // text it aligns left, and ALIGN_NORMAL in alignLeft flips the same way.
            textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            textSticker.updateLayout();

            activity.getStickerView().invalidate();
        }

    }

    @Override
    public void alignLeft() {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) currentSticker;
            textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            textSticker.updateLayout();

            activity.getStickerView().invalidate();
        }
    }

    @Override
    public void toggleUnderline() {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) currentSticker;
            textSticker.setUnderline(!textSticker.getUnderline());
        }

        activity.getStickerView().invalidate();
    }

    @Override
    public void onColorSelected(String colorStr, int position) {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();

        if (currentSticker instanceof TextSticker) {
            // Text color pick: stores -1 in the secondary slot that TextureFragment reads as its
            // highlighted texture, and drops the texture shader set by onTextureSelected.
            if (selectedMenu == 1) {
                ((TextSticker) currentSticker).setSecondaryColor(-1);
                ((TextSticker) currentSticker).setTextColor(Color.parseColor(colorStr), position);
                ((TextSticker) currentSticker).setShader(null);
            } else if (selectedMenu == 2) {
                ((TextSticker) currentSticker).setBgColor(Color.parseColor(colorStr), position);
            }
        }
        activity.getStickerView().invalidate();

    }

    @Override
    public void onOpacityChanged(int value) {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            // The value goes straight to BaseSticker.setAlpha without scaling; the type check
            // leaves non-text stickers unchanged.
            currentSticker.setAlpha(value);
            activity.getStickerView().invalidate();
        }
    }

    @Override
    public void onStrokeChanged(int color, int width) {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            ((TextSticker) currentSticker).setStroke(color, (float) width / 100);
            activity.getStickerView().invalidate();
        }
    }

    @Override
    public void onGradientXChanged(int color, int secondaryColor,int gradX) {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            // Reads the stored gradient to keep its Y while replacing X, so getGradient() must
            // return a property; gradX goes in as the second argument of setLinearGradient, the
            // other three coordinates being 0.
            TextProperties.GradientProperty gradientProperty = ((TextSticker) currentSticker).getGradient();

            ((TextSticker) currentSticker).setGradientProperty(new TextProperties.GradientProperty(gradX,gradientProperty.getGradientY(),color, secondaryColor));
            ((TextSticker) currentSticker).setLinearGradient(0f,gradX, 0f, 0f, color, secondaryColor);
            activity.getStickerView().invalidate();
        }

    }

    @Override
    public void onClick(View v) {
        // At most one branch of this chain matches; the save check below is a separate if. Only
        // the color menu sets selectedMenu.
        if (v.getId() == IdResources.menu_font) {

            activity.showDetailFragment(fontFragment);

        } else if (v.getId() == IdResources.menu_color) {
            selectedMenu = 1;
            activity.showDetailFragment(colorFragment);

        } else if (v.getId() == IdResources.menu_gradient) {
            activity.showDetailFragment(gradientFragment);

        } else if (v.getId() == IdResources.menu_textture) {
            activity.showDetailFragment(textureFragment);

        } else if (v.getId() == IdResources.menu_opacity) {
            activity.showDetailFragment(opacityFragment);

        }
        else if(v.getId() == IdResources.menu_shadow){
            activity.showDetailFragment(shadowFragment);
        }
        else if(v.getId() == IdResources.menu_stroke){
            activity.showDetailFragment(strokeFragment);
        }
        else if(v.getId() == IdResources.menu_type){
            activity.showDetailFragment(typeFragment);
        }else if(v.getId() == IdResources.menu_control){
            activity.showDetailFragment(controlFragment);
        } else if(v.getId()== IdResources.menu_size_text){
            // Resize and rotate panels are built new on each tap, unlike the panels reused from
            // initFragments.
            activity.showDetailFragment(ResizeFragment.newInstance());
        } else if (v.getId() == IdResources.menu_rotate) {
            activity.showDetailFragment(RotateFragment.newInstance());
        }
        // Save asks the activity to reset its selection and opens no panel.
        if (v.getId() == IdResources.btn_save) {
            activity.resetSelection();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(LayoutResources.fragment_text_ver2, container, false);
        // Keeps an activity set earlier; otherwise casts the host, which must be an
        // EditThumbnailVer2Activity or the cast throws.
        if (activity == null)
            activity = (EditThumbnailVer2Activity) getActivity();

        initViews(inflate);
        // Runs on every view creation, so each new view gets new panel instances wired to this
        // fragment.
        initFragments();
        return inflate;
    }

    @Override
    public void onShadowChanged(int radius, int dx, int dy, int color) {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            ((TextSticker) currentSticker).setShadow(new TextProperties.TextShadow(radius,dx,dy,color));
            activity.getStickerView().invalidate();
        }
    }

    @Override
    public void onGradientYChanged(int color, int secondaryColor,int gradY) {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            // Mirror of onGradientXChanged: gradY replaces the stored Y, keeps the stored X, and
            // is passed as the fourth argument of setLinearGradient.
            TextProperties.GradientProperty gradientProperty = ((TextSticker) currentSticker).getGradient();

            ((TextSticker) currentSticker).setGradientProperty(new TextProperties.GradientProperty(gradientProperty.getGradientX(),gradY,color, secondaryColor));
            ((TextSticker) currentSticker).setLinearGradient(0f,0f, 0f, gradY, color, secondaryColor);
            activity.getStickerView().invalidate();
        }
    }

    @Override
    public void onTextureSelected(String stringPathBg, int position) {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        DebugLog.log("stringPathBg: "+stringPathBg);

        Bitmap bitmap = BitmapLoader.loadBitmap(activity,stringPathBg);
        // REPEAT on both axes tiles the loaded image across the text instead of stretching it.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (currentSticker instanceof TextSticker) {
            ((TextSticker) currentSticker).setSecondaryColor(position);
            ((TextSticker) currentSticker).setShader(bitmapShader);
            activity.getStickerView().invalidate();
        }
    }

    @Override
    public void alignCenter() {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) currentSticker;
            textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            textSticker.updateLayout();

            activity.getStickerView().invalidate();
        }
    }

    @Override
    public void toggleBold() {
        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) currentSticker;
            textSticker.setBold(!textSticker.getBold());
        }

        activity.getStickerView().invalidate();
    }
}
