/*
 * Holds the geometry shared by every sticker: a transform matrix from the sticker's own
 * coordinates, which span 0 to getWidth() by 0 to getHeight(), to the coordinates it is drawn in,
 * plus flags for selection, lock and flips. Subclasses supply the size, the drawing and the
 * drawable, and the methods here derive rotation, scale, centers and hit tests from that size and
 * the matrix. contains builds padded corners with computeBoundPoints, maps them with mapPoints,
 * and removes the rotation before an axis-aligned test. Several methods write into arrays the
 * instance keeps, so calls on one sticker must not overlap across threads.
 */
package norbelia.sticker.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import norbelia.sticker.stickerview.util.DensityUtils;

public abstract class BaseSticker {
    protected boolean selected = false;
    /**
     * Scratch copy of the nine matrix values; getMatrixValue refills it on every call, so a value
     * read from it is only current until the next call.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Scratch arrays for contains, each of four x,y pairs except mappedPoint: boundPoints holds
     * the padded local corners, points holds them after the sticker matrix, mappedPoints holds
     * them after unrotation, and mappedPoint holds the touch point after unrotation.
     */
    private final float[] mappedPoints = new float[8];
    private final float[] mappedPoint = new float[2];
    private final float[] boundPoints = new float[8];
    private final float[] points = new float[8];
    private final RectF boundingBox = new RectF();
    /**
     * getMatrix hands out this same instance, so editing the returned object changes the sticker.
     */
    private final Matrix matrix = new Matrix();
    private boolean locked = false;
    private boolean horizontalFlip;
    private boolean verticalFlip;

    public abstract void draw(Canvas canvas);

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract BaseSticker setAlpha(int alpha);

    public abstract Drawable getDrawable();

