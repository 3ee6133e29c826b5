/*
 * StickerView fires these beside the StickerOperationListener callbacks: a down on a sticker gives
 * onStickerTouchedDown, a tap gives onStickerSelected, a double tap gives onStickerEditRequested
 * and a tap on empty space gives onStickerUnselected.
 */
package norbelia.sticker.stickerview;

/**
 * What StickerView reports to the first editor (EditThumbnailActivity).
 */
public interface OnStickerOperationListener {
    void onStickerAdded(BaseSticker sticker);

    void onStickerDeleted(BaseSticker sticker);

    void onStickerEditRequested(BaseSticker sticker);

    void onStickerUnselected();

    void onStickerDragFinished(BaseSticker sticker);

    void onStickerZoomFinished(BaseSticker sticker);

    void onStickerSelected(BaseSticker sticker);

    void onStickerFlipped(BaseSticker sticker);

    void onStickerTouchedDown(BaseSticker sticker);
}
