/*
 * Shows a floating dialog where the user types text and then either adds it or closes. Before
 * showing it, callers pass in an AddTextListener and, if they want, a StickerView. onCreateView
 * inflates the layout, styles the window and wires both buttons. onResume widens the window and,
 * when the current sticker is a TextSticker, pre-fills the field with its text. Each button tells
 * the listener, when one is set, and then dismisses; onDestroy sends a last notice.
 */
package dordevan.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;

import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import app.res.dimen.StyleResources;

public class AddTextDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface AddTextListener {
        void onTextAdded(String text);
        void onClose();
        void onDialogDestroyed();
    }

    /**
     * Held only in memory: when the framework re-creates this fragment through the empty
     * constructor, this is null and both buttons only dismiss.
     */
    private AddTextListener listener;
    private EditText editText;

    private ImageView closeButton;
    private Button addButton;
    private StickerView stickerView;

    public AddTextDialogFragment() { }

    /**
     * Runs from onCreateView, before the returned view becomes the dialog's content, which is when
     * requestFeature is still accepted.
     */
    private void setupWindow() {
        // Make Dialog background transparent
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().windowAnimations = StyleResources.DialogAnimation;
        }
    }

    private void bindViews(@NonNull View view) {
        editText = view.findViewById(IdResources.addText_content);
        closeButton = view.findViewById(IdResources.dialog_save_close);
        addButton = view.findViewById(IdResources.addText_add);
        closeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    public void setListener(AddTextListener listener) {
        this.listener = listener;
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference to the views bound in bindViews, so clicks from any
        // other view are ignored.
        if (v == closeButton) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        } else if (v == addButton) {
            if (listener != null) {
                // The text is passed exactly as typed, so an empty field yields an empty string,
                // not null.
                String text = editText.getText().toString();
                listener.onTextAdded(text);
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.dialog_add_text, container, false);
        setupWindow();
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Fires on every destruction, after onClose or onTextAdded when a button ran one of them,
        // and also when neither did.
        super.onDestroy();
        if (listener != null) {
            listener.onDialogDestroyed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A floating window wraps its content; the text field needs the screen's width.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The field is refilled on every resume, so text typed before a pause is replaced by the
        // sticker's text; a null text or a non-text sticker leaves the field as it was.
        if (stickerView != null) {
            BaseSticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                String text = ((TextSticker) sticker).getText();
                if (text != null) {
                    editText.setText(text);
                    // Places the cursor after the last character, e.g. at 5 for "Hello", so typing
                    // appends to the text.
                    editText.setSelection(text.length());
                }
            }
        }
    }
}