    /**
     * Flips only reorder the corners that computeBoundPoints writes; returning this lets calls
     * chain.
     */
    public BaseSticker setHorizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
        return this;
    }

    public BaseSticker setVerticalFlip(boolean verticalFlip) {
        this.verticalFlip = verticalFlip;
        return this;
    }

    /**
     * Does nothing here; DrawableSticker overrides it to drop its drawable.
     */
    public void release() {
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Copies the values in, so later changes to the argument do not reach the sticker.
     */
    public BaseSticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public void toggleSelected() {
        this.selected = !this.selected;
    }

    public boolean contains(float[] point) {
        // Undo the sticker's rotation so the hit test can use an axis-aligned box.
        Matrix dsMatrix = new Matrix();
        dsMatrix.setRotate(-getRotation());
        // The 3dp padding is applied in local units, so it grows and shrinks with the sticker's
        // scale once mapped.
        computeBoundPoints(this.boundPoints, DensityUtils.dpToPx(3.0f));
        mapPoints(this.points, this.boundPoints);
        dsMatrix.mapPoints(this.mappedPoints, this.points);
        // The touch point goes through the same rotation, so its place relative to the corners is
        // kept; point needs an x and a y in slots 0 and 1.
        dsMatrix.mapPoints(this.mappedPoint, point);
        // For a matrix of rotation, uniform scale and translation, the unrotated corners form an
        // axis-aligned rectangle, so these bounds match the sticker box.
        PointUtils.computeBounds(this.boundingBox, this.mappedPoints);
        return this.boundingBox.contains(this.mappedPoint[0], this.mappedPoint[1]);
    }

    /**
     * Writes the local box grown by dp on each side as four x,y pairs into an array of at least 8;
     * every branch yields the same four points and only their order changes. With width 100,
     * height 50, dp 3 and no flip: (-3,-3), (103,-3), (-3,53), (103,53); a horizontal flip swaps
     * the x values within each row, giving (103,-3), (-3,-3), (103,53), (-3,53).
     */
    public void computeBoundPoints(float[] boundPoints, int dp) {
        if (!this.horizontalFlip) {
            if (!this.verticalFlip) {
                boundPoints[0] = 0 - dp;
                boundPoints[1] = 0 - dp;
                boundPoints[2] = getWidth() + dp;
                boundPoints[3] = 0 - dp;
                boundPoints[4] = 0 - dp;
                boundPoints[5] = getHeight() + dp;
                boundPoints[6] = getWidth() + dp;
                boundPoints[7] = getHeight() + dp;
                return;
            }
            // Vertical flip alone swaps the top and bottom rows.
            boundPoints[0] = 0 - dp;
            boundPoints[1] = getHeight() + dp;
            boundPoints[2] = getWidth() + dp;
            boundPoints[3] = getHeight() + dp;
            boundPoints[4] = 0 - dp;
            boundPoints[5] = 0 - dp;
            boundPoints[6] = getWidth() + dp;
            boundPoints[7] = 0 - dp;
        } else if (!this.verticalFlip) {
            boundPoints[0] = getWidth() + dp;
            boundPoints[1] = 0 - dp;
            boundPoints[2] = 0 - dp;
            boundPoints[3] = 0 - dp;
            boundPoints[4] = getWidth() + dp;
            boundPoints[5] = getHeight() + dp;
            boundPoints[6] = 0 - dp;
            boundPoints[7] = getHeight() + dp;
        } else {
            // With both flips, each corner moves to its diagonal opposite.
            boundPoints[0] = getWidth() + dp;
            boundPoints[1] = getHeight() + dp;
            boundPoints[2] = 0 - dp;
            boundPoints[3] = getHeight() + dp;
            boundPoints[4] = getWidth() + dp;
            boundPoints[5] = 0 - dp;
            boundPoints[6] = 0 - dp;
            boundPoints[7] = 0 - dp;
        }
    }

    public PointF getCenter() {
        PointF pointF = new PointF();
        fillCenter(pointF);
        return pointF;
    }

    /**
     * Center in local coordinates, before the matrix; float division keeps the half, so width 101
     * gives x 50.5.
     */
    public void fillCenter(PointF outPoint) {
        outPoint.set(getWidth() / 2.0f, getHeight() / 2.0f);
    }

    public float getRotation() {
        return calcRotation(this.matrix);
    }

    public float getScale() {
        return calcScale(this.matrix);
    }

    /**
     * Center after the sticker matrix; allocates its own scratch arrays, unlike mapCenter, whose
     * callers pass theirs in.
     */
    public PointF getMappedCenter() {
        PointF outPoint = getCenter();
        mapCenter(outPoint, new float[2], new float[2]);
        return outPoint;
    }

    /**
     * dst and src each need at least two slots; outPoint ends with the mapped center while src
     * keeps the local one.
     */
    public void mapCenter(PointF outPoint, float[] dst, float[] src) {
        fillCenter(outPoint);
        src[0] = outPoint.x;
        src[1] = outPoint.y;
        mapPoints(dst, src);
        outPoint.set(dst[0], dst[1]);
    }

    public void mapPoints(float[] dst, float[] src) {
        this.matrix.mapPoints(dst, src);
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * Slots 0 and 1 are the scale-x and skew-x values; for rotation t and scale s they hold s·cos
     * t and -s·sin t, so atan2 gives -t and the negation returns t in degrees, between -180 and
     * 180. Example: 30° at scale 2 gives 1.732 and -1, atan2 is -30°, result 30.
     */
    public float calcRotation(Matrix matrix) {
        return (float) Math.toDegrees(-Math.atan2(getMatrixValue(matrix, 1), getMatrixValue(matrix, 0)));
    }

    /**
     * Slots 0 and 3 hold s·cos t and s·sin t, so the root is s: for 30° at scale 2, sqrt(1.732² +
     * 1²) = 2. With unequal x and y scale it returns only the length of the first column.
     */
    public float calcScale(Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, 0), 2.0d) + Math.pow(getMatrixValue(matrix, 3), 2.0d));
    }

    /**
     * valueIndex follows the Matrix layout of 0 to 8; all nine values are copied on each call.
     */
    public float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[valueIndex];
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isHorizontalFlip() {
        return this.horizontalFlip;
    }

    public boolean isVerticalFlip() {
        return this.verticalFlip;
    }

    public boolean isSelected() {
        return this.selected;
    }
}
