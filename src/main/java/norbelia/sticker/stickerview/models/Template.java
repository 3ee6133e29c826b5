/*
 * Holds a saved layout: canvas width and height, the sticker list, and paths to a background image
 * and a thumbnail. getImagePath scans the stickers for the first image sticker that carries a uri
 * path.
 */
package norbelia.sticker.stickerview.models;

import java.util.List;

public class Template {
    private String savedBgPath; //Path to file backgroundImage
    private int width;
    private int height;
    private List<StickerInfor> elements;
    private String thumbnailPath; //Path to file thumbnailImage
    /**
     * Leaves elements null, so getImagePath throws NullPointerException on an instance built this
     * way.
     */
    public Template(){

    }

    public Template(List<StickerInfor> elements, int width, int height) {
        this.elements = elements;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getSavedBgPath() {
        return savedBgPath;
    }

    public List<StickerInfor> getElements() {
        return elements;
    }

    /**
     * Returns the uriPath of the first IMG sticker in list order whose path is non-null, skipping
     * IMG entries without one, or null if none qualifies; an element whose type is null throws
     * here.
     */
    public String getImagePath() {
        for (StickerInfor element : getElements()) {
            if (element.getType().equals(StickerInfor.TYPE_STICKER_IMG)&&element.getUriPath()!=null) {
                return element.getUriPath();
            }
        }
        return null;
    }

    public int getWidth() {
        return width;
    }

    public void setSavedBgPath(String savedBgPath) {
        this.savedBgPath = savedBgPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
