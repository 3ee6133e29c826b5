/*
 * Holds a list of StickerInfor elements plus an int width and height.
 */
package com.priterix.dordevan.model;

import java.util.ArrayList;

public final class Template {

    private ArrayList<StickerInfor> elements;

    private int height;

    private int width;
}
