/*
 * Sticker position panel. Four arrow buttons move the current sticker through MoveTouchListener
 * touch handlers, and two buttons flip it through the host's sticker view. The host must be an
 * EditThumbnailActivity, since onClick casts to it. The arrows react to touch events and the flips
 * to clicks, so the two kinds are wired differently in bindViews.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;
import listeners.MoveTouchListener;

public class MoveFragment extends Fragment implements View.OnClickListener {

    private LinearLayout upButton;
    private LinearLayout downButton;
    private LinearLayout leftButton;
    private LinearLayout rightButton;
    private LinearLayout horizontalButton;
    private LinearLayout verticalButton;

    /**
     * The lint check is silenced because the arrows take touch listeners rather than click
     * listeners.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {

        upButton = view.findViewById(AppResources.IdResources.btn_up);
        downButton = view.findViewById(AppResources.IdResources.btn_down);
        leftButton = view.findViewById(AppResources.IdResources.btn_left);
        rightButton = view.findViewById(AppResources.IdResources.btn_right);
        horizontalButton = view.findViewById(AppResources.IdResources.btn_horizontal);
        verticalButton = view.findViewById(AppResources.IdResources.btn_vertical);

        // Each arrow gets its own listener with a signed pair of values: up and down set only the
        // second, to -2 and 2, and left and right set only the first, to -2 and 2.
        upButton.setOnTouchListener(new MoveTouchListener(getActivity(), 0, -2));
        leftButton.setOnTouchListener(new MoveTouchListener(getActivity(), -2, 0));
        rightButton.setOnTouchListener(new MoveTouchListener(getActivity(), 2, 0));
        downButton.setOnTouchListener(new MoveTouchListener(getActivity(), 0, 2));

        // Only the flip buttons go through onClick; the arrows never reach it.
        horizontalButton.setOnClickListener(this);
        verticalButton.setOnClickListener(this);

    }


    public MoveFragment() {
        // Required empty public constructor
    }


    public static MoveFragment newInstance() {
        Bundle args = new Bundle();
        MoveFragment fragment = new MoveFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {

        // The flip acts on the sticker view itself; which sticker it changes is decided there.
        if (v.getId() == AppResources.IdResources.btn_horizontal) {
            ((EditThumbnailActivity)getActivity()).getStickerView().flipHorizontal();
        } else if (v.getId() == AppResources.IdResources.btn_vertical) {
            ((EditThumbnailActivity)getActivity()).getStickerView().flipVertical();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(AppResources.LayoutResources.move_fragment, container, false);
        bindViews(view);

        return view;
    }
}
