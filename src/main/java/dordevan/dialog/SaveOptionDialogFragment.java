/*
 * Shows a centered dialog that offers to save a photo or cancel. Each button reports to the
 * listener passed to the constructor, with onCancel or onSavePhoto, and then dismisses.
 * onCreateView inflates the layout, styles the window and wires both buttons. Each time it
 * resumes, the window is set to 60 percent of the screen width with wrapped height and is
 * centered.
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

public class SaveOptionDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface SaveOptionListener {
        void onCancel();
        void onSavePhoto();
    }

    private final SaveOptionListener listener;

    public SaveOptionDialogFragment(SaveOptionListener listener) {
        this.listener = listener;
    }

    /**
     * For the framework's re-creation only: with no listener, a re-created dialog closes itself.
     */
    public SaveOptionDialogFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state is present only when the framework is restoring this fragment rather than
        // showing it fresh.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    private void setupWindow() {
        // Runs inside onCreateView, before the inflated view is set as the dialog's content, while
        // requestFeature still takes effect.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().windowAnimations = StyleResources.DialogAnimation;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same ids as the exit dialog: the close id means cancel here, and the photo id means
        // save.
        if (id == IdResources.dialog_save_close) {
            listener.onCancel();
            dismiss();
        } else if (id == IdResources.dialog_save_photo) {
            listener.onSavePhoto();
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.dialog_save_option, container, false);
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
        // Example: a screen 720 pixels wide gives 432; the cast truncates. If getActivity is null,
        // the metrics stay zero and the width becomes 0.
        int width = (int) (displayMetrics.widthPixels * 0.6);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }
}
