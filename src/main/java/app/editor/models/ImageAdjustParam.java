/*
 * Holds one adjustment's range and current slider position and maps the position onto that range
 * for a GL filter.
 */
package app.editor.models;

import org.wysaid.view.ImageGLSurfaceView;

public class ImageAdjustParam {
    public int filterType;

    public float minValue;
    public float maxValue;

    public float defaultValue;
    private float mappedValue;
    public float progress = 0.5f;

    public ImageAdjustParam(int filterType, float minValue, float defaultValue, float maxValue) {
        this.filterType = filterType;
        this.minValue = minValue;
        this.defaultValue = defaultValue;
        this.maxValue = maxValue;
        mappedValue = defaultValue;
    }

    /**
     * Piecewise linear: 0 gives min, 0.5 default, 1 max; with min 0.1, default 1, max 3, progress
     * 0.25 gives 0.55 and 0.75 gives 2.
     */
    public float interpolate(float progress) {
        float value = defaultValue;
        if (progress <= 0) {
            value = minValue;
        } else if (progress >= 1) {
            value = maxValue;
        } else if (progress <= 0.5f) {
            value = minValue + (defaultValue - minValue) * progress * 2f;
        } else {
            value = maxValue + (defaultValue - maxValue) * (1 - progress) * 2f;
        }
        return value;
    }

    public void applyValue(ImageGLSurfaceView glSurfaceView, float value, boolean updateInPreview) {
        // With no view nothing changes, not even the stored progress.
        if(glSurfaceView != null) {
            this.progress = value;
            this.mappedValue = interpolate(progress);
            // filterType doubles as the filter index in the GL view.
            glSurfaceView.setFilterIntensityForIndex(mappedValue, filterType, updateInPreview);
        }
    }
}
