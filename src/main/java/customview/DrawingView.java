/*
 * A custom Android view that records single-finger strokes and renders each one in one of four
 * ways: as a plain line, as an eraser, as text laid along the stroke, or as a rotated icon
 * repeated along it. Touch events grow a Path, and onDraw shows the committed off-screen bitmap
 * with the live path on top. On finger up the path is painted into that bitmap through drawCanvas
 * and then reset. Point bounds are tracked so getCroppedBitmap can cut a snapshot down to the
 * drawn area. onSizeChanged must run before any commit or clear, because it creates the bitmap and
 * canvas, and setupDrawing copies the size, colour and opacity fields into the paints.
 */
package customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrawingView extends View {
    private final Context context;
    private final Paint strokePaint;
    private final Paint outlinePaint;
    private final Paint eraserPaint;
    private final Paint iconPaint;
    private final Paint textPaint;

    private Bitmap iconBitmap = null;
    private Path drawPath;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    /**
     * Selects rendering in onDraw and on finger up: 1 is text along the path, 2 is icons along
     * curvePath, 3 is a plain stroke, and any other value erases; mode 4 also skips bound
     * tracking.
     */
    private int mode = 3;
    private String textContent = "";

    private float top;
    private float bottom;
    private float right;
    private float left;
    // true until the first point of a drawing sets all four bounds
    private boolean boundsEmpty = true;
    private float lastY;
    private float lastX;
    private int colorText = Color.WHITE;
    private int strokeColor = Color.TRANSPARENT;
    private int font = 3;

    private float sizeText = 40f;
    private int opacityText = 255;
    private float sizeIcon = 50f;
    private int opacityIcon = 255;
    private int colorLine = Color.WHITE;
    private float sizeLine = 5f;
    private int opacityLine = 255;
    private float sizeEraser = 60f;
    /**
     * Rebuilt after every handled touch event; onDraw reads it only when the path is non-empty,
     * which means a touch has already built it.
     */
    private PathMeasure pathMeasure;
    private boolean brushDrawingMode;

    /**
     * Top-left corner of the last crop, written by getCroppedBitmap.
     */
    private int cropOffsetX;
    private int cropOffsetY;

    private final Path curvePath;
    /**
     * Draws the outline first and the fill second, so the fill sits on top of the 5-pixel outline.
     */
    private void drawTextPath(final Canvas canvas) {
        outlinePaint.setTypeface(textPaint.getTypeface());
        outlinePaint.setTextSize(textPaint.getTextSize());
        outlinePaint.setStrokeWidth(5f);
        outlinePaint.setColor(strokeColor);

        // setColor has just given the outline the alpha of strokeColor, so the default transparent
        // colour leaves the outline invisible; an opaque red outline with opacityText 128 ends up
        // at alpha 128.
        if (outlinePaint.getAlpha() != 0)
            outlinePaint.setAlpha(textPaint.getAlpha());

        canvas.drawTextOnPath(textContent, drawPath, 0f, 0f, outlinePaint);
        canvas.drawTextOnPath(textContent, drawPath, 0f, 0f, textPaint);
    }

    /**
     * Height comes from the icon paint's stroke width (sizeIcon) and width keeps the aspect ratio:
     * a 200x100 icon with size 50 gives ratio 2 and a 100x50 bitmap, newly created on each call.
     */
    private Bitmap getScaledBitmap() {
        if (iconBitmap == null) return null;
        float ratio = (float) iconBitmap.getWidth() / (float) iconBitmap.getHeight();
        float targetHeight = iconPaint.getStrokeWidth();
        float targetWidth = (int) (ratio * targetHeight);
        return Bitmap.createScaledBitmap(iconBitmap, (int) targetWidth, (int) targetHeight, true);
    }
    private void setupDrawing(final Context context) {
        // Sharing curvePath in mode 2 lets touch strokes feed drawCurveIcons, which always
        // measures curvePath; a mode set later by setMode takes effect here only on the next
        // setupDrawing.
        if (mode == 2)
            drawPath = curvePath;
        else
            drawPath = new Path();

        strokePaint.setStrokeWidth(sizeLine);
        strokePaint.setColor(colorLine);
        strokePaint.setAlpha(opacityLine);
        textPaint.setTextSize(sizeText);
        textPaint.setColor(colorText);
        textPaint.setAlpha(opacityText);
        eraserPaint.setStrokeWidth(sizeEraser);
        eraserPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(sizeIcon);
        iconPaint.setAlpha(opacityIcon);
        // The constructor calls this while brushDrawingMode is still false, so the view starts
        // GONE.
        if (!brushDrawingMode) {
            setVisibility(GONE);
        }
    }
    /**
     * Wipes the committed bitmap to transparent and forgets the crop bounds. The screen updates on
     * the next invalidate.
     */
    public void clearCanvas(){
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // drawCanvas exists only after onSizeChanged, so this must not run before layout.
        drawCanvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Zeroed bounds make top >= bottom, so getCroppedBitmap returns null until something new
        // is drawn.
        top = bottom = left = right = 0;
        boundsEmpty = true;
    }
    public void drawCurveIcons(Canvas canvas){
        Bitmap bitmap = getScaledBitmap();
        if(bitmap == null) return ;
        float halfWidth = bitmap.getWidth()/2;
        float halfHeight = bitmap.getHeight()/2;
        PathMeasure pm = new PathMeasure(curvePath, false);
        // Starting half an icon width in keeps the first icon from overhanging the start of the
        // curve.
        float distance = bitmap.getWidth() / 2;
        float[] pos = new float[2];
        float[] tan = new float[2];
        while (distance < pm.getLength()) {
            pm.getPosTan(distance, pos, tan);
            // Converts the tangent to degrees so each icon turns with the curve direction.
            float angle = (float)(Math.atan2(tan[1], tan[0]) * 180 / Math.PI);
                canvas.save();
                // Translating by half the size and rotating about the centre puts the icon's
                // centre on the curve point.
                canvas.translate(pos[0] - halfWidth, pos[1] - halfHeight);
                canvas.rotate(angle, halfWidth, halfHeight);
                canvas.drawBitmap(bitmap, 0, 0, iconPaint);
                canvas.restore();
                // The step is half the icon diagonal plus 10: a 100x50 icon has a diagonal of
                // about 111.8, so icons are about 65.9 pixels apart.
                distance += Math.sqrt(bitmap.getWidth() * bitmap.getWidth() + bitmap.getHeight() * bitmap.getHeight())/2 + 10;
        }
    }
    public DrawingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        outlinePaint = new Paint();
        outlinePaint.setDither(true);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        //draw curve icon

        iconPaint = new Paint();
        curvePath = new Path();
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeJoin(Paint.Join.ROUND);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setAntiAlias(true);
        iconPaint.setFilterBitmap(true);
        iconPaint.setDither(true);
        iconPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setFilterBitmap(true);
        eraserPaint.setDither(true);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR makes eraser strokes set pixels to transparent instead of painting a colour.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                setupDrawing(context);
        this.context = context;
        // A software layer gives the CLEAR-mode eraser preview in onDraw the view's own bitmap
        // layer to act on.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    public Bitmap getCroppedBitmap() {

        // get view's bitmap
        Bitmap b = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(b);
        // draw renders the committed bitmap plus any in-progress path into the snapshot.
        draw(cv);

        // calculate bounds of drawing
        cropOffsetX = (int)getLeftCrop();
        cropOffsetY = (int)getTopCrop();
        int width = (int) (getRightCrop() - getLeftCrop());
        int height = (int) (getBottomCrop() -getTopCrop());

        // Rejects empty bounds and also a single tap or a perfectly straight horizontal or
        // vertical stroke, since those leave top == bottom or left == right.
        if (width > 0 && height > 0 && !(top >= bottom) && !(right <= left)) {
            // crop new bitmap with actual drawing bounds
            if(cropOffsetY <= 0)
                cropOffsetY = 0;
            if(cropOffsetX <= 0)
                cropOffsetX = 0;
            // Trims the size so the crop stays inside the snapshot: a 320-wide view with offset 22
            // and width 356 gets width 298.
            if (cropOffsetX + width >= b.getWidth())
                width = b.getWidth() - cropOffsetX ;
            if (cropOffsetY + height >= b.getHeight())
                height = b.getHeight() - cropOffsetY ;
            // cropOffsetX and cropOffsetY stay set for their getters, so callers can place the
            // crop within the view.
            b = Bitmap.createBitmap(b, cropOffsetX, cropOffsetY, width, height);

            return b;
        }

        return null;
    }
    /**
     * The first point seeds all four edges; later points only widen them, and every result is
     * clamped to the view's current size.
     */
    public void updateBounds(float x, float y) {
        if (boundsEmpty) {
            left = right = x;
            top = bottom = y;
            boundsEmpty = false;
        }
        if (x > right) right = x;
        if (x < left) left = x;

        if (y > bottom) bottom = y;
        if (y < top) top = y;

        if (top < 0) top = 0;
        if (left < 0) left = 0;
        if (right > getWidth()) right = getWidth();
        if (bottom > getHeight()) bottom = getHeight();
    }
    /**
     * Adds the same fixed 78-pixel margin that the other crop getters use.
     */
    public float getBottomCrop() {
        return bottom+  78f;
    }

    public boolean getBrushDrawingMode() {
        return brushDrawingMode;
    }


    public int getColorText() {
        return colorText;
    }

    public int getColorline() {
        return colorLine;
    }

    public int getFont() {
        return font;
    }
    public Bitmap getIcon() {
        return iconBitmap;
    }

    public float getLeftCrop() {
        return left-  78f;
    }

    public int getMode() {
        return mode;
    }

    public int getOpacityLine() {
        return opacityLine;
    }

    public int getOpacityText() {
        return opacityText;
    }

    public int getOpacityicon() {
        return opacityIcon;
    }

    public int getCropOffsetX() {
        return cropOffsetX;
    }

    public int getCropOffsetY() {
        return cropOffsetY;
    }

    public float getRightCrop() {
        return right+  78f;
    }


    public float getSizeEraser() {
        return sizeEraser;
    }

    public float getSizeLine() {
        return sizeLine;
    }
    public float getSizeicon() {
        return sizeIcon;
    }
    public float getSizetext() {
        return sizeText;
    }
    public int getStrokeColor() {
        return strokeColor;
    }
    public String getTextContent() {
        return textContent;
    }

    public float getTopCrop() {
        return top-  78f;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Committed strokes go down first so the live preview is drawn on top of them.
        canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
        switch (mode) {
            case 1:
                // Strokes shorter than 4 pixels draw no text in the preview or on commit.
                if (!drawPath.isEmpty() && pathMeasure.getLength() >= 4)
                    drawTextPath(canvas);
                break;
            case 2:
                // Icons are redrawn along curvePath each frame while the stroke is live.
                drawCurveIcons(canvas);
                break;
            case 3:
                canvas.drawPath(drawPath, strokePaint);
                break;
            default:
                canvas.drawPath(drawPath, eraserPaint);
                break;
        }
    }


    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Each size change replaces the bitmap with a blank one, so earlier strokes are lost while
        // the tracked bounds are kept.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if(brushDrawingMode){
            float pointX = event.getX();
            float pointY = event.getY();
            int pointerCount = event.getPointerCount();
            // Multi-touch events are refused and leave the path unchanged.
            if (pointerCount > 1) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    drawPath.moveTo(pointX, pointY);
                    lastX = pointX;
                    lastY = pointY;
                    // Eraser strokes in mode 4 do not widen the crop bounds.
                    if (mode != 4) {
                        updateBounds(pointX, pointY);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Curves to the midpoint using the previous point as the control, smoothing
                    // the stroke: a last point of (0,0) and a new one of (10,4) curve to (5,2).
                    drawPath.quadTo(lastX, lastY, (pointX + lastX) / 2, (pointY + lastY) / 2);
                    lastX = pointX;
                    lastY = pointY;
                    if (mode != 4)
                        updateBounds(pointX, pointY);
                    break;
                case MotionEvent.ACTION_UP:
                    if (mode != 4)
                        updateBounds(pointX, pointY);
                    drawPath.lineTo(pointX, pointY);
                    // The finished path is measured so the mode 1 length check sees the whole
                    // stroke.
                    pathMeasure = new PathMeasure(drawPath, false);
                    // Commits the stroke into the persistent bitmap using the same mode rules as
                    // onDraw.
                    if (mode == 1 && !drawPath.isEmpty() && pathMeasure.getLength() >= 4)
                        drawTextPath(drawCanvas);
                    else if (mode == 2)
                        drawCurveIcons(drawCanvas);
                    else if (mode == 3) {
                        drawCanvas.drawPath(drawPath, strokePaint);
                    }else {
                        drawCanvas.drawPath(drawPath, eraserPaint);
                    }
                    // Reset the path so it doesn't get drawn again.
                    drawPath.reset();
                    break;
                default:
                    return false;
            }
            // Re-measures after a possible reset so pathMeasure always matches drawPath.
            pathMeasure = new PathMeasure(drawPath, false);

            invalidate();
            // Returning true on down keeps the move and up events coming to this view.
            return true;
        }
        return false;
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.brushDrawingMode = brushDrawingMode;
        // Turning the mode off leaves visibility unchanged; touches are ignored from then on.
        if(brushDrawingMode) {
            setVisibility(VISIBLE);
            // Reapplies every stored size, colour and opacity and replaces drawPath according to
            // the current mode.
            setupDrawing(context);
        }
    }

    public void setColorText(int colorText) {
        this.colorText = colorText;
        textPaint.setColor(this.colorText);
        // setColor overwrites alpha, so the stored opacity is applied again.
        textPaint.setAlpha(opacityText);
    }

    public void setColorline(int colorLine) {
        this.colorLine = colorLine;
        strokePaint.setColor(this.colorLine);
        strokePaint.setAlpha(opacityLine);
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setIcon(Bitmap bitmapIcon) {
        this.iconBitmap = bitmapIcon;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOpacityLine(int opacityLine) {
        // The stroke paint takes this only on the next setupDrawing, reached through
        // setBrushDrawingMode(true).
        this.opacityLine = opacityLine;
    }

    public void setOpacityText(int opacityText) {
        this.opacityText = opacityText;
    }

    public void setOpacityicon(int opacityIcon) {
        this.opacityIcon = opacityIcon;
    }

    public void setSizeEraser(float sizeEraser) {
        // The eraser paint takes the new width only on the next setupDrawing.
        this.sizeEraser = sizeEraser;
    }

    public void setSizeLine(float sizeLine) {
        this.sizeLine = sizeLine;
        // Unlike the opacity and size setters, this applies to the paint at once.
        strokePaint.setStrokeWidth(this.sizeLine);
    }

    public void setSizeicon(float sizeIcon) {
        this.sizeIcon = sizeIcon;
    }

    public void setSizetext(float sizeText) {
        // textPaint gets the new size only on the next setupDrawing.
        this.sizeText = sizeText;
    }

    public void setStrokeColor(int strokeColor) {
        // drawTextPath reads this on every draw, so it applies to the next frame.
        this.strokeColor = strokeColor;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
}
