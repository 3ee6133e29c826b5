/*
 * Draws an editable block of text as a sticker: the text is laid out with StaticLayout on a
 * TextPaint and drawn over a background rectangle inside the sticker's matrix, with an optional
 * outline layout on a second paint drawn beneath it. Sizing goes through placeSticker (shrink font
 * size, then letter spacing, to fit a box), resizeToFit (fit to the drawable's width),
 * setTextSizeAndLayout (a given size) or updateLayout (current paint); each of them rebuilds both
 * layouts and the width and height. Colour, alpha and shader changes show at the next draw because
 * the layouts hold the same paint, while size, spacing, alignment or text changes need a layout
 * call. setText must come first, since every sizing step reads the text field.
 */
package norbelia.sticker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import norbelia.sticker.stickerview.models.TextProperties;
import norbelia.sticker.stickerview.models.TextProperties.GradientProperty;
import norbelia.sticker.stickerview.models.TextProperties.TextShadow;
import norbelia.sticker.stickerview.util.StickerHelper;

public class TextSticker extends BaseSticker {
    private final transient Context context;
    private final transient TextPaint textPaint;
    private transient final TextPaint strokePaint;
    /**
     * Passed to StaticLayout as the spacing multiplier, so 1.0 keeps the font's own line height;
     * resizeToFit resets it to 1.
     */
    private float lineSpacing = 1.0f;
    /**
     * draw resets both rects to the sticker bounds while a drawable is present; the background
     * fills srcRect and dstRect decides the text offset.
     */
    private final Rect srcRect;
    private final Rect dstRect;
    private final transient Paint bgPaint;
    /**
     * Pixel font-size limits from dimension resources; autoSizeToBox starts at maxTextSize and
     * steps no lower than minTextSize.
     */
    private final float minTextSize;
    private final float maxTextSize;
    /**
     * Start at the drawable's intrinsic size and are replaced by the layout's size after each
     * sizing call.
     */
    private int width;
    private int height;
    private String text;

    /**
     * 0 after setTextColor, 1 after setLinearGradient, 2 after setSecondaryColor with a non-white
     * colour; only stored and returned here.
     */
    private int colorMode = 0;
    private int fontStyle = 0;
    private int textColor = Color.BLACK;
    /**
     * The position values are stored beside each colour and only returned.
     */
    private int textColorPosition = 2;
    /**
     * Only stored and returned; the gradient that is drawn comes from shader.
     */
    GradientProperty gradient = new GradientProperty(0, 0, Color.RED, Color.WHITE);
    private int bgColorPosition = 0;
    private int bgColor = Color.TRANSPARENT;
    /**
     * Read at every draw and put on strokePaint when the outline is drawn, otherwise on textPaint.
     */
    TextShadow shadow = new TextShadow(0, 0, 0, Color.RED);
    private int secondaryColor;
    private Shader shader;
    /**
     * Widest paragraph of the text under textPaint, refreshed by the layout methods and used for
     * layout widths and the letter-spacing fit.
     */
    private String longestLine;

    private transient Drawable drawable;
    /**
     * Stays null until a sizing method succeeds; draw skips the text while it is null.
     */
    private transient StaticLayout layout;
    private transient StaticLayout shadowLayout;
    private transient Layout.Alignment alignment;

    public TextSticker(Context context) {
        this(context, null);
    }

