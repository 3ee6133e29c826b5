/*
 * Text view whose glyphs are painted with a diagonal linear gradient, from the colorAccentD
 * resource at the top-left to colorAccent at the bottom-right. It also stores two colour ints with
 * plain getters and setters.
 */
package com.priterix.dordevan.animate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.priterix.dordevan.R;


public final class GradientTextView extends AppCompatTextView {
    private int primaryColor;
    private int secondaryColor;

    public GradientTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final int getPrimaryColor() {
        return this.primaryColor;
    }

    public final int getSecondaryColor() {
        return this.secondaryColor;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader's end points come from the view's size, so it is rebuilt only when layout
        // changes the bounds. CLAMP repeats the edge colours beyond those points.
        if (changed) {
            getPaint().setShader(new LinearGradient(0.0f, 0.0f, getWidth(), getHeight(), ContextCompat.getColor(getContext(), R.color.colorAccentD), ContextCompat.getColor(getContext(), R.color.colorAccent), Shader.TileMode.CLAMP));
        }
    }

    public final void setPrimaryColor(int color) {
        this.primaryColor = color;
    }

    public final void setSecondaryColor(int color) {
        this.secondaryColor = color;
    }
}
