/*
 * Holds a project name and a list of HistoryStickerView states.
 */
package com.priterix.dordevan.model;

import java.util.ArrayList;

public final class HistoryProject {

    private ArrayList<HistoryStickerView> historyStickerViews;

    private String nameProject;
}
