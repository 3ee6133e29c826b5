/*
 * Copies R.style.DialogAnimation so dialogs can use it without importing R.
 */
package app.res.dimen;

import com.priterix.dordevan.R;

/**
 * Styles that the editor dialogs use.
 */
public class StyleResources {
    public static final int DialogAnimation = R.style.DialogAnimation;
}
