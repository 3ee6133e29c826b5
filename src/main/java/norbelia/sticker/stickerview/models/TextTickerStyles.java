/*
 * Groups a text sticker's style as fields: a FontModel, color and shadow values, text size, alpha,
 * a Layout.Alignment, a Typeface and a StickerDrawable.
 */
package norbelia.sticker.stickerview.models;

import android.graphics.Typeface;
import android.text.Layout;

import norbelia.sticker.stickerview.StickerDrawable;

public class TextTickerStyles {
    private FontModel font;
    private String textColor;
    private int style;
    private String shadowColor;
    private int shadowDxDy, shadowRadius;
    private int textSize, alphaText;
    private Layout.Alignment alignment;
    private Typeface typeface;
    private StickerDrawable drawable;
}
