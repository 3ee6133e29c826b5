/*
 * Keeps an ordered list of stickers plus one current sticker, and turns touch sequences into
 * changes to that sticker's matrix. A down picks a control of the current sticker, or else the
 * topmost sticker under the finger, and sets a mode. Moves rebuild the matrix from the one saved
 * on down, and the up sorts the gesture into tap, double tap, touch outside or drag end. Events go
 * to whichever of the two listener sets are set. onDraw and the exports share drawStickers; only
 * onDraw adds the border and controls.
 */
package norbelia.sticker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import norbelia.sticker.stickerview.util.DensityUtils;

/**
 * The editor's canvas. It draws its stickers in list order (index 0 at the bottom) and, for the
 * current one, a border and the controls: delete (top left), flip (top right), rotate (bottom
 * left) and zoom (bottom right). A drag moves the current sticker, two fingers zoom and rotate it,
 * a double tap asks to edit it and a tap on empty space unselects. Stickers whose isSelected() is
 * true are locked: they can be selected but stay put.
 */
public class StickerView extends FrameLayout {
    /**
     * Hit radius of the controls in pixels; the field is public and not final, so assigning it
     * changes hit testing for every StickerView.
     */
    public static float ICON_RADIUS = DensityUtils.dpToPx(12);
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int ICON = 3;
    /**
     * placeIcon puts icon i on corner pair i of corners, so these values fix both what a control
     * does and which corner it sits on.
     */
    private static final int ICON_DELETE = 0;
    private static final int ICON_FLIP = 1;
    private static final int ICON_ROTATE = 2;
    private static final int ICON_ZOOM = 3;

