/*
 * Read-only data holder with two getters. premium is a boxed Integer, so it can be null as well as
 * 0.
 */
package app.editor.models.sticker;

/**
 * One sticker of a group: its image path on the asset host and whether it is premium (0 = free).
 */
public class StickerItem {
    private String imagePath;
    private Integer premium;

    public String getImagePath() {
        return imagePath;
    }

    public Integer getPremium() {
        return premium;
    }
}
