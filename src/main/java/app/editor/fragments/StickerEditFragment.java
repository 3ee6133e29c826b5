/*
 * Control bar for an image sticker. Each of six buttons shows its detail panel through the host
 * activity's showDetailFragment, and the done button calls resetSelection. The colour and opacity
 * panels call back into this fragment, which applies the change to the current DrawableSticker and
 * asks the sticker view to update it. The crop button also turns the sticker's drawable into a
 * bitmap and loads it into the activity's crop view with an arrow overlay. The panels are rebuilt,
 * and the activity cached, in onCreateView.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;
import cropiwa.config.CropIwaOverlayConfig;
import cropiwa.shape.CropIwaShape;
import app.editor.listeners.CropShapeFragment;
import app.editor.listeners.OpacityFragment;
import app.editor.listeners.StickerTextColorFragment;
import dordevan.util.BitmapLoader;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.util.TemplateExporter;

import java.io.IOException;

public class StickerEditFragment
        extends Fragment
        implements View.OnClickListener,
        StickerTextColorFragment.TextColorListener,
        OpacityFragment.OpacityListener {

    private LinearLayout rotateButton;
    private LinearLayout resizeButton;
    private LinearLayout moveStickerButton;
    private LinearLayout colorStickerButton;
    private LinearLayout opacityButton;
    private LinearLayout cropShapeButton;

    /**
     * Replaced by setupFragments on each onCreateView; onClick always shows the instances from the
     * latest view creation.
     */
    private TextColorFragment colorFragment;
    private OpacityStickerFragment opacityFragment;
    private CropShapeFragment cropFragment;
    private MoveStickerFragment moveFragment;
    private RotateFragment rotateFragment;
    private ResizeFragment resizeFragment;

    /**
     * Set by casting getActivity() in onCreateView, so the host must be an EditThumbnailVer2Activity. Every
     * handler below goes through it, so none may run before the view is created.
     */
    private EditThumbnailVer2Activity activity;

    public static StickerEditFragment newInstance() {
        Bundle args = new Bundle();
        StickerEditFragment fragment = new StickerEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fresh set of detail fragments each time the view is created. Only the colour and
     * opacity panels get this fragment as callback, so their changes arrive in onTextColorSelected and
     * onOpacityChanged.
     */
    private void setupFragments() {
        colorFragment = TextColorFragment.newInstance();
        opacityFragment = OpacityStickerFragment.newInstance();
        cropFragment = CropShapeFragment.newInstance();
        moveFragment = MoveStickerFragment.newInstance();
        rotateFragment = RotateFragment.newInstance();
        resizeFragment = ResizeFragment.newInstance();

        colorFragment.setCallback(this);
        opacityFragment.setOpacityListener(this);

        // Needs activity to be set already, which is why onCreateView performs the cast before
        // calling setupFragments.
        cropFragment.setCropView(activity.getCropView());
    }

    private void bindButtons(View view) {
        colorStickerButton = view.findViewById(AppResources.IdResources.txt_color_sticker);
        opacityButton = view.findViewById(AppResources.IdResources.txt_opacity);
        cropShapeButton = view.findViewById(AppResources.IdResources.txt_crop_shape);
        moveStickerButton = view.findViewById(AppResources.IdResources.txt_move_sticker);
        rotateButton = view.findViewById(AppResources.IdResources.txt_rotate);
        resizeButton = view.findViewById(AppResources.IdResources.txt_resize);
        colorStickerButton.setOnClickListener(this);
        opacityButton.setOnClickListener(this);
        cropShapeButton.setOnClickListener(this);
        moveStickerButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        resizeButton.setOnClickListener(this);

        // The done button is not kept in a field; only its click matters, and it is told apart by
        // id.
        view.findViewById(AppResources.IdResources.btn_done_sicker_control).setOnClickListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(AppResources.LayoutResources.fragment_edit_sticker_ver2, container, false);
        // Cast only once and kept across view re-creation, since the host activity does not change
        // while the fragment stays attached.
        if (activity == null) {
            activity = (EditThumbnailVer2Activity) getActivity();
        }
        bindButtons(view);
        setupFragments();
        return view;
    }

    /**
     * Turns the current sticker's drawable into a bitmap, saves it to get a Uri, and loads both
     * into the crop view. If saving throws, the exception is printed, a toast says so, and the crop
     * view keeps its previous visibility and image.
     */
    void showCropImage() {
        BaseSticker sticker = activity.getStickerView().getCurrentSticker();
        // Text stickers, or no selection, leave the crop view alone, although onClick has already
        // shown the crop panel.
        if (!(sticker instanceof DrawableSticker)) return;

        Bitmap drawableBitmap = BitmapLoader.drawableToBitmap(sticker.getDrawable());
        Uri uri;
        try {
            uri = TemplateExporter.saveBitmapToUri(getContext(), drawableBitmap);
            activity.getCropView().setVisibility(View.VISIBLE);
            activity.getCropView().setImageUri(uri);
            // The shape is built from one configureOverlay() result and set to ARROW. It is then
            // attached to the config from a second configureOverlay() call, which apply() commits.
            CropIwaShape options = new CropIwaShape(
                    activity.getCropView().configureOverlay());
            options.setShape(CropIwaShape.ARROW);
            CropIwaOverlayConfig crop = activity.getCropView().configureOverlay();
            crop.setCropShape(options);
            crop.apply();
            // The bitmap is set after the Uri, and bringToFront puts the crop view above its
            // siblings so it is drawn over the sticker canvas.
            activity.getCropView().setImage(drawableBitmap);
            activity.getCropView().bringToFront();
        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong! Please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTextColorSelected(String color, int layer) {
        BaseSticker sticker = activity.getStickerView().getCurrentSticker();
        if (sticker instanceof DrawableSticker) {
            DrawableSticker dr = (DrawableSticker) sticker;
            // parseColor throws IllegalArgumentException on a string it cannot read; "#FF0000",
            // for example, gives opaque red. The same layer value is used as both the tint target
            // and the recorded colour position.
            int colorInt = Color.parseColor(color);
            dr.setTint(colorInt, layer);
            dr.setColorPosition(layer);
            // Called after the sticker is changed, so the view redraws with the new tint.
            activity.getStickerView().updateSticker(sticker);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdResources.txt_color_sticker) {
            activity.showDetailFragment(colorFragment);
        } else if (v.getId() == AppResources.IdResources.txt_opacity) {
            activity.showDetailFragment(opacityFragment);
        } else if (v.getId() == AppResources.IdResources.txt_crop_shape) {
            activity.showDetailFragment(cropFragment);
            // The panel is shown first, then the sticker image is loaded into the crop view.
            showCropImage();
        } else if (v.getId() == AppResources.IdResources.txt_move_sticker) {
            activity.showDetailFragment(moveFragment);
        } else if (v.getId() == AppResources.IdResources.txt_rotate) {
            activity.showDetailFragment(rotateFragment);
        } else if (v.getId() == AppResources.IdResources.txt_resize) {
            activity.showDetailFragment(resizeFragment);
        } else if (v.getId() == AppResources.IdResources.btn_done_sicker_control) {
            // Done clears the selection through the activity; no panel is shown.
            activity.resetSelection();
        }
    }

    @Override
    public void onOpacityChanged(int progress) {
        BaseSticker sticker = activity.getStickerView().getCurrentSticker();
        if (sticker instanceof DrawableSticker) {
            DrawableSticker dr = (DrawableSticker) sticker;
            // The same value is set as drawable alpha and fill alpha. Fill alpha is what
            // OpacityStickerFragment reads when it opens, so 128 set here shows as 128 the next
            // time.
            dr.setDrawableAlpha(progress);
            dr.setFillAlpha(progress);
            activity.getStickerView().updateSticker(sticker);
        }
    }
}
