package com.priterix.dordevan.util;

/**
 * Process-wide: whether the picture sent to the crop screen came from the camera (else the gallery).
 */
public class AppFlags {

    public static boolean cropFromCamera = true;

}
