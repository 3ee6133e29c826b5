package app.editor.models;

/**
 * Shared static state for the adjustment screens. Index 0 is brightness, 1 contrast, 2 saturation,
 * 3 sharpness and 4 exposure.
 */
public class AdjustParams {
    private static ImageAdjustParam brightnessParam = new ImageAdjustParam(0, -1f, 0f, 1f);

    private static ImageAdjustParam contrastParam = new ImageAdjustParam(1, 0.1f, 1f, 3f);

    private static ImageAdjustParam saturationParam = new ImageAdjustParam(2, 0f, 1f, 3f);

    private static ImageAdjustParam sharpnessParam = new ImageAdjustParam(3, -1f, 0f, 10f);

    private static ImageAdjustParam exposureParam = new ImageAdjustParam(4, -2f, 0f, 2f);

    public static ImageAdjustParam getParam(int index) {
        // The array is rebuilt on each call, so it picks up the instances set by resetParams. An
        // index outside 0..4 throws ArrayIndexOutOfBoundsException.
        ImageAdjustParam[] params = {brightnessParam, contrastParam, saturationParam, sharpnessParam, exposureParam};
        return params[index];
    }

    /**
     * This creates new instances instead of changing fields, so anyone holding an old reference
     * keeps the old values.
     */
    public static void resetParams() {
        brightnessParam = new ImageAdjustParam(0, -1f, 0f, 1f);
        contrastParam = new ImageAdjustParam(1, 0.1f, 1f, 3f);
        saturationParam = new ImageAdjustParam(2, 0f, 1f, 3f);
        sharpnessParam = new ImageAdjustParam(3, -1f, 0f, 10f);
        exposureParam = new ImageAdjustParam(4, -2f, 0f, 2f);
    }
}
