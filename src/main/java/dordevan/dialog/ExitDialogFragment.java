/*
 * Shows a centered confirmation dialog with two buttons. One button sends onClose and the other
 * sends onSavePhoto to the listener given at construction, and each then dismisses. onCreateView
 * inflates the layout, makes the window transparent and untitled, sets its animation and wires
 * both buttons. onResume then sizes the window to 60 percent of the screen width and centers it.
 */
package dordevan.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import app.res.dimen.StyleResources;

public class ExitDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface ExitDialogListener {
        void onClose();
        void onSavePhoto();
    }

    private final ExitDialogListener listener;

    public ExitDialogFragment(ExitDialogListener listener) {
        this.listener = listener;
    }

    /**
     * For the framework's re-creation only: with no listener, a re-created dialog closes itself.
     */
    public ExitDialogFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the framework is restoring the fragment, not showing it for the
        // first time.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    private void setupWindow() {
        // Called from onCreateView, before the view becomes the window's content, so
        // requestFeature is still accepted.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().windowAnimations = StyleResources.DialogAnimation;
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by id, so the two ids used in the layout decide which callback runs.
        int id = v.getId();
        if (id == IdResources.dialog_save_close) {
            listener.onClose();
            dismiss();
        } else if (id == IdResources.dialog_save_photo) {
            listener.onSavePhoto();
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.dialog_exit_and_back, container, false);
        setupWindow();
        view.findViewById(IdResources.dialog_save_close).setOnClickListener(this);
        view.findViewById(IdResources.dialog_save_photo).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
        }
        // Example: a screen 1080 pixels wide gives 648, and the cast drops any fraction. With no
        // activity the metrics stay zero and the width is 0.
        int width = (int) (displayMetrics.widthPixels * 0.6);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
