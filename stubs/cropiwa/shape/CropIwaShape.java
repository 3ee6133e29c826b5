// Stand-in for the app's CropIwa crop shape (CropIwa not served; package cropiwa as the code imports it): one of twelve outlines, as the shape_* drawables name them.
package cropiwa.shape;

import android.graphics.Path;
import android.graphics.RectF;

import cropiwa.config.CropIwaOverlayConfig;

public class CropIwaShape {
    public static final int ARROW = 0;
    public static final int CERTIFICATE = 1;
    public static final int CIRCLE = 2;
    public static final int CRESCENT = 3;
    public static final int CROSS = 4;
    public static final int HEART = 5;
    public static final int HEXAGON = 6;
    public static final int POLYGON = 7;
    public static final int ROUNDED_RECTANGLE = 8;
    public static final int ROUNDED_SQUARE = 9;
    public static final int STAR = 10;
    public static final int TRIANGLE = 11;

    private int shape = CIRCLE;

    /** The shape for the overlay of this config (set on it with setCropShape). */
    public CropIwaShape(CropIwaOverlayConfig config) {
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    /** The outline of the shape fitted to the square area. */
    public Path getPath(RectF area) {
        Path path = new Path();
        float w = area.width();
        switch (shape) {
            case ARROW:
                return polygon(area, 0, .35f, .55f, .35f, .55f, .1f, 1, .5f, .55f, .9f, .55f, .65f, 0, .65f);
            case CERTIFICATE:
                return star(area, 16, .84f);
            case CRESCENT:
                path.addOval(area, Path.Direction.CW);
                Path bite = new Path();
                bite.addOval(new RectF(area.left + w * .3f, area.top - w * .1f, area.right + w * .3f, area.bottom - w * .1f),
                        Path.Direction.CW);
                path.op(bite, Path.Op.DIFFERENCE);
                return path;
            case CROSS:
                return polygon(area, .33f, 0, .67f, 0, .67f, .33f, 1, .33f, 1, .67f, .67f, .67f, .67f, 1, .33f, 1,
                        .33f, .67f, 0, .67f, 0, .33f, .33f, .33f);
            case HEART:
                path.moveTo(x(area, .5f), y(area, .25f));
                path.cubicTo(x(area, .5f), y(area, 0), x(area, 0), y(area, 0), x(area, 0), y(area, .35f));
                path.cubicTo(x(area, 0), y(area, .65f), x(area, .5f), y(area, .8f), x(area, .5f), y(area, 1));
                path.cubicTo(x(area, .5f), y(area, .8f), x(area, 1), y(area, .65f), x(area, 1), y(area, .35f));
                path.cubicTo(x(area, 1), y(area, 0), x(area, .5f), y(area, 0), x(area, .5f), y(area, .25f));
                path.close();
                return path;
            case HEXAGON:
                return star(area, 6, 1);
            case POLYGON:
                return star(area, 5, 1);
            case ROUNDED_RECTANGLE:
                path.addRoundRect(new RectF(area.left, y(area, .2f), area.right, y(area, .8f)), w * .1f, w * .1f,
                        Path.Direction.CW);
                return path;
            case ROUNDED_SQUARE:
                path.addRoundRect(area, w * .15f, w * .15f, Path.Direction.CW);
                return path;
            case STAR:
                return star(area, 5, .4f);
            case TRIANGLE:
                return polygon(area, .5f, 0, 1, 1, 0, 1);
            case CIRCLE:
            default:
                path.addOval(area, Path.Direction.CW);
                return path;
        }
    }

    private static float x(RectF area, float fraction) {
        return area.left + area.width() * fraction;
    }

    private static float y(RectF area, float fraction) {
        return area.top + area.height() * fraction;
    }

    /** A closed outline through the points, given as fractions of the area (x0, y0, x1, y1, ...). */
    private static Path polygon(RectF area, float... points) {
        Path path = new Path();
        path.moveTo(x(area, points[0]), y(area, points[1]));
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(x(area, points[i]), y(area, points[i + 1]));
        }
        path.close();
        return path;
    }

    /** A star of the given points, its inner corners at innerRatio of the radius (1 gives a regular polygon), point up. */
    private static Path star(RectF area, int points, float innerRatio) {
        Path path = new Path();
        float radius = area.width() / 2f;
        // 1 has no inner corners: every other corner only, so a regular polygon has the given points
        for (int i = 0; i < points * 2; i += innerRatio == 1 ? 2 : 1) {
            double angle = Math.PI * i / points - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * innerRatio;
            float px = area.centerX() + (float) (r * Math.cos(angle));
            float py = area.centerY() + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
        return path;
    }
}
