/*
 * Eagerly created, process-wide holder of one sticker-group list.
 */
package cache;

import app.editor.models.sticker.StickerGroupList;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker groups of the current editor session, for the sticker picker.
 */
public final class StickerCache {
    private static final StickerCache instance = new StickerCache();
    private final List<StickerGroupList> stickers = new ArrayList<>();

    public static StickerCache getInstance() {
        return instance;
    }

    public List<StickerGroupList> getStickers() {
        // Hands out the live list, not a copy, so every caller sees the others' changes.
        return stickers;
    }
}
