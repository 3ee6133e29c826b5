/*
 * Holds StickerInfor entries, a background color and its index, and ints he and wi.
 */
package com.priterix.dordevan.model;

import java.util.List;

public final class HistoryStickerView {

    private List<StickerInfor> listOldSticker;

    private int bgColor;

    private int bgColorIndix;

    private int he;

    private int wi;
}
