/*
 * Holds one font's display name, file name, loaded typeface, category, a count and a selection
 * flag; categoryId starts at DEFAULT_CATEGORY (1).
 */
package norbelia.sticker.stickerview.models;

import android.graphics.Typeface;

public class FontModel {
    public static final int DEFAULT_CATEGORY = 1;
    private String name;
    private String nameFile;
    private Typeface typeface;
    private int categoryId = DEFAULT_CATEGORY;
    private int count = 0;
    private boolean isSelected;
}
