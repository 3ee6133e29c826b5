/*
 * Each call builds a new BottomSheetDialog whose only content is a vertical RecyclerView backed by
 * BottomSheetListAdapter, then shows it at once.
 */
package com.priterix.dordevan.helper;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priterix.dordevan.adapter.BottomSheetListAdapter;

import java.util.List;

/**
 * Shows a list of strings in a bottom sheet, with selectedItem marked. The listener gets the sheet
 * and the tapped position and decides when the sheet closes.
 */
public class BottomSheetHelper {
    /**
     * The helper keeps no state, so the one eager instance serves every call.
     */
    public static final BottomSheetHelper instance = new BottomSheetHelper();

    public void showList(Activity activity, String selectedItem, List<String> items, BottomSheetListAdapter.ItemSelectListener listener) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new BottomSheetListAdapter(items, selectedItem, listener, dialog));
        // Nothing keeps the dialog, so each call opens an independent sheet.
        dialog.setContentView(list);
        dialog.show();
    }
}
