/*
 * Geometry helper for arrays laid out as x, y pairs.
 */
package norbelia.sticker.stickerview;

import android.graphics.RectF;

public class PointUtils {

    /**
     * Sets out to the axis-aligned box around the x,y pairs in points.
     */
    public static void computeBounds(RectF out, float[] points) {
        out.set(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        // i + 1 < length drops a trailing odd value: {1, 2, 3} uses only the pair (1, 2).
        for (int i = 0; i + 1 < points.length; i += 2) {
            out.union(points[i], points[i + 1]);
        }
    }
}
