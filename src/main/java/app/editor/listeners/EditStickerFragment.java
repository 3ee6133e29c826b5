/*
 * Runs the sticker editing toolbar. Six option rows each open a detail panel in the host activity,
 * and a done button clears the selection. The fragment implements the colour and opacity callbacks
 * itself, so the panels it builds report straight back here. Each change is applied to the
 * activity's current sticker only when that sticker is a DrawableSticker. The host must be an
 * EditThumbnailActivity, read in onCreateView before setupFragments runs, because the crop panel
 * is handed the activity's crop view. Choosing crop also copies the sticker's image into that crop
 * view.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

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
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.util.TemplateExporter;
import dordevan.util.BitmapLoader;

import java.io.IOException;

public class EditStickerFragment extends Fragment implements View.OnClickListener,
        StickerTextColorFragment.TextColorListener,
        OpacityFragment.OpacityListener {

    /**
     * Option rows of the toolbar, each opening the panel of the matching kind through onClick.
     */
    private LinearLayout colorStickerLayout;
    private LinearLayout opacityLayout;
    private LinearLayout cropShapeLayout;
    private LinearLayout moveStickerLayout;
    private LinearLayout rotateLayout;
    private LinearLayout resizeLayout;

    /**
     * Detail panels, rebuilt by setupFragments on every onCreateView, so after the view is
     * re-created a fresh instance replaces the panel shown earlier.
     */
    private StickerTextColorFragment colorFragment;
    private OpacityFragment opacityFragment;
    private CropShapeFragment cropFragment;
    private MoveFragment moveFragment;
    private RotateFragment rotateFragment;
    private ResizeFragment resizeFragment;

    /**
     * Host activity, read on the first view creation and reused on later ones.
     */
    private EditThumbnailActivity editActivity;

    public EditStickerFragment() {
    }

    /**
     * The argument bundle is empty and nothing here reads it.
     */
    public static EditStickerFragment newInstance() {
        Bundle args = new Bundle();
        EditStickerFragment fragment = new EditStickerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void setupFragments() {

        colorFragment = StickerTextColorFragment.newInstance();
        opacityFragment = OpacityFragment.newInstance();
        cropFragment = CropShapeFragment.newInstance();
        moveFragment = MoveFragment.newInstance();
        rotateFragment = RotateFragment.newInstance();
        resizeFragment = ResizeFragment.newInstance();


        colorFragment.setColorListener(this);
        opacityFragment.setListener(this);
        cropFragment.setCropView(editActivity.getCropView());


    }

    /**
     * Every row and the done button share one click listener, and onClick tells them apart by view
     * id.
     */
    private void bindViews(View view) {

        colorStickerLayout = view.findViewById(AppResources.IdResources.txt_color_sticker);
        opacityLayout = view.findViewById(AppResources.IdResources.txt_opacity);
        cropShapeLayout = view.findViewById(AppResources.IdResources.txt_crop_shape);
        moveStickerLayout = view.findViewById(AppResources.IdResources.txt_move_sticker);
        rotateLayout = view.findViewById(AppResources.IdResources.txt_rotate);
        resizeLayout = view.findViewById(AppResources.IdResources.txt_resize);

        colorStickerLayout.setOnClickListener(this);
        opacityLayout.setOnClickListener(this);
        cropShapeLayout.setOnClickListener(this);
        moveStickerLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        resizeLayout.setOnClickListener(this);

        view.findViewById(AppResources.IdResources.btn_done_sicker_control).setOnClickListener(this);
    }

    /**
     * Acts only on a DrawableSticker; any other sticker type, or none, leaves the crop view
     * untouched. The sticker's drawable is turned into one bitmap, which is both saved to a Uri
     * and later set directly on the crop view.
     */
    void applyCropImage() {

        BaseSticker currentSticker = editActivity.getStickerView().getCurrentSticker();

        if (currentSticker instanceof DrawableSticker) {

            Bitmap backgroundBitmap = BitmapLoader.drawableToBitmap(currentSticker.getDrawable());
            try {
                // Saving comes first. If it throws, the crop view is never made visible, the error
                // is printed and a toast says so.
                Uri uri = TemplateExporter.saveBitmapToUri(getContext(), backgroundBitmap);

                editActivity.getCropView().setVisibility(View.VISIBLE);
                editActivity.getCropView().setImageUri(uri);

                // Build a shape from the crop view's config and set it back on that config
                cropiwa.shape.CropIwaShape options = new cropiwa.shape.CropIwaShape(editActivity.getCropView().configureOverlay());
                options.setShape(cropiwa.shape.CropIwaShape.ARROW);

                cropiwa.config.CropIwaOverlayConfig viewSource = editActivity.getCropView().configureOverlay();
                viewSource.setCropShape(options);
                viewSource.apply();

                // The same bitmap is set directly once the Uri and overlay are in place.
                // bringToFront then raises the crop view above its siblings in the parent.
                editActivity.getCropView().setImage(backgroundBitmap);
                editActivity.getCropView().bringToFront();
            } catch (IOException e) {

                e.printStackTrace();
                Toast.makeText(getContext(), "Something went wrong! Please try again!", Toast.LENGTH_SHORT).show();
            }


        }


    }


    /**
     * Drawable alpha and fill alpha get the same value. Because the opacity panel shows the fill
     * alpha when it opens, it reflects what was set here. updateSticker passes the changed sticker
     * back to the sticker view. Non-drawable stickers ignore the call.
     */
    @Override
    public void onOpacityChanged(int opacity) {


        BaseSticker currentSticker = editActivity.getStickerView().getCurrentSticker();

        if (currentSticker instanceof DrawableSticker) {
            DrawableSticker sticker = (DrawableSticker) currentSticker;
            sticker.setDrawableAlpha(opacity);
            sticker.setFillAlpha(opacity);
            editActivity.getStickerView().updateSticker(currentSticker);
        }

    }


    @Override
    public void onClick(View v) {
        // Each row shows its panel through the activity; only crop does extra work after that.
        if (v.getId() == AppResources.IdResources.txt_color_sticker) {
            editActivity.showDetailFragment(colorFragment);
        } else if (v.getId() == AppResources.IdResources.txt_opacity) {
            editActivity.showDetailFragment(opacityFragment);
        } else if (v.getId() == AppResources.IdResources.txt_crop_shape) {
            editActivity.showDetailFragment(cropFragment);
            // Runs after the crop panel is shown, so the crop view is made visible and loaded
            // while that panel is already in place.
            applyCropImage();
        } else if (v.getId() == AppResources.IdResources.txt_move_sticker) {
            editActivity.showDetailFragment(moveFragment);
        } else if (v.getId() == AppResources.IdResources.txt_rotate) {
            editActivity.showDetailFragment(rotateFragment);
        } else if (v.getId() == AppResources.IdResources.txt_resize) {
            editActivity.showDetailFragment(resizeFragment);
        } else if (v.getId() == AppResources.IdResources.btn_done_sicker_control) {
            // Done leaves panel handling to the activity's resetSelection.
            editActivity.resetSelection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.LayoutResources.edit_sticker_fragment, container, false);

        // The null check keeps the first activity reference when the view is re-created. The cast
        // throws if the host is any other activity.
        if (editActivity == null)
            editActivity = (EditThumbnailActivity) getActivity();
        // Views are bound before the panels exist, but no click can reach onClick before this view
        // is returned, so the panels are always ready by then.
        bindViews(view);
        setupFragments();

        return view;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
     * "red1". "#FF0000" works. The palette position goes to both the tint and the colour position.
     */
    @Override
    public void onTextColorSelected(String colorHex, int position) {

        BaseSticker currentSticker = editActivity.getStickerView().getCurrentSticker();

        if (currentSticker instanceof DrawableSticker) {

            ((DrawableSticker) currentSticker).setTint(Color.parseColor(colorHex), position);
            ((DrawableSticker) currentSticker).setColorPosition(position);
            // The tint and colour position are both set before updateSticker hands the sticker
            // back to the view.
            editActivity.getStickerView().updateSticker(currentSticker);
        }
    }
}
