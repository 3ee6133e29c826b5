/*
 * Wraps a list of sticker groups; getStickers returns the stored list itself, which is null until
 * the field is filled.
 */
package model;

import app.editor.models.sticker.StickerGroupList;

import java.util.List;

/**
 * Root of the sticker-group JSON that the pickers hand to the editor.
 */
public class StickerList {
    private List<StickerGroupList> stickers;

    public List<StickerGroupList> getStickers() {
        return stickers;
    }
}
