/*
 * StickerView calls these when set, checking for null first: a tap gives onStickerClicked, a
 * second tap on the same sticker within the double-tap timeout gives onStickerDoubleTapped, and a
 * tap on empty space gives onStickerTouchOutside.
 */
package norbelia.sticker.stickerview;

/**
 * What StickerView reports to the editor.
 */
public interface StickerOperationListener {
    void onStickerAdded(BaseSticker sticker);

    void onStickerClicked(BaseSticker sticker);

    void onStickerDeleted(BaseSticker sticker);

    void onStickerTouchOutside();

    void onStickerDoubleTapped(BaseSticker sticker);

    void onStickerDragStarted(BaseSticker sticker);

    void onStickerZoomStarted(BaseSticker sticker);

    void onStickerFlipped(BaseSticker sticker);

    void onStickerRotated(BaseSticker sticker);
}
