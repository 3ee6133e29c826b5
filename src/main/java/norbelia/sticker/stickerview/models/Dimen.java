/*
 * Stores one template measure and scales it to a view's size in resolve.
 */
package norbelia.sticker.stickerview.models;

/**
 * One template measure: with percentage 0 the value is in template pixels, otherwise it is a
 * percent of the view size.
 */
public class Dimen {
    private int percentage;
    private float value;

    public Dimen(int percentage, float value) {
        this.percentage = percentage;
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    /**
     * Maps the value from a template of templateSize pixels to a view of viewSize pixels.
     */
    public float resolve(int templateSize, int viewSize) {
        if (percentage != 0) {
            return value * viewSize / 100f;
        }
        // With percentage 0, a value of 190 in a 1280-pixel template on a 640-pixel view gives 190
        // * 640 / 1280 = 95. A template size of 0 returns the value unscaled instead of dividing
        // by zero.
        return templateSize == 0 ? value : value * viewSize / templateSize;
    }
}
