/*
 * Read-only data holder: only getters are declared, the fields start null, and getStickers returns
 * the list itself.
 */
package app.editor.models.sticker;

import java.util.List;

/**
 * One sticker group: its id, name and items.
 */
public class StickerGroupList {
    private Integer id;
    private String name;
    private List<StickerItem> stickers;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StickerItem> getStickers() {
        return stickers;
    }
}
