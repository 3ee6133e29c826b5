/*
 * Holds shared values as public static fields: file extensions, asset folder names, the asset URL
 * prefix, string keys, a default text size and the enabled flag. None of them is final, so any
 * code can reassign one at run time, and every reader then sees the new value.
 */
package dordevan.util;

public class AppConstants {
    public static String packageName = "com.priterix.dordevan";
    public static int defaultTextSize = 28;
    public static String imageExtension = ".jpg";
    public static String fontExtension = ".ttf";
    public static String fontFolder = "font/";
    public static String backgroundTextureFolder = "bg_texture/";
    public static String currentTemplateKey = "CURRENT_TEMPLATE";
    public static String stickerDataKey = "RES_STICKER_DATA";
    public static String assetUrlPrefix = "file:///android_asset/";

    public static String pngExtension = ".png";
    public static String blackFridayIconFolder = "icon.blackfriday/";
    public static String dataSizeKey = "DATA_SIZE";
    public static String isUserTemplateKey = "IS_USER_TEMPLATE";
    public static String templateNameKey = "TEMPLATE_NAME";
    public static String dataCropedKey = "DATA_CROPED";
    public static String dataColorKey = "DATA_COLOR";
    /** Set once an editor opens; while true, AppOpenManager shows no app-open ad. */
    public static boolean enabled;
}
