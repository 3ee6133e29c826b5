/*
 * Lets the user draw a signature in a dialog and adds it to the host's sticker view as a
 * DrawableSticker. The colour list sets the line colour, the seek bar the line size, Clear wipes
 * the canvas, and Done takes the cropped drawing, adds it when there is one, and closes the dialog
 * either way. onResume sizes the dialog window to four-fifths of the screen width. The host
 * activity must be an EditThumbnailVer2Activity.
 */
package dordevan.dialog;

import activity.EditThumbnailVer2Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.ColorTextAdapter;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import customview.DrawingView;
import norbelia.sticker.stickerview.DrawableSticker;

public class SignatureDialogFragment extends DialogFragment implements View.OnClickListener {

    private final EditThumbnailVer2Activity editActivity;
    private DrawingView drawingView;
    private RecyclerView colorRecyclerView;
    private TextView doneButton, clearButton;
    private SeekBar sizeSeekBar;

    /**
     * The activity passed in here is the host, whose sticker view receives the finished signature.
     */
    public SignatureDialogFragment(EditThumbnailVer2Activity editActivity) {
        this.editActivity = editActivity;
    }

    /**
     * For the framework's re-creation: the host activity hands back the sticker view.
     */
    public SignatureDialogFragment() {
        this(null);
    }

    private void setupColorList() {
        RecyclerView.Adapter<ColorTextAdapter.ColorTextHolder> mAdapter = new ColorTextAdapter(getContext(), new ColorTextAdapter.ColorTextListener() {
            @Override
            public void onColorSelected(String color, int position) {
                // The adapter's colour string is parsed into an ARGB int; a string
                // Color.parseColor cannot read throws IllegalArgumentException.
                drawingView.setColorline(Color.parseColor(color));
                drawingView.invalidate();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(mLayoutManager);
        colorRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Wires listeners as it binds; the size bar and colour list both write straight into
     * drawingView.
     */
    private void bindViews(View view) {
        colorRecyclerView = view.findViewById(IdResources.rcv_color_paint);
        drawingView = view.findViewById(IdResources.drawing_view);
        doneButton = view.findViewById(IdResources.btn_done);
        clearButton = view.findViewById(IdResources.btn_clear_text);
        sizeSeekBar = view.findViewById(IdResources.seek_bar);

        doneButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Brush drawing is switched on before the view is shown, so the first touch draws.
        drawingView.setMode(3);
        drawingView.setBrushDrawingMode(true);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every bar position, including moves not made by the user, becomes the line size
                // unchanged.
                drawingView.setSizeLine(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Runs after drawingView is bound, since the colour callback writes to it.
        setupColorList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.btn_done) {
            // A null bitmap is treated as an empty drawing: the dialog closes without adding a
            // sticker.
            Bitmap bitmap = drawingView.getCroppedBitmap();
            if (bitmap != null) {
                BitmapDrawable sigImage = new BitmapDrawable(getResources(), bitmap);
                DrawableSticker sticker = new DrawableSticker(sigImage, getContext());
                ((EditThumbnailVer2Activity) requireActivity()).getStickerView().addSticker(sticker);
                dismiss();
            } else {
                dismiss();
            }
        } else if (v.getId() == IdResources.btn_clear_text) {
            drawingView.clearCanvas();
            drawingView.invalidate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the host activity's window, not the dialog's, to fill the screen; the dialog window
        // is sized later in onResume.
        getActivity().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.dialog_signature, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        DisplayMetrics metrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        // Without an activity the metrics stay zero, so the width becomes 0.
        int screenWidth = metrics.widthPixels;
        // Four-fifths of the screen width: 1080 pixels gives a dialog 864 wide; height follows the
        // content.
        int dialogWidth = (int) (screenWidth * 0.8);
        int dialogHeight = LayoutParams.WRAP_CONTENT;

        // getDialog is read after super.onResume, once the dialog exists; its window is
        // null-checked before sizing.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(dialogWidth, dialogHeight);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }
}
