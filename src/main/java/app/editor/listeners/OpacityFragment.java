/*
 * Opacity panel: a BubbleSeekBar sets the current sticker's alpha, and a text view echoes the
 * value. It opens at the current DrawableSticker's fill alpha, or at 255 for any other sticker or
 * none. Each later progress change goes to the OpacityListener, which EditStickerFragment sets to
 * itself. That listener is called without a null check, so it must be set before the bar moves.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;
import com.xw.repo.BubbleSeekBar;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;

public class OpacityFragment extends Fragment {

    private BubbleSeekBar strokeSeekBar;
    private TextView valueView;
    private OpacityListener listener;


    private void bindViews(View view) {


        strokeSeekBar = view.findViewById(AppResources.IdResources.sb_stroke);
        valueView = view.findViewById(AppResources.IdResources.tv_value);

        // The cast throws if the host is not an EditThumbnailActivity.
        BaseSticker currentSticker = ((EditThumbnailActivity) getActivity()).getStickerView().getCurrentSticker();

        if (currentSticker instanceof DrawableSticker) {

            // Only the fill alpha is shown; EditStickerFragment sets fill and drawable alpha to
            // the same value, so either would match.
            int alpha = ((DrawableSticker) currentSticker).getFillAlpha();
            valueView.setText(alpha + "");
            strokeSeekBar.setProgress(alpha);
        } else {
            valueView.setText("255");
            strokeSeekBar.setProgress(255);
        }

        // Attached after the initial setProgress, so opening the panel does not send the starting
        // alpha back to the listener.
        strokeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {


            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                // Both the label and the listener read the bar's own progress, which keeps them
                // equal; for example, a bar at 128 shows "128" and reports 128.
                valueView.setText(String.valueOf(bubbleSeekBar.getProgress()));
                listener.onOpacityChanged(bubbleSeekBar.getProgress());
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {


            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
    }


    public OpacityFragment() {
        // Required empty public constructor
    }


    public static OpacityFragment newInstance() {
        Bundle args = new Bundle();
        OpacityFragment fragment = new OpacityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OpacityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.LayoutResources.opacity_sticker_fragment, container, false);

        bindViews(view);


        return view;
    }

    /**
     * opacity is the alpha value taken from the seek bar.
     */
    public interface OpacityListener {

        void onOpacityChanged(int opacity);
    }
}
