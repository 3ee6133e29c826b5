/*
 * Builds and shows a plain Dialog, not a fragment, where the user picks a background color or
 * starts an image import for the editing activity. The constructor builds the whole dialog, so
 * show can be called right after it; setListener must come before Apply for any choice to be
 * reported. Touches on the color picker update selectedColor and the preview. Apply reports the
 * static selectedBackgroundPath when it is set, and that color otherwise. After layout, the
 * preview box is sized to the aspect ratio chosen by previewMode.
 */
package dordevan.dialog;

import activity.EditThumbnailVer2Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jrummyapps.android.colorpicker.ColorPickerView;

import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;

public class BackgroundPickerDialog implements View.OnClickListener {
    private final EditThumbnailVer2Activity activity;
    private Dialog dialog;
    /**
     * Overwritten in setupDialog while the constructor runs, so the white start value never
     * reaches the listener.
     */
    private int selectedColor = Color.WHITE;
    private ImageView previewView;
    /**
     * Chooses the preview shape: 1 is square, 2 and 5 are portrait and fit the container height, 3
     * and 4 are landscape and fit its width. 0, or any value the switch lacks, leaves the preview
     * at zero size.
     */
    private final int previewMode;

    public interface BackgroundPickListener {
        void onColorSelected(int color);
        void onImageSelected(String url);
    }
    private BackgroundPickListener listener;
    /**
     * Static, so every instance shares it and it outlives any one dialog; a non-null value makes
     * Apply report an image instead of the color, and touching the color picker clears it.
     */
    public static String selectedBackgroundPath;

    public BackgroundPickerDialog(EditThumbnailVer2Activity activity, int previewMode) {
        this.activity = activity;
        this.previewMode = previewMode;
        setupDialog();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDialog() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutResources.dialog_change_background, null);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Cancelling with back or an outside touch closes the dialog without calling the listener;
        // only Apply reports a choice.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        int height;
        if (activity.getResources().getDisplayMetrics().heightPixels >= 1920 && activity.getResources().getDisplayMetrics().density <= 2.0f) {
            height = activity.getResources().getDisplayMetrics().heightPixels;
        } else {
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }

        // The window spans the full width and the display's full pixel height.
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                height
        );

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imgvCloseDialog = view.findViewById(IdResources.imgvCloseDialog);
        imgvCloseDialog.setOnClickListener(this);

        TextView tvApply = view.findViewById(IdResources.tvApply);
        tvApply.setOnClickListener(this);

        TextView btnImportBackground = view.findViewById(IdResources.btnImportBackground);
        btnImportBackground.setOnClickListener(this);

        previewView = view.findViewById(IdResources.imgvBGPreview);
        selectedColor = Color.parseColor("#ffce55");
        // With the bitmap cleared, only the background color shows in the preview.
        previewView.setImageBitmap(null);
        previewView.setBackgroundColor(selectedColor);

        FrameLayout previewContainer = view.findViewById(IdResources.previewContainer);
        // Posted so it runs after the container has been laid out; read any earlier, its width and
        // height would still be 0. Example: a 1000 x 800 container gives 1000 x 562 in mode 3
        // (1000 * 9 / 16 with integer division) and 450 x 800 in mode 2.
        previewContainer.post(new Runnable() {
            @Override
            public void run() {
                int containerWidth = previewContainer.getWidth();
                int containerHeight = previewContainer.getHeight();
                int previewWidth = 0, previewHeight = 0;

                switch (previewMode) {
                    case 1: // 1:1 Square
                        previewWidth = containerWidth;
                        previewHeight = containerWidth;
                        break;
                    case 2: // 9:16 Portrait
                        previewWidth = (containerHeight * 9) / 16;
                        previewHeight = containerHeight;
                        break;
                    case 3: // 16:9 Landscape
                        previewWidth = containerWidth;
                        previewHeight = (containerWidth * 9) / 16;
                        break;
                    case 4: // 4:3 Landscape
                        previewWidth = containerWidth;
                        previewHeight = (containerWidth * 3) / 4;
                        break;
                    case 5: // 3:4 Portrait
                        previewHeight = containerHeight;
                        previewWidth = (containerHeight * 3) / 4;
                        break;
                    case 0:
                        previewWidth = 0;
                        previewHeight = 0;
                        break;
                }

                ViewGroup.LayoutParams lp = previewView.getLayoutParams();
                lp.width = previewWidth;
                lp.height = previewHeight;
                previewView.setLayoutParams(lp);
            }
        });

        // Touching the color picker switches the preview to the picked color
        ColorPickerView colorPicker = view.findViewById(IdResources.bgColorPicker);
        colorPicker.setColor(selectedColor);
        colorPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                selectedBackgroundPath = null;
                selectedColor = colorPicker.getColor();
                previewView.setImageBitmap(null);
                previewView.setBackgroundColor(selectedColor);
                // Returning false leaves the event to the picker, so it still moves its own
                // selector.
                return false;
            }
        });
    }

    public void dismiss() {
        if(dialog != null)
            dialog.dismiss();
    }

    public void setListener(BackgroundPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdResources.imgvCloseDialog) {
            dismiss();
        }
        else if (id == IdResources.tvApply) {
            if (listener != null) {
                // The stored image path wins; the color is reported only when no path is stored.
                if (selectedBackgroundPath != null) {
                    listener.onImageSelected(selectedBackgroundPath);
                } else {
                    listener.onColorSelected(selectedColor);
                }
            }
            dismiss();
        }
        else if (id == IdResources.btnImportBackground) {
            // The chosen image comes back through the activity's onActivityResult with the request
            // code below, after this dialog has already been dismissed.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // 17: request code for an imported background image
            activity.startActivityForResult(intent, 17);
            dismiss();
        }
    }
}
