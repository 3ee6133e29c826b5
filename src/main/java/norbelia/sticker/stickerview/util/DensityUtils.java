package norbelia.sticker.stickerview.util;

import android.content.res.Resources;

public class DensityUtils {

    /**
     * Converts dp unit to equivalent device specific value.
     *
     * @param dp A value in dp to convert to pixels.
     * @return integer value of converted pixels.
     */
    public static int dpToPx(final float dp) {
        // Uses the system display density rather than a context's; e.g. 10 dp at density 2.75 is
        // 27.5, which rounds to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
