/*
 * Panel for nudging and flipping the selected sticker. Each of the four arrow buttons gets a
 * MoveTouchListener with a fixed step of 2 in one direction, which does the moving on touch. The
 * two flip buttons send clicks to onClick, which calls the matching flip on the host activity's
 * sticker view. The host must be an EditThumbnailVer2Activity, because onClick casts getActivity()
 * to it.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;
import listeners.MoveTouchListener;

public class MoveStickerFragment
        extends Fragment
        implements View.OnClickListener {
    private LinearLayout upButton,
            downButton,
            leftButton,
            rightButton,
            horizontalButton,
            verticalButton;

    /**
     * The lint warning is suppressed because plain touch listeners are set on the arrow buttons
     * without any performClick handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindButtons(View view) {
        upButton = view.findViewById(AppResources.IdResources.btn_up);
        downButton = view.findViewById(AppResources.IdResources.btn_down);
        leftButton = view.findViewById(AppResources.IdResources.btn_left);
        rightButton = view.findViewById(AppResources.IdResources.btn_right);
        horizontalButton = view.findViewById(AppResources.IdResources.btn_horizontal);
        verticalButton = view.findViewById(AppResources.IdResources.btn_vertical);

        // Steps are given as (x, y) pairs: up and down differ only in the second value, left and
        // right only in the first, each by 2 with opposite signs. The activity is captured when
        // this runs, so it must run after the fragment is attached, as it does from onCreateView.
        upButton.setOnTouchListener(new MoveTouchListener(getActivity(), 0, -2));
        leftButton.setOnTouchListener(new MoveTouchListener(getActivity(), -2, 0));
        rightButton.setOnTouchListener(new MoveTouchListener(getActivity(), 2, 0));
        downButton.setOnTouchListener(new MoveTouchListener(getActivity(), 0, 2));
        horizontalButton.setOnClickListener(this);
        verticalButton.setOnClickListener(this);
    }

    public static MoveStickerFragment newInstance() {
        Bundle args = new Bundle();
        MoveStickerFragment fragment = new MoveStickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(AppResources.LayoutResources.fragment_move_sticker_ver2, container, false);
        bindButtons(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each flip acts on whatever the sticker view treats as current; nothing here checks that
        // a sticker is selected.
        if (v.getId() == AppResources.IdResources.btn_horizontal) {
            ((EditThumbnailVer2Activity) getActivity())
                    .getStickerView()
                    .flipHorizontal();
        }
        else if (v.getId() == AppResources.IdResources.btn_vertical) {
            ((EditThumbnailVer2Activity) getActivity())
                    .getStickerView()
                    .flipVertical();
        }
    }
}
