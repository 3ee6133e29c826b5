// Stand-in for CropIwa's CropIwaOverlayConfig (CropIwa not served; package cropiwa as the code imports it): the crop shape of a CropIwaView's overlay.
package cropiwa.config;

import android.view.View;

import cropiwa.shape.CropIwaShape;

public class CropIwaOverlayConfig {
    private final View view;
    private CropIwaShape cropShape;

    public CropIwaOverlayConfig(View view) {
        this.view = view;
    }

    public CropIwaShape getCropShape() {
        return cropShape;
    }

    public CropIwaOverlayConfig setCropShape(CropIwaShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    /** Redraws the view with the current settings. */
    public void apply() {
        view.invalidate();
    }
}
