/*
 * Bundles the settings of a text sticker, plus two nested value types: TextShadow (radius,
 * offsets, color) and GradientProperty (position and two colors). createDefault builds the
 * starting state, filling text, color, font, alpha, shadow, gradient, shader index and alignment;
 * every other field keeps Java's zero, false or null default.
 */
package norbelia.sticker.stickerview.models;

import android.graphics.Color;
import android.graphics.Shader;

public class TextProperties {
    private String text;
    private int textSize;
    private String textColor;
    private int textAlpha;
    private int textColorIndex;
    private int textColorPos=0;
    private int fontIndex;
    private int textAlign;
    private int textStyle=0;
    private int backgroundColor;
    private int backgroundColorIndex;
    private int backgroundAlpha;
    private int backgroundBorder;
    private boolean isFullScreen;
    private int textWidth;
    private int textHeight;
    private int paddingHeight;
    private int paddingWidth;
    private boolean isShowBackground;

    private GradientProperty gradientProperty;
    private int textShaderIndex;
    private Shader textShader;

    private TextShadow textShadow;
    private int textShadowIndex;
    private String fontName;

    /**
     * Builds a fresh instance on each call, with new shadow and gradient objects, so changing one
     * result does not touch another.
     */
    public static TextProperties createDefault() {
        TextProperties tp = new TextProperties();
        tp.setText("DOUBLE TAP TO EDIT");
        // White as "#FFFFFF", the same string as StickerInfor.DEFAUT_COLOR; alpha 255 below is
        // fully opaque.
        tp.setTextColor("#FFFFFF");
        tp.setFontIndex(1);
        tp.setTextAlpha(255);
        tp.setTextShadow(new TextShadow(0, 0, 0, Color.RED));
        tp.setGradientProperty(new GradientProperty(0, 0, Color.RED, Color.WHITE));
        // Shader index -1 matches the starting textShaderIndex in StickerInfor.
        tp.setTextShaderIndex(-1);
        tp.setTextAlign(4);
        return tp;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setFontIndex(int fontStyle) {
        this.fontIndex = fontStyle;
    }

    public void setGradientProperty(GradientProperty gradientProperty) {
        this.gradientProperty = gradientProperty;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Package-private, unlike the other setters, so only code in this package, such as
     * createDefault, can set the alignment.
     */
    void setTextAlign(int graviti) {
        this.textAlign = graviti;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextShaderIndex(int textShaderIndex) {
        this.textShaderIndex = textShaderIndex;
    }

    public void setTextShadow(TextShadow textShadow) {
        this.textShadow = textShadow;
    }

    /**
     * Offsets and color are final; radius is not, but the shown code assigns it only in the
     * constructor, so a shadow is changed by building a new one and passing it to setTextShadow.
     */
    public static class TextShadow {
        private int radius;
        private final int dx;
        private final int dy;
        private final int colorShadow;

        public TextShadow(int radius, int dx, int dy, int colorShadow) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.colorShadow = colorShadow;
        }

        public int getColorShadow() {
            return colorShadow;
        }

        public int getDx() {
            return dx;
        }

        public int getDy() {
            return dy;
        }

        public int getRadius() {
            return radius;
        }

    }
    /**
     * No setters exist, so a gradient is changed by building a new one and passing it to
     * setGradientProperty; the same object may be shared by whoever holds it.
     */
    public static class GradientProperty {
        private int gradientX;
        private int gradientY;
        private int colorGradientStart;
        private int colorGradientEnd;

        public GradientProperty(int gradientX, int gradientY, int colorGradientStart, int colorGradientEnd) {
            this.colorGradientStart = colorGradientStart;
            this.colorGradientEnd = colorGradientEnd;
            this.gradientX = gradientX;
            this.gradientY = gradientY;
        }

        public int getColorGradientEnd() {
            return colorGradientEnd;
        }

        public int getColorGradientStart() {
            return colorGradientStart;
        }

        public int getGradientX() {
            return gradientX;
        }

        public int getGradientY() {
            return gradientY;
        }
    }

}
