/*
 * Holds the state of one sticker in private fields, covering text styling, colors, rotation,
 * scale, shape, lock flags and a drawable, plus shared constants for sticker types, constraint
 * keys, shapes, drawable kinds and adjustment ranges.
 */
package com.priterix.dordevan.model;

import android.graphics.drawable.Drawable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import norbelia.sticker.stickerview.models.Constraint;

public final class StickerInfor {

    private String textColor;

    private int colorIconpos;

    private String bgColor;

    private Constraint constraints;

    private String uriPath;

    private int alpha;

    private boolean isBold;

    private boolean isI;

    private boolean isU;

    private float textSize;

    private float rotate;

    private float spaceLetter;

    private int colorIconFilter;

    private Drawable drawableStatic;

    private String textContent;

    private float scale;

    private String type;

    private int bgColorindex;

    private float mutiLine;

    private int posTextColor;

    private int shape;

    private List<Float> pathPercent;

    private int alig;

    private int font;

    private int typeDrawableStatic;

    private boolean isLockApart;

    private int posIcon;

    private boolean isLockAll;

    private boolean isIcon;

    public static final String PERCENTAGE = "percentage";

    /**
     * TXT, IMG and RECT are distinct strings, so a type string equal to one of them picks exactly
     * one sticker kind.
     */
    public static final String TYPE_STICKER_TXT = "TXT";

    public static final String TYPE_STICKER_IMG = "IMG";

    /**
     * Companion has only constructors; it is a single static instance with no state.
     */
    public static final Companion Companion = new Companion(null);

    public static final String TOP = "top";

    public static final String LEFT = "left";

    public static final String HEIGHT = "height";

    public static final String TYPE_STICKER_RECT = "RECT";

    public static final String WIDTH = "width";

    /**
     * Shape codes are 0, 1 and 3; no constant here uses 2.
     */
    public static final int SHAPE_DEFAUT = 0;

    public static final int SHAPE_DACBIET_TEMPLATE = 3;

    public static final int SHAPE_CIRCLE = 1;

    /**
     * Contrast defaults to the float 1 and brightness to the int 0; note the different types.
     */
    public static final float CONSTRAST_DEFAUT = 1;

    public static final int BRIGHTNESS_DEFAUT = 0;

    public static final String DEFAUT_COLOR = "#FFFFFF";

    public static final float DEFAUT_ANGLE = 0.0f;

    /**
     * Drawable kinds run from 10 to 18: DRAWABLE_NONE is 10, and DRAWABLE_TYPEn equals 10 + n, so
     * TYPE5 is 15.
     */
    public static final int DRAWABLE_NONE = 10;

    public static final int DRAWABLE_TYPE1 = 11;

    public static final int DRAWABLE_TYPE2 = 12;

    public static final int DRAWABLE_TYPE3 = 13;

    public static final int DRAWABLE_TYPE4 = 14;

    public static final int DRAWABLE_TYPE5 = 15;

    public static final int DRAWABLE_TYPE6 = 16;

    public static final int DRAWABLE_TYPE7 = 17;

    public static final int DRAWABLE_TYPE8 = 18;

    /**
     * The progress maxima differ: 200 for contrast, 300 for brightness.
     */
    public static final int MAX_PROGRESS_CONSTRAST = 200;

    public static final int MAX_PROGRESS_BRIGHT = 300;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
