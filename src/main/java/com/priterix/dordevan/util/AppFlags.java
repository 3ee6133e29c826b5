package com.priterix.dordevan.util;

/**
 * Process-wide switch, starts true. It is static and not final, so any code can change it.
 */
public class AppFlags {

    public static boolean enabled = true;

}
