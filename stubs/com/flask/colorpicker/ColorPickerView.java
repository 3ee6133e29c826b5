// Stand-in for QuadFlask colorpicker's ColorPickerView (not served): a flower of colour dots (hue round the centre, saturation outwards) where a touch picks a colour.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorChangedListener> listeners = new ArrayList<>();
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.BLACK);
    }

    /** Number of rings of dots, centre included (at least 2). */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize(Math.round(280 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float maxRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - 16 * getResources().getDisplayMetrics().density;
    }

    private int dotsInRing(int ring) {
        return ring == 0 ? 1 : Math.round((float) (2 * Math.PI * ring));
    }

    private static int colorAt(int ring, int rings, int index, int count) {
        return Color.HSVToColor(new float[]{360f * index / count, (float) ring / (rings - 1), 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = maxRadius() / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            int count = dotsInRing(ring);
            float dotRadius = gap / 2f * (.5f + .5f * ring / (density - 1));
            for (int index = 0; index < count; index++) {
                double angle = 2 * Math.PI * index / count;
                dotPaint.setColor(colorAt(ring, density, index, count));
                canvas.drawCircle(getWidth() / 2f + (float) (ring * gap * Math.cos(angle)),
                        getHeight() / 2f - (float) (ring * gap * Math.sin(angle)), dotRadius, dotPaint);
            }
        }
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        canvas.drawCircle(getWidth() / 2f + (float) (hsv[1] * maxRadius() * Math.cos(angle)),
                getHeight() / 2f - (float) (hsv[1] * maxRadius() * Math.sin(angle)), gap / 2f, markPaint);
    }

    /** Picks the dot nearest the finger and tells the listeners. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = getHeight() / 2f - event.getY();
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / maxRadius() * (density - 1)));
        int count = dotsInRing(ring);
        double angle = (Math.atan2(dy, dx) + 2 * Math.PI) % (2 * Math.PI);
        int color = colorAt(ring, density, (int) Math.round(angle / (2 * Math.PI) * count) % count, count);
        if (color != selectedColor) {
            selectedColor = color;
            for (OnColorChangedListener listener : listeners) {
                listener.onColorChanged(color);
            }
            invalidate();
        }
        return true;
    }

    /**
     * Only FLOWER exists in this stub; the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }
}
