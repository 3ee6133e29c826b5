package norbelia.sticker.stickerview.util;

public class ColorUtils {

    /**
     * Return color value in string hexa
     * Ex: "#FF0000"
     */
    public static String colorToHex(int color) {
        // The mask drops the alpha byte, so 0x80FF0000 gives "#FF0000" and transparency is lost.
        return String.format("#%06X", (0xFFFFFF & color));
    }
}
