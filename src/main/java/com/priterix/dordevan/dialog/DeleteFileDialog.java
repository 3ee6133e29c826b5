/*
 * A confirmation dialog for deleting a file, with a delete button and a close button whose clicks
 * both go to the listener passed at construction. The dialog never dismisses itself on a click, so
 * that listener decides what happens next. When the view is created, setupWindow removes the
 * window's title and background and sets its animation. Each onResume then sizes the window to 90%
 * of the display width and centres it. An instance rebuilt from saved state dismisses itself in
 * onCreate, because the no-argument constructor leaves it without a listener.
 */
package com.priterix.dordevan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.priterix.dordevan.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DeleteFileDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Listener callback
     */
    public interface ConfirmDeleteListener {

        void onCloseClicked(@NonNull DeleteFileDialog dialog);

        void onDeleteClicked(@NonNull DeleteFileDialog dialog);
    }

    /**
     * Set once in the constructor and null only through the no-argument constructor. onClick calls
     * it without a check, so any dialog that is shown needs a real listener.
     */
    private final ConfirmDeleteListener listener;

    /**
     * Emptied through clearViews when the view is destroyed. Nothing in this class adds entries.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public DeleteFileDialog(@NonNull ConfirmDeleteListener listenerDialog) {
        this.listener = listenerDialog;
    }

    /**
     * For the framework's re-creation only: with no listener, a re-created dialog closes itself.
     */
    public DeleteFileDialog() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Runs before any view exists, so a rebuilt, listener-less dialog closes before it can
            // take a click.
            dismiss();
        }
    }

    private void setupWindow() {
        // Both the dialog and its window are checked, because getDialog returns null when the
        // fragment is not shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {

            // Bỏ gắn style cho dialog
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Window features must be requested before the dialog gets its content view. Calling
            // this from onCreateView keeps it ahead of that step.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // Gắn hiệu ứng cho dialog
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.dialog_delete_photo:
                listener.onDeleteClicked(this);
                break;
            case R.id.dialog_delete_close:
                listener.onCloseClicked(this);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_delete_file_save, container, false);
        setupWindow();
        v.findViewById(R.id.dialog_delete_photo).setOnClickListener(this);
        v.findViewById(R.id.dialog_delete_close).setOnClickListener(this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If any of the lookups below fails, metrics keeps its zero fields, and the width set
        // below becomes 0.
        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null) {
            Activity mActivity = getActivity();
            if (mActivity != null) {
                WindowManager windowManager = mActivity.getWindowManager();
                if (windowManager != null) {
                    Display mDisplay = windowManager.getDefaultDisplay();
                    if (mDisplay != null) {
                        mDisplay.getMetrics(metrics);
                    }
                }
            }
        }

        // Gán size cho dialog
        int width = metrics.widthPixels;
        // The cast truncates. For example, a 1080 px wide display gives (int)(1080 * 0.90) = 972
        // px.
        int cutWidth = (int) (width * 0.90);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // The height wraps the content, so only the width depends on the display.
            window.setLayout(cutWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the map once the view hierarchy is gone, so no entries outlive it.
        clearViews();
    }
}