    /**
     * Can name a sticker that isn't in stickers, after setHandlingSticker or setStickerList;
     * onDraw and findIcon check contains before drawing or hitting its controls.
     */
    public BaseSticker currentSticker;
    /**
     * Drawn from index 0 up but searched from the end in findSticker, so the sticker drawn last
     * wins a touch where stickers overlap.
     */
    private final List<BaseSticker> stickers = new ArrayList<>();
    private final List<IconSticker> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch x,y pairs; after onDraw or findIcon runs, corners holds the current sticker's
     * corners in view pixels.
     */
    private final float[] bounds = new float[8];
    private final float[] corners = new float[8];
    /**
     * Sticker matrix when the gesture began. Each move resets to it and applies the full offset
     * since then, so nothing builds up across move events.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * Pivot of zoom and rotate: the sticker's mapped centre for a control gesture, the midpoint of
     * the two fingers for a pinch.
     */
    private final PointF midPoint = new PointF();
    private final int touchSlop;
    private StickerOperationListener listener;
    private OnStickerOperationListener onListener;
    private IconSticker currentIcon;
    private int mode = NONE;
    /**
     * Set once a drag passes the slop or a pinch starts; onUp treats the gesture as a tap only
     * while it is false.
     */
    private boolean moved;
    private float downX;
    private float downY;
    /**
     * Baselines of a zoom or rotate: the scale applied is distance / oldDistance and the turn is
     * the angle now minus oldRotation.
     */
    private float oldDistance;
    private float oldRotation;
    private BaseSticker lastTapped;
    private long lastTapTime;
    private String savedBG;
    private int oldProjectHeight;
    private int oldProjectWidth;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw unless this flag is cleared, and the stickers are painted in
        // onDraw.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(1));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setShadowLayer(2, 0, 0, Color.BLACK);
        iconPaint.setColor(Color.WHITE);
        // The index in this array becomes each icon's position and IconEvent action, so the order
        // must match ICON_DELETE, ICON_FLIP, ICON_ROTATE and ICON_ZOOM.
        int[] drawables = {R.drawable.ic_sticker_del, R.drawable.ic_sticker_overlap,
                R.drawable.ic_sticker_rotate, R.drawable.ic_sticker_expand};
        for (int position = 0; position < drawables.length; position++) {
            IconSticker icon = new IconSticker(ContextCompat.getDrawable(context, drawables[position]), position, context);
            icon.setOnIconEventListener(new IconEvent(position));
            icons.add(icon);
        }
    }

    /**
     * The two setters are overloads stored in separate fields, and both listeners get events, so
     * setting one never clears the other; a bare null argument matches both overloads and does not
     * compile.
     */
    public void setOnStickerOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onListener = listener;
    }

    public BaseSticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Does not add the sticker to the list; a sticker outside it gets no border or controls, and
     * the next down on the view replaces it.
     */
    public void setHandlingSticker(BaseSticker sticker) {
        currentSticker = sticker;
        invalidate();
    }

    public void clearSelection() {
        setHandlingSticker(null);
    }

    /**
     * The live list: index 0 is drawn first, at the bottom.
     */
    public List<BaseSticker> getStickerViewList() {
        return stickers;
    }

    /**
     * The elements are copied in, so later changes to the caller's list don't show here;
     * currentSticker is kept even when the new list lacks it.
     */
    public void setStickerList(List<BaseSticker> list) {
        stickers.clear();
        stickers.addAll(list);
        invalidate();
    }

    /**
     * Adds the sticker on top, centred and shrunk to fit the view when larger, and makes it
     * current.
     */
    public void addSticker(BaseSticker sticker) {
        Matrix matrix = sticker.getMatrix();
        // setTranslate replaces the whole matrix, so any rotation, scale or flip the sticker had
        // is dropped. Example: for a 1000 x 800 view and a 2000 x 400 sticker, the translate is
        // (-500, 200) and the scale is min(0.5, 2) = 0.5 about (500, 400), so the sticker ends up
        // spanning x 0 to 1000 and y 300 to 500.
        matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight());
        // scale >= 1 means the sticker fits, so small stickers are never enlarged; a view not yet
        // laid out (width or height 0) gives scale 0, and the shrink is skipped.
        if (scale > 0 && scale < 1) {
            matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        onAdded(sticker);
    }

    /**
     * Adds the sticker on top with the left and top of its box at x, y (view pixels). The rotation
     * and scale it already has are kept.
     */
    public void addSticker(BaseSticker sticker, float x, float y) {
        PointF center = sticker.getMappedCenter();
        float scale = sticker.getScale();
        // The offset moves the mapped centre to x + scale * width / 2. Example: scale 2, width
        // 100, centre x 300 and x = 10 give dx = 10 + 100 - 300 = -190, so the centre lands at 110
        // and the left edge at 10.
        sticker.getMatrix().postTranslate(x + scale * sticker.getWidth() / 2f - center.x,
                y + scale * sticker.getHeight() / 2f - center.y);
        stickers.add(sticker);
        onAdded(sticker);
    }

    private void onAdded(BaseSticker sticker) {
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        if (onListener != null) {
            onListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Left of the sticker's box in view pixels, the x that addSticker(sticker, x, y) takes.
     */
    public float getStickerX(BaseSticker sticker) {
        return sticker.getMappedCenter().x - sticker.getScale() * sticker.getWidth() / 2f;
    }

    public float getStickerY(BaseSticker sticker) {
        return sticker.getMappedCenter().y - sticker.getScale() * sticker.getHeight() / 2f;
    }

    public void rotateSticker(BaseSticker sticker, float degrees) {
        PointF center = sticker.getMappedCenter();
        sticker.getMatrix().postRotate(degrees, center.x, center.y);
        invalidate();
    }

    /**
     * Scales about the view's origin, so the position scales too: a draft places a text at
     * x / scale before scaling it.
     */
    public void scaleSticker(BaseSticker sticker, float scale) {
        sticker.getMatrix().postScale(scale, scale);
        invalidate();
    }

    public void updateSticker(BaseSticker sticker) {
        invalidate();
    }

    public void flipHorizontal() {
        flip(true);
    }

    public void flipVertical() {
        flip(false);
    }

    /**
     * Mirrors the current sticker about its own centre line; the flag keeps its corners in order.
     */
    private void flip(boolean horizontal) {
        BaseSticker sticker = currentSticker;
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getCenter();
        if (horizontal) {
            // preScale works in the sticker's own coordinates, so the pivot is the unmapped centre
            // from getCenter, and the mirror follows the sticker's rotation instead of the screen
            // axes.
            sticker.getMatrix().preScale(-1, 1, center.x, center.y);
            sticker.setHorizontalFlip(!sticker.isHorizontalFlip());
        } else {
            sticker.getMatrix().preScale(1, -1, center.x, center.y);
            sticker.setVerticalFlip(!sticker.isVerticalFlip());
        }
        if (listener != null) {
            listener.onStickerFlipped(sticker);
        }
        if (onListener != null) {
            onListener.onStickerFlipped(sticker);
        }
        invalidate();
    }

    private void removeCurrentSticker() {
        BaseSticker sticker = currentSticker;
        stickers.remove(sticker);
        currentSticker = null;
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        if (onListener != null) {
            onListener.onStickerDeleted(sticker);
        }
        invalidate();
    }

    public String getSavedBG() {
        return savedBG;
    }

    public void setSavedBG(String savedBG) {
        this.savedBG = savedBG;
    }

    public void setOldProjectHeight(int height) {
        this.oldProjectHeight = height;
    }

    public void setOldProjectWidth(int width) {
        this.oldProjectWidth = width;
    }

    /**
     * Writes a width x height PNG of the background with the stickers scaled from view pixels; no
     * border or controls. Note the height before the width.
     */
    public void exportBitmap(Bitmap background, File file, int height, int width) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        if (getWidth() > 0 && getHeight() > 0) {
            // Maps view pixels to output pixels per axis: a 540 x 960 view exported at 1080 x 1920
            // scales by 2 on both, and unequal ratios stretch the stickers. A view without a size
            // draws them unscaled.
            canvas.scale((float) width / getWidth(), (float) height / getHeight());
        }
        drawStickers(canvas);
        // An IOException is printed and not rethrown, so the method returns normally either way.
        try {
            FileOutputStream out = new FileOutputStream(file);
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        result.recycle();
    }

    /**
     * The stickers at view size, without border or controls.
     */
    public Bitmap createPreviewBitmap() {
        // Math.max keeps both sides at least 1 because createBitmap throws on a zero size, as
        // happens before the first layout; the caller owns the returned bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    private void drawStickers(Canvas canvas) {
        for (int i = 0; i < stickers.size(); i++) {
            stickers.get(i).draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStickers(canvas);
        BaseSticker sticker = currentSticker;
        if (sticker == null || !stickers.contains(sticker)) {
            return;
        }
        sticker.computeBoundPoints(bounds, 0);
        sticker.mapPoints(corners, bounds);
        // The lines join pairs 0-1, 0-2, 1-3 and 2-3, so the pairs must run top left, top right,
        // bottom left, bottom right for the border to close without diagonals.
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
        canvas.drawLine(corners[0], corners[1], corners[4], corners[5], borderPaint);
        canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
        canvas.drawLine(corners[4], corners[5], corners[6], corners[7], borderPaint);
        // Locked stickers keep the border but lose the controls; findIcon makes the same check, so
        // controls that aren't drawn can't be hit either.
        if (sticker.isSelected()) {
            return;
        }
        for (IconSticker icon : icons) {
            placeIcon(icon);
            icon.drawIcon(canvas, iconPaint);
        }
    }

    /**
     * Puts the icon on its corner of the current sticker; corners must hold the mapped corners.
     */
    private void placeIcon(IconSticker icon) {
        float x = corners[icon.getPosition() * 2];
        float y = corners[icon.getPosition() * 2 + 1];
        icon.setCenterX(x);
        icon.setCenterY(y);
        icon.getMatrix().setTranslate(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f);
    }

    private IconSticker findIcon(float x, float y) {
        BaseSticker sticker = currentSticker;
        if (sticker == null || sticker.isSelected() || !stickers.contains(sticker)) {
            return null;
        }
        sticker.computeBoundPoints(bounds, 0);
        sticker.mapPoints(corners, bounds);
        for (IconSticker icon : icons) {
            placeIcon(icon);
            // Icons are tried in delete, flip, rotate, zoom order and the first in range wins, so
            // on a sticker small enough for the controls to overlap, delete takes the touch.
            if (Math.hypot(x - icon.getCenterX(), y - icon.getCenterY()) <= ICON_RADIUS) {
                return icon;
            }
        }
        return null;
    }

    private BaseSticker findSticker(float x, float y) {
        float[] point = {x, y};
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(point)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                mode = NONE;
                currentIcon = findIcon(downX, downY);
                if (currentIcon != null) {
                    mode = ICON;
                    downMatrix.set(currentSticker.getMatrix());
                    midPoint.set(currentSticker.getMappedCenter());
                    oldDistance = (float) Math.hypot(downX - midPoint.x, downY - midPoint.y);
                    oldRotation = angle(downX - midPoint.x, downY - midPoint.y);
                    currentIcon.onActionDown(this, event);
                    break;
                }
                // A down over empty space sets currentSticker to null, which clears the selection;
                // the up then reports a touch outside.
                currentSticker = findSticker(downX, downY);
                if (currentSticker != null) {
                    mode = DRAG;
                    downMatrix.set(currentSticker.getMatrix());
                    if (onListener != null) {
                        onListener.onStickerTouchedDown(currentSticker);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a drag on an unlocked sticker with exactly two pointers turns into a pinch,
                // and a third finger is ignored. The matrix is saved again so the pinch starts
                // from where the drag left it.
                if (mode == DRAG && !currentSticker.isSelected() && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    moved = true;
                    downMatrix.set(currentSticker.getMatrix());
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    oldRotation = angle(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    if (listener != null) {
                        listener.onStickerZoomStarted(currentSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends the pinch in NONE, so the finger left down does not
                // resume the drag; moves do nothing until a new down.
                if (mode == ZOOM) {
                    mode = NONE;
                    if (onListener != null) {
                        onListener.onStickerZoomFinished(currentSticker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                onUp(event);
                break;
            default:
                break;
        }
        return true;
    }

    private void onMove(MotionEvent event) {
        if (mode == ICON) {
            currentIcon.onActionMove(this, event);
        } else if (mode == DRAG) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // Until the finger is touchSlop from the down point nothing moves, so jitter still
            // counts as a tap. Example: with a slop of 16 px, a move of (10, 10), about 14.1 px,
            // is ignored.
            if (!moved && Math.hypot(dx, dy) < touchSlop) {
                return;
            }
            if (!moved) {
                moved = true;
                if (listener != null) {
                    listener.onStickerDragStarted(currentSticker);
                }
            }
            if (!currentSticker.isSelected()) {
                currentSticker.getMatrix().set(downMatrix);
                currentSticker.getMatrix().postTranslate(dx, dy);
            }
        } else if (mode == ZOOM && event.getPointerCount() >= 2) {
            float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            float rotation = angle(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            Matrix matrix = currentSticker.getMatrix();
            matrix.set(downMatrix);
            // Example: fingers 200 px apart at the start and 300 px now scale by 1.5 about the
            // starting midpoint, which stays fixed even when both fingers slide.
            matrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
            // atan2 wraps at 180 degrees, so crossing it gives a difference near 360, which is the
            // same turn.
            matrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
        }
        invalidate();
    }

    private void onUp(MotionEvent event) {
        BaseSticker sticker = currentSticker;
        // The checks run in order: a control gesture never counts as a tap, nor does a moved one,
        // and only then is the touch sorted into outside, double tap or single tap.
        if (mode == ICON) {
            currentIcon.onActionUp(this, event);
        } else if (moved) {
            if (mode == DRAG && onListener != null) {
                onListener.onStickerDragFinished(sticker);
            }
        } else if (sticker == null) {
            if (listener != null) {
                listener.onStickerTouchOutside();
            }
            if (onListener != null) {
                onListener.onStickerUnselected();
            }
        } else if (sticker == lastTapped && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapped = null;
            if (listener != null) {
                listener.onStickerDoubleTapped(sticker);
            }
            if (onListener != null) {
                onListener.onStickerEditRequested(sticker);
            }
        } else {
            lastTapped = sticker;
            lastTapTime = event.getEventTime();
            if (listener != null) {
                listener.onStickerClicked(sticker);
            }
            if (onListener != null) {
                onListener.onStickerSelected(sticker);
            }
        }
        mode = NONE;
        currentIcon = null;
        invalidate();
    }

    private static float angle(float dx, float dy) {
        // Degrees from -180 to 180; since screen y grows downward, a positive angle turns
        // clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * What a control does: delete and flip act on release, zoom and rotate follow the finger about
     * the sticker's centre.
     */
    private class IconEvent implements OnIconEventListener {
        private final int action;

        IconEvent(int action) {
            this.action = action;
        }

        @Override
        public void onActionDown(StickerView stickerView, MotionEvent event) {
            if (action == ICON_ZOOM && listener != null) {
                listener.onStickerZoomStarted(currentSticker);
            }
        }

        @Override
        public void onActionMove(StickerView stickerView, MotionEvent event) {
            float dx = event.getX() - midPoint.x;
            float dy = event.getY() - midPoint.y;
            Matrix matrix = currentSticker.getMatrix();
            // oldDistance > 0 guards against a down exactly on the centre. Example: a down 50 px
            // from the centre, with the finger now 75 px away, scales the saved matrix by 1.5.
            if (action == ICON_ZOOM && oldDistance > 0) {
                float scale = (float) Math.hypot(dx, dy) / oldDistance;
                matrix.set(downMatrix);
                matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            } else if (action == ICON_ROTATE) {
                matrix.set(downMatrix);
                matrix.postRotate(angle(dx, dy) - oldRotation, midPoint.x, midPoint.y);
            }
        }

        @Override
        public void onActionUp(StickerView stickerView, MotionEvent event) {
            // Delete and flip act on release wherever the finger ends, even if it slid off the
            // control.
            if (action == ICON_DELETE) {
                removeCurrentSticker();
            } else if (action == ICON_FLIP) {
                flipHorizontal();
            } else if (action == ICON_ZOOM && onListener != null) {
                onListener.onStickerZoomFinished(currentSticker);
            } else if (action == ICON_ROTATE && listener != null) {
                listener.onStickerRotated(currentSticker);
            }
        }
    }
}
