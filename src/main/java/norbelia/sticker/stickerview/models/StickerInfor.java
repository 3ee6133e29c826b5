/*
 * Describes one sticker as plain state: whether it is an image or text (type), where it sits
 * (constraints), and its text, color, font, shadow, gradient, stroke, flip, lock and image-shadow
 * settings. Its methods only store or return fields, with no checks or conversion of the values
 * given. The three-argument constructor fills type, position and text and sets color, angle,
 * shape, background and font defaults, while the empty constructor leaves those null or zero.
 * Template keeps a list of these objects and reads type and uriPath from them.
 */
package norbelia.sticker.stickerview.models;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

public class StickerInfor {
    /**
     * Values for type; Template.getImagePath compares against TYPE_STICKER_IMG with equals, so a
     * stored type must match exactly, including case.
     */
    public final static String TYPE_STICKER_IMG = "IMG";
    public final static String TYPE_STICKER_TXT = "TXT";
    /**
     * Values for shape; the three-argument constructor starts shape at SHAPE_DEFAUT.
     */
    public final static int SHAPE_DEFAUT = 0;
    public final static int SHAPE_CIRCLE = 1;
    public final static int SHAPE_DACBIET_TEMPLATE = 3;
    public final static String DEFAUT_COLOR = "#FFFFFF";
    public final static int DEFAUT_ANGLE = 0;
    /**
     * Values for typeDrawableStatic, from DRAWABLE_NONE (10) up to DRAWABLE_TYPE8 (18);
     * typeDrawableStatic starts at DRAWABLE_NONE.
     */
    public final static int DRAWABLE_NONE = 10;
    public final static int DRAWABLE_TYPE1 = 11;
    public final static int DRAWABLE_TYPE2 = 12;
    public final static int DRAWABLE_TYPE3 = 13;
    public final static int DRAWABLE_TYPE4 = 14;
    public final static int DRAWABLE_TYPE5 = 15;
    public final static int DRAWABLE_TYPE6 = 16;
    public final static int DRAWABLE_TYPE7 = 17;
    public final static int DRAWABLE_TYPE8 = 18;
    private String type; //IMG OR TXT
    private Constraint constraints;
    private String textContent;
    private String textColor;
    /**
     * Index paired with textColor; setTextColor writes both, and it starts at 2 even when the
     * empty constructor leaves textColor null.
     */
    private int posTextColor = 2;
    private int rotate;
    private int shape;
    /**
     * Marked transient, so serializers that honour the keyword leave it out: after a round trip
     * drawableStatic comes back null while typeDrawableStatic keeps its value.
     */
    private transient Drawable drawableStatic = null;
    private int typeDrawableStatic = DRAWABLE_NONE;
    private String bgColor;
    private int bgColorindex = 0;
    private int font;
    private boolean isBold = false,
            isU = false,
            isI = false;
    private boolean isLockAll = false;
    private boolean isLockApart = false;
    private int colorIconFilter = Color.WHITE;
    private int colorIconpos = 0;
    private String uriPath; //for image
    private int alpha;
    private int alig;
    private boolean isIcon = false;
    private int posIcon;
    private List<Float> PathPercent;
    private int displayMode = 0;
    /**
     * Package-private and pre-filled with offsets 0, 0 and colors red to white, so
     * getGradientProperty returns a non-null object until setGradientProperty is given null.
     */
    TextProperties.GradientProperty gradientProperty = new TextProperties.GradientProperty(0, 0, Color.RED, Color.WHITE);
    /**
     * Starts at -1, the same starting value TextProperties.createDefault uses.
     */
    private int textShaderIndex = -1;
    private TextProperties.TextShadow textShadow = new TextProperties.TextShadow(0, 0, 0, Color.RED);
    /**
     * Public fields that also have getters and setters, so a write through either path changes the
     * same value; width starts at 0 and color at red.
     */
    public float strokePaintWidth = 0;
    public int strokePaintColor = Color.RED;
    /**
     * Scale, text size, line multiplier and letter spacing start at 1, 20, 1 and 0 under both
     * constructors, since field initializers run before any constructor body.
     */
    private float scale = 1f;
    private float textSize = 20f;
    private float mutiLine = 1f;
    private float spaceLetter = 0;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private int cornerRadius;
    private int imageShadowRadius;
    private int imageShadowColor;
    private int imageShadowOffset;

    /**
     * Sets both flip flags in one call; to change only one, pass the other's current value, e.g.
     * setFlipped(!getFlipHorizontal(), getFlipVertical()) mirrors horizontally only.
     */
    public void setFlipped(boolean horizontal, boolean vertical) {
        this.flipHorizontal = horizontal;
        this.flipVertical = vertical;
    }

    public boolean getFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean getFlipVertical() {
        return flipVertical;
    }

    public String getBgColor() {
        return bgColor;
    }

