package norbelia.sticker.stickerview;

/**
 * Drawable of a text style (TextTickerStyles); it holds nothing yet.
 */
public class StickerDrawable {
}
