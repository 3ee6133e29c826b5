/*
 * Declares two int constants, crop_image_menu and menusave, holding consecutive values.
 */
package app.res.dimen;

public final class MenuIds {
  public static final int crop_image_menu = 2131623936;

  public static final int menusave = 2131623937;
}