    /**
     * A null drawable falls back to a resource drawable, whose intrinsic size seeds width, height
     * and both rects.
     */
    public TextSticker(Context context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        if (this.drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }
        width = this.drawable.getIntrinsicWidth();
        height = this.drawable.getIntrinsicHeight();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        srcRect = new Rect(0, 0, getWidth(), getHeight());
        dstRect = new Rect(0, 0, getWidth(), getHeight());
        minTextSize = context.getResources().getDimension(R.dimen.minTextSizePixels);
        maxTextSize = context.getResources().getDimension(R.dimen.maxTextSizePixels);
        alignment = Alignment.ALIGN_CENTER;
        textPaint.setTextSize(maxTextSize);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.TRANSPARENT);
        // Left unconfigured here; the layout methods copy textPaint into it and applyStrokePaint
        // turns it into a stroke at draw time.
        strokePaint = new TextPaint();

    }

    private Boolean bold = false;

    /**
     * Applies the colour that the template placers pass (they skip setTextColor for white); the
     * font they have already set through setTypeface.
     */
    public void resetProperties(TextProperties properties) {
        // Keeps the current textColorPosition; setTextColor also puts colorMode back to 0.
        setTextColor(Color.parseColor(properties.getTextColor()), textColorPosition);
    }

    private float fitTextSize(Paint origin, float targetWidth, String text) {
        origin.setTextSize(48);
        float textWidth = textPaint.measureText(text);
        float scale = 48 / textWidth;
        targetWidth *= scale;
        origin.setTextSize(targetWidth);
        return targetWidth;
    }

    /**
     * Steps the size down from maxTextSize in 6 px steps until the text fits, stopping at
     * minTextSize whether or not it fits. Letter spacing is cleared first so it does not widen the
     * trial layouts.
     */
    private void autoSizeToBox(String text, int targetWidth, int targetHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(0);
        }
        // The paragraph count caps the line count, so a trial fits only if no paragraph wraps.
        int maximumLines = countLines(text);
        float trialSize = maxTextSize;
        Boolean layoutFit = fitsLayout(maximumLines, trialSize, targetWidth, targetHeight);

        while (!layoutFit) {
            if (trialSize > minTextSize) {
                trialSize = Math.max(trialSize - 6f, minTextSize);
            } else {
                break;
            }
            layoutFit = fitsLayout(maximumLines, trialSize, targetWidth, targetHeight);
        }
        // The result ends 4 px above the last trial: with limits 100 and 20, trials run 100, 94,
        // 88, 82, and a fit at 82 leaves 86 px.
        trialSize += 4;

        textPaint.setTextSize(trialSize);
    }

    /**
     * Searches letter spacing downward from 5 em in 0.1 steps until the widest line fits maxWidth
     * or the spacing reaches 0; it runs after the size search so only spacing changes here.
     */
    private void fitLetterSpacing(String text, int maxWidth) {
        longestLine = getLongestLine(text, textPaint);
        if (longestLine == null) {
            return;
        }
        float trimSpace = 5;

        Boolean wFit = fitsWidth(trimSpace, maxWidth);
        while (!wFit && trimSpace > 0) {
            trimSpace = Math.max(trimSpace - 0.1f, 0);
            wFit = fitsWidth(trimSpace, maxWidth);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(trimSpace);
        }

    }

    /**
     * Trailing empty lines count as the layout counts them, so "a\n\n" counts as 3 lines, and an
     * empty string counts as 1.
     */
    private int countLines(String paragraphs) {
        return paragraphs.split("\r\n|\r|\n", -1).length;
    }

    /**
     * Reads the text field rather than its text argument and splits it like countLines. When every
     * paragraph measures 0, the first one is returned.
     */
    private String getLongestLine(String text, TextPaint paint) {
        if (this.text == null) {
            return null;
        }

        String[] paragraphs = this.text.split("\r\n|\r|\n", -1);

        if (paragraphs.length == 0) {
            return null;
        }
        int maximum = 0;
        int index = 0;
        for (int i = 0; i < paragraphs.length; i++) {
            float lineWidth = paint.measureText(paragraphs[i]);
            if (maximum < lineWidth) {
                maximum = (int) lineWidth;
                index = i;
            }
        }
        return paragraphs[index];
    }

    /**
     * Sets textPaint's size as a side effect and stores the trial layout in tempLayout; both
     * height and line count must fit.
     */
    private Boolean fitsLayout(int maximumLines, float trialSize, int targetWidth, int targetHeight) {
        textPaint.setTextSize(trialSize);
        tempLayout = new StaticLayout(text, textPaint, targetWidth, alignment, lineSpacing, 0.0f, true);
        Boolean heightFit = tempLayout.getHeight() <= targetHeight;
        Boolean linesFit = tempLayout.getLineCount() <= maximumLines;
        return heightFit && linesFit;
    }

    /**
     * Sets letter spacing as a side effect; below Lollipop the spacing stays as it is and only the
     * width test runs.
     */
    private Boolean fitsWidth(float trialSpace, int targetWidth) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(trialSpace);
        }
        float textWidth = textPaint.measureText(longestLine);
        Boolean wFit = textWidth <= targetWidth;
        return wFit;
    }

    /**
     * Sets textPaint to the default size resource. If the longest line is wider than the other
     * dimension resource, it rescales the font so the line spans maxWidth and returns maxWidth;
     * otherwise it returns the measured width. Returns 0 when there is no text.
     */
    private int resizeText(String res, int maxWidth) {
        longestLine = getLongestLine(res, textPaint);

        if (longestLine != null) {
            textPaint.setTextSize(context.getResources().getDimension(
                    R.dimen.sticker_text_defaut_Textsize));
            float textWidth = textPaint.measureText(longestLine);
            float maxTextSize = context.getResources().getDimension(
                    R.dimen.sticker_text_defaut_size);
            if (textWidth > maxTextSize) {
                textWidth = maxWidth;
                fitTextSize(textPaint, maxWidth, longestLine);
            }
            return (int) textWidth;
        }
        return 0;
    }

    /**
     * Turns the copied text settings into a rounded stroke with the current shadow, and matches
     * italic, bold and underline so the outline lines up with the fill.
     */
    private void applyStrokePaint() {
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setShader(null);
        strokePaint.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), shadow.getColorShadow());
        // Clears the fill's shadow so the shadow appears only once, under the outline.
        textPaint.setShadowLayer(0, 0, 0, Color.WHITE);

        // The outline stays fully opaque whatever alpha the text fill has.
        strokePaint.setAlpha(255);
        if (italic) {
            strokePaint.setTextSkewX(-0.25f);
        } else {
            strokePaint.setTextSkewX(0);
        }
        strokePaint.setFakeBoldText(bold.booleanValue());
        strokePaint.setUnderlineText(underline.booleanValue());
    }

    public void setLinearGradient(float startX, float endX, float startY, float endY, int startColor, int endColor) {
        colorMode = 1;
        // The gradient runs from (startX, startY) to (endX, endY), and MIRROR repeats it back and
        // forth beyond those points.
        shader = new LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.MIRROR);
    }

    /**
     * White leaves colorMode unchanged; any other colour sets it to 2. The colour is only stored.
     */
    public void setSecondaryColor(int color) {
        if (color != Color.WHITE) {
            colorMode = 2;
        }

        this.secondaryColor = color;
    }

    public void setShadow(TextShadow style) {
        shadow = style;
    }

    /**
     * The id is kept as fontStyle; the layouts are not rebuilt.
     */
    public TextSticker setTypeface(Typeface typeface, int id) {
        fontStyle = id;
        textPaint.setTypeface(typeface);
        return this;
    }

    public void setUnderline(Boolean underline) {
        textPaint.setUnderlineText(underline.booleanValue());
        this.underline = underline;

    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getTextAlpha() {
        return textPaint.getAlpha();
    }

    public Boolean getBold() {
        return bold;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColorPosition() {
        return textColorPosition;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * OPPOSITE gives 1, NORMAL gives 2, and CENTER or any other value gives 3.
     */
    public int getAlignmentCode() {
        int res = 3;
        if (alignment == Alignment.ALIGN_OPPOSITE) {
            res = 1;
        } else if (alignment == Alignment.ALIGN_NORMAL) {
            res = 2;
        }
        return res;
    }

    /**
     * Returns 0 below Lollipop, where the paint has no letter spacing.
     */
    public float getLetterSpacing() {
        float result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = textPaint.getLetterSpacing();
        } else {
            result = 0;
        }
        return result;
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    public int getColorMode() {
        return colorMode;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public GradientProperty getGradient() {
        return gradient;
    }

    public Boolean getItalic() {
        return italic;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public int getBgColorPosition() {
        return bgColorPosition;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public String getText() {
        return text;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public TextShadow getShadow() {
        return shadow;
    }

    public Boolean getUnderline() {
        return underline;
    }

    @Override
    public void draw(Canvas canvas) {
        // The sticker matrix is applied separately to the background pass and to the text pass.
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);

        if (drawable != null) {
            dstRect.set(0, 0, getWidth(), getHeight());
            srcRect.set(0, 0, getWidth(), getHeight());
            // The background is drawn only while a drawable is held, in bgPaint's colour, over the
            // whole sticker.
            canvas.drawRect(srcRect, bgPaint);
        }
        // Restored before the null check so that save and restore stay paired when no text is
        // drawn.
        canvas.restore();
        // Empty text is never laid out (the sizing methods return early), so only its background
        // is drawn.
        if (layout == null) {
            return;
        }

        canvas.save();
        canvas.concat(matrix);


        // Centres the layout vertically with integer halves: a sticker 200 high with a layout 120
        // high is shifted down 40.
        if (dstRect.width() == getWidth()) {

            canvas.translate(0, getHeight() / 2 - layout.getHeight() / 2);
        } else {
            canvas.translate(dstRect.left, dstRect.top + dstRect.height() / 2 - layout.getHeight() / 2);
        }

        // The outline layout is drawn first so the fill layout covers its inner half.
        if (outlineEnabled && shadowLayout != null) {
            applyStrokePaint();
            shadowLayout.draw(canvas);
        } else {
            textPaint.setShadowLayer(shadow.getRadius(), shadow.getDx(), shadow.getDy(), shadow.getColorShadow());
        }
        // Clearing the shader when none is set lets the solid text colour show again.
        if (shader != null) {
            textPaint.setShader(shader);
        } else {
            textPaint.setShader(null);
        }

        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Sizes the text to the drawable's intrinsic width at the default size, with letter spacing
     * and line spacing reset first.
     */
    public TextSticker resizeToFit() {
        CharSequence text = getText();
        if (text == null || text.length() <= 0
                || drawable.getIntrinsicHeight() <= 0
                || drawable.getIntrinsicWidth() <= 0
                || maxTextSize <= 0) {
            return this;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(0);
        }
        lineSpacing = 1f;

        // The returned width becomes the layout width, so text shorter than the limit is not
        // padded.
        int maxWidth = resizeText(this.text, drawable.getIntrinsicWidth());
        layout = new StaticLayout(this.text, textPaint, maxWidth, alignment, lineSpacing, 0.0f, true);
        setWidth(layout.getWidth());
        setHeight(layout.getHeight());
        // The copy gives the outline the fill's size, typeface and spacing before the outline
        // layout is built.
        strokePaint.set(textPaint);
        shadowLayout = new StaticLayout(this.text, strokePaint, (int) textPaint.measureText(longestLine), alignment, lineSpacing, 0.0f, true);
        return this;
    }

    /**
     * Rebuilds the layouts at the current size, spacing and alignment without fitting; the width
     * is the widest line measured now.
     */
    public void updateLayout() {
        CharSequence text = getText();
        if (text == null || text.length() <= 0
                || drawable.getIntrinsicHeight() <= 0
                || drawable.getIntrinsicWidth() <= 0
                || maxTextSize <= 0) {
            return;
        }


        // The longest line is taken again, because the text may have changed since the last sizing.
        longestLine = getLongestLine(this.text, textPaint);
        float maxWidth = (int) textPaint.measureText(longestLine, 0, longestLine.length());
        try {
            layout = new StaticLayout(this.text, textPaint, (int) maxWidth, alignment, lineSpacing, 0.0f, true);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        setHeight(layout.getHeight());
        setWidth((int) maxWidth);

        strokePaint.set(textPaint);
        shadowLayout = new StaticLayout(this.text, strokePaint, (int) textPaint.measureText(longestLine), alignment, lineSpacing, 0.0f, true);
    }

    private StaticLayout tempLayout;

    /**
     * Fits the text into a maxWidth by maxHeight box, first by font size and then by letter
     * spacing, and lays it out at the widest line's width. The drawable is then replaced, so later
     * guard checks read the icon's size.
     */
    public void placeSticker(int maxWidth, int maxHeight) {
        CharSequence text = getText();
        if (text == null || text.length() <= 0
                || drawable.getIntrinsicHeight() <= 0
                || drawable.getIntrinsicWidth() <= 0
                || maxTextSize <= 0) {
            return;
        }
        // Size must be fixed before spacing, since fitLetterSpacing measures at the chosen size.
        autoSizeToBox(this.text, maxWidth, maxHeight);
        fitLetterSpacing(this.text, maxWidth);

        layout = new StaticLayout(this.text, textPaint, (int) textPaint.measureText(longestLine), alignment, lineSpacing, 0.0f, true);
        setWidth(layout.getWidth());
        setHeight(layout.getHeight());
        Bitmap bmpIco = ((BitmapDrawable) (context.getResources().getDrawable(R.drawable.ic_sticker_del))).getBitmap();
        // The drawable is replaced by the delete icon scaled to 1/2.6 of the sticker; a 260×130
        // sticker gives a 100×50 bitmap, and text of line breaks only (0 wide) a 1 px wide one. The
        // guards in the other layout methods read this drawable's intrinsic size.
        drawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bmpIco, Math.max(1, (int) (getWidth() / 2.6f)), (int) (getHeight() / 2.6f), true));

        strokePaint.set(textPaint);
        shadowLayout = new StaticLayout(this.text, strokePaint, (int) textPaint.measureText(longestLine), alignment, lineSpacing, 0.0f, true);

    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Uses progress directly as the pixel size, with no clamp to minTextSize or maxTextSize.
     */
    public void setTextSizeAndLayout(float progress) {
        CharSequence text = getText();
        if (text == null || text.length() <= 0
                || drawable.getIntrinsicHeight() <= 0
                || drawable.getIntrinsicWidth() <= 0
                || maxTextSize <= 0) {
            return;
        }

        longestLine = getLongestLine(this.text, textPaint);

        textPaint.setTextSize(progress);
        layout = new StaticLayout(this.text, textPaint, (int) textPaint.measureText(longestLine), alignment, lineSpacing, 0.0f, true);
        setWidth(layout.getWidth());
        setHeight(layout.getHeight());
        strokePaint.set(textPaint);
        shadowLayout = new StaticLayout(this.text, strokePaint, (int) textPaint.measureText(longestLine), alignment, lineSpacing, 0.0f, true);
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Changes only the fill; the outline alpha is set to 255 at draw.
     */
    public TextSticker setTextAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        return this;
    }

    /**
     * The new colour shows at the next draw.
     */
    public void setBgColor(int color, int colorPosition) {
        bgPaint.setColor(color);
        bgColor = color;
        bgColorPosition = colorPosition;
    }

    public void setBold(Boolean bold) {
        textPaint.setFakeBoldText(bold.booleanValue());
        this.bold = bold;

    }

    /**
     * Loads the font from the asset path built from StickerHelper's fields; no layout is rebuilt,
     * so a sizing call is still needed afterwards.
     */
    public void applyProperties(TextProperties properties) {
        setText(properties.getText());

        // setTextColor resets colorMode to 0; the last call records the properties' colour.
        // Color.parseColor throws IllegalArgumentException for an unparseable string.
        setTextColor(Color.parseColor("#FFFFFF"), 0);
        setTypeface(Typeface.createFromAsset(context.getAssets(),
                        StickerHelper.fontDir + StickerHelper.fontType + StickerHelper.fontFileSuffix),
                StickerHelper.fontType);
        setTextAlpha(255);
        setSecondaryColor(Color.WHITE);
        setTextColor(Color.parseColor(properties.getTextColor()), 0);
    }

    public void setGradientProperty(GradientProperty newValue) {
        gradient = newValue;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * A skew of -0.25 slants the glyphs for a fake italic; applyStrokePaint copies the same skew
     * to the outline.
     */
    public void setItalic(Boolean italic) {
        if (italic) {
            textPaint.setTextSkewX(-0.25f);
        } else {
            textPaint.setTextSkewX(0);
        }
        this.italic = italic;
    }

    /**
     * Below Lollipop this does nothing, not even a relayout.
     */
    public TextSticker setLetterSpacing(float value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textPaint.setLetterSpacing(value);
            updateLayout();

        }
        return this;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public TextSticker setLineSpacing(float lineSpacing) {
        // set setting then update layout
        this.lineSpacing = lineSpacing;
        updateLayout();
        return this;
    }

    public void setShader(Shader shader) {
        this.shader = shader;
    }

    private Boolean italic = false;
    private Boolean underline = false;

    /**
     * Widths of 0.5 or less turn the outline off and keep the previous width and colour.
     */
    public void setStroke(int strokeColor, float strokeWidth) {
        if (strokeWidth <= 0.5) {
            outlineEnabled = false;

        } else {
            outlineEnabled = true;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
        }


    }

    private Boolean outlineEnabled = false;
    public float strokeWidth = 0;
    public int strokeColor = Color.RED;

    /**
     * Only stores the text; a sizing method must run before draw shows it.
     */
    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    /**
     * Takes effect at the next layout rebuild.
     */
    public TextSticker setAlignment(Alignment align) {
        this.alignment = align;
        return this;
    }

    @Override
    public BaseSticker setAlpha(int alpha) {
        setTextAlpha(alpha);
        return this;
    }

    /**
     * Puts colorMode back to 0; any shader set earlier is still applied at draw.
     */
    public TextSticker setTextColor(int color, int colorPosition) {
        this.colorMode = 0;
        textPaint.setColor(color);
        textColor = color;
        this.textColorPosition = colorPosition;
        return this;
    }
}
