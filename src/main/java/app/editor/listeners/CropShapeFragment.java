package app.editor.listeners;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;

import cropiwa.CropIwaView;
import cropiwa.config.CropIwaOverlayConfig;
import cropiwa.shape.CropIwaShape;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel of twelve shape buttons plus cancel and crop. A shape tap builds a cropper from the crop
 * view and applies it back.
 */
public class CropShapeFragment extends Fragment implements View.OnClickListener {

    private ImageView cancelButton, shape1Button, shape2Button, shape3Button, shape4Button, shape5Button, shape6Button, shape7Button, shape8Button, shape9Button, shape10Button, shape11Button, shape12Button, cropButton;
    private CropIwaView cropView;

    private void initViews(View view) {
        cancelButton = view.findViewById(AppResources.IdResources.cancle_shape_crop);
        shape1Button = view.findViewById(AppResources.IdResources.shape_1);
        shape2Button = view.findViewById(AppResources.IdResources.shape_2);
        shape3Button = view.findViewById(AppResources.IdResources.shape_3);
        shape4Button = view.findViewById(AppResources.IdResources.shape_4);
        shape5Button = view.findViewById(AppResources.IdResources.shape_5);
        shape6Button =view .findViewById(AppResources.IdResources. shape_6);
        shape7Button = view.findViewById(AppResources.IdResources.shape_7);
        shape8Button = view.findViewById(AppResources.IdResources.shape_8);
        shape9Button = view.findViewById(AppResources.IdResources.shape_9);
        shape10Button = view.findViewById(AppResources.IdResources.shape_10);
        shape11Button = view.findViewById(AppResources.IdResources.shape_11);
        shape12Button = view.findViewById(AppResources.IdResources.shape_12);
        cropButton = view.findViewById(AppResources.IdResources.crop_shape);

        cancelButton.setOnClickListener(this);
        shape1Button.setOnClickListener(this);
        shape2Button.setOnClickListener(this);
        shape3Button.setOnClickListener(this);
        shape4Button.setOnClickListener(this);
        shape5Button.setOnClickListener(this);
        shape6Button.setOnClickListener(this);
        shape7Button.setOnClickListener(this);
        shape8Button.setOnClickListener(this);
        shape9Button.setOnClickListener(this);
        shape10Button.setOnClickListener(this);
        shape11Button.setOnClickListener(this);
        shape12Button.setOnClickListener(this);
        cropButton.setOnClickListener(this);

    }

    public static CropShapeFragment newInstance() {

        Bundle args = new Bundle();

        CropShapeFragment fragment = new CropShapeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its crop view: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view =inflater.inflate(AppResources.LayoutResources.shape_sticker_fragment,container,false);
        initViews(view);
        return view;
    }

    /**
     * Must be called before any tap, because onClick uses cropView without a null check.
     */
    public void setCropView(CropIwaView cropView) {
        this.cropView = cropView;
    }

    /**
     * Gives the selected image sticker the overlay's shape, fitted as the crop view shows it (a
     * centred square of 0.8 of the shorter side), as a polygon of relative points (shape type 3),
     * which the sticker draws and drafts store.
     */
    private void cropSticker() {
        StickerView stickerView = getActivity().findViewById(AppResources.IdResources.sticker_view);
        BaseSticker sticker = stickerView.getCurrentSticker();
        if (sticker instanceof DrawableSticker) {
            float width = sticker.getWidth(), height = sticker.getHeight(), side = Math.min(width, height) * .8f;
            Path path = cropView.configureOverlay().getCropShape().getPath(new RectF((width - side) / 2,
                    (height - side) / 2, (width + side) / 2, (height + side) / 2));
            // One point per pixel along the outline (PathMeasure, as minSdk 21 has no approximate)
            PathMeasure outline = new PathMeasure(path, true);
            float[] point = new float[2];
            List<Float> points = new ArrayList<>();
            for (float distance = 0; distance < outline.getLength(); distance++) {
                outline.getPosTan(distance, point, null);
                points.add(point[0] / width);
                points.add(point[1] / height);
            }
            ((DrawableSticker) sticker).setShapeType(3);
            ((DrawableSticker) sticker).setPolygonPoints(points);
            stickerView.invalidate();
        }
    }

    @Override
    public void onClick(View view) {
        // Crop shapes the sticker and cancel leaves it; both then hide the crop view.
        if (view.getId() == AppResources.IdResources.crop_shape || view.getId() == AppResources.IdResources.cancle_shape_crop) {
            if (view.getId() == AppResources.IdResources.crop_shape) {
                cropSticker();
            }
            cropView.setVisibility(View.GONE);
            return;
        }
        // Pick the shape for the tapped button, then apply it to the crop view's config
        CropIwaShape cropper;
        // A fresh cropper is built on every shape tap.
        cropper = new CropIwaShape(cropView.configureOverlay());
        if (view.getId()==AppResources.IdResources.shape_1){
            cropper.setShape(CropIwaShape.ARROW);
        }else if(view.getId()==AppResources.IdResources.shape_2){
            cropper.setShape(CropIwaShape.CERTIFICATE);
        }else if(view.getId()==AppResources.IdResources.shape_3){
            cropper.setShape(CropIwaShape.CIRCLE);
        }
        else if(view.getId()==AppResources.IdResources.shape_4){
            cropper.setShape(CropIwaShape.CRESCENT);
        }
        else if(view.getId()==AppResources.IdResources.shape_5){
            cropper.setShape(CropIwaShape.CROSS);
        }
        else if(view.getId()==AppResources.IdResources.shape_6){
            cropper.setShape(CropIwaShape.HEART);
        }
        else if(view.getId()==AppResources.IdResources.shape_7){
            cropper.setShape(CropIwaShape.HEXAGON);
        }
        else if(view.getId()==AppResources.IdResources.shape_8){
            // The constants do not follow button order: shape 8 takes ROUNDED_RECTANGLE and shape 12
            // takes POLYGON. Keep that pairing when adding or reordering shapes.
            cropper.setShape(CropIwaShape.ROUNDED_RECTANGLE);
        }
        else if(view.getId()==AppResources.IdResources.shape_9){
            cropper.setShape(CropIwaShape.ROUNDED_SQUARE);
        }
        else if(view.getId()==AppResources.IdResources.shape_10){
            cropper.setShape(CropIwaShape.STAR);
        }
        else if(view.getId()==AppResources.IdResources.shape_11){
            cropper.setShape(CropIwaShape.TRIANGLE);
        }
        else if(view.getId()==AppResources.IdResources.shape_12){
            cropper.setShape(CropIwaShape.POLYGON);
        }

        // The cropper is handed over before apply() is called on the same object. Keep that order.
        CropIwaOverlayConfig cropController = cropView.configureOverlay();
        cropController.setCropShape(cropper);
        cropController.apply();

    }

}