    public int getBgColorIndex() {
        return bgColorindex;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setImageShadowRadius(int radius) {
        this.imageShadowRadius = radius;
    }

    /**
     * Color and offset are set together here, while the radius has its own setter above.
     */
    public void setImageShadow(int color, int offset) {
        this.imageShadowColor = color;
        this.imageShadowOffset = offset;
    }

    public int getTypeDrawableStatic() {
        return typeDrawableStatic;
    }

    public String getUriPath() {
        return uriPath;
    }

    public int getPosIcon() {
        return posIcon;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isItalic() {
        return isI;
    }

    public boolean isUnderline() {
        return isU;
    }

    public void setAlignment(int alignment) {
        this.alig = alignment;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Stores the color string and its index as a pair; nothing checks that the index points at
     * that color.
     */
    public void setBgColor(String bgColor, int bgColorindex) {
        this.bgColor = bgColor;
        this.bgColorindex = bgColorindex;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Sets the drawable and its type together; setTypeDrawableStatic can later change the type
     * alone, leaving the drawable as it was.
     */
    public void setDrawableStatic(Drawable drawableStatic, int typeDrawableStatic) {
        this.drawableStatic = drawableStatic;
        this.typeDrawableStatic = typeDrawableStatic;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setGradientProperty(TextProperties.GradientProperty gradientProperty) {
        this.gradientProperty = gradientProperty;
    }

    public void setItalic(boolean italic) {
        isI = italic;
    }

    /**
     * Stores the first argument in colorIconFilter and the second in colorIconpos;
     * getColorIconFilter returns Color.WHITE until this is called.
     */
    public void setColorIcon(int iconIndex, int colorIndex) {
        this.colorIconFilter = iconIndex;
        this.colorIconpos = colorIndex;

    }

    /**
     * Sets the icon flag and its position together.
     */
    public void setIcon(boolean icon, int posIcon) {
        isIcon = icon;
        this.posIcon = posIcon;
    }

    public void setLockAll(boolean lockAll) {
        isLockAll = lockAll;
    }

    public void setLockApart(boolean lockApart) {
        isLockApart = lockApart;
    }

    public void setMutiLine(float mutiLine) {
        this.mutiLine = mutiLine;
    }

    public void setPathPercent(List<Float> pathPercent) {
        PathPercent = pathPercent;
    }

    public void setPosTextColor(int posTextColor) {
        this.posTextColor = posTextColor;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setSpaceLetter(float spaceLetter) {
        this.spaceLetter = spaceLetter;
    }

    public int getAlignment() {
        return alig;
    }

    public void setStrokePaintColor(int strokePaintColor) {
        this.strokePaintColor = strokePaintColor;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setStrokePaintWidth(float strokePaintWidth) {
        this.strokePaintWidth = strokePaintWidth;
    }

    public int getColorIconFilter() {
        return colorIconFilter;
    }

    /**
     * Writes the index first through setPosTextColor, then the color string, so both change in one
     * call.
     */
    public void setTextColor(String color, int index) {
        setPosTextColor(index);
        this.textColor = color;
    }

    public int getColorIconPos() {
        return colorIconpos;
    }

    public void setTextShaderIndex(int textShaderIndex) {
        this.textShaderIndex = textShaderIndex;
    }

    public Constraint getConstraints() {
        return constraints;
    }

    public void setTextShadow(TextProperties.TextShadow textShadow) {
        this.textShadow = textShadow;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public Drawable getDrawableStatic() {
        return drawableStatic;
    }

    public void setTypeDrawableStatic(int typeDrawableStatic) {
        this.typeDrawableStatic = typeDrawableStatic;
    }

    public int getFont() {
        return font;
    }

    public void setUnderline(boolean underline) {
        isU = underline;
    }

    public TextProperties.GradientProperty getGradientProperty() {
        return gradientProperty;
    }

    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }


    public boolean isIcon() {
        return isIcon;
    }

    public boolean isLockAll() {
        return isLockAll;
    }

    public float getMutiLine() {
        return mutiLine;
    }

    public List<Float> getPathPercent() {
        return PathPercent;
    }

    public int getPosTextColor() {
        return posTextColor;
    }

    public int getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public int getShape() {
        return shape;
    }

    public float getSpaceLetter() {
        return spaceLetter;
    }

    public int getStrokePaintColor() {
        return strokePaintColor;
    }

    public float getStrokePaintWidth() {
        return strokePaintWidth;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextContent() {
        return textContent;
    }

    public int getTextShaderIndex() {
        return textShaderIndex;
    }

    public TextProperties.TextShadow getTextShadow() {
        return textShadow;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getType() {
        return type;
    }

    /**
     * Leaves type, constraints, text, textColor and bgColor null and rotate, shape and font 0, so
     * getType() can return null; Template.getImagePath calls equals on that value.
     */
    public StickerInfor(){

    }

    public StickerInfor(String type, Constraint constraints, String textContent) {
        this.type = type;
        this.constraints = constraints;
        this.textContent = textContent;
        this.textColor = DEFAUT_COLOR;
        this.rotate = DEFAUT_ANGLE;
        this.shape = SHAPE_DEFAUT;
        // Formats 0xFFFFFF & 0 = 0 as six upper-case hex digits, giving "#000000"; the mask keeps
        // the low 24 bits, e.g. 0x80123456 would give "#123456".
        this.bgColor = String.format("#%06X", (0xFFFFFF & 0));
        this.font = 0;
        this.isLockAll = false;
    }


}
