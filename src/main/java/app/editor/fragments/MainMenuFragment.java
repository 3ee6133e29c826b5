/*
 * Bottom menu of ten buttons that turns each tap into one MenuListener call. bindButtons looks up
 * every button in the inflated layout and makes this fragment its click handler. onClick then maps
 * the tapped view's id to a listener method, and taps with no listener set are ignored. The
 * mapping goes by id, not by field name: add-sticker calls onSaveClicked, reset calls
 * onPaintClicked, and save has no branch of its own, so it reaches onDefaultClicked.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;
import app.editor.listeners.MainMenuFragment.MenuListener;

public class MainMenuFragment
        extends Fragment
        implements View.OnClickListener {

    /**
     * Read afresh on every click, so the host may set it after the view is created; until then,
     * taps do nothing.
     */
    private MenuListener menuListener;

    /**
     * The button fields are only used inside bindButtons; clicks are told apart by id, not by
     * field.
     */
    private LinearLayout homeButton;
    private LinearLayout editButton;
    private LinearLayout addStickerButton;
    private LinearLayout filterButton;
    private LinearLayout adjustButton;
    private LinearLayout textButton;
    private LinearLayout stickerButton;
    private LinearLayout saveButton;
    private LinearLayout signatureButton;
    private LinearLayout resetButton;

    /**
     * Must run on the inflated view before any tap. A layout missing one of these ids would give
     * null here and throw on setOnClickListener.
     */
    private void bindButtons(View v) {
        homeButton = v.findViewById(AppResources.IdResources.menu_home);
        editButton = v.findViewById(AppResources.IdResources.menu_edit);
        addStickerButton = v.findViewById(AppResources.IdResources.menu_add_sticker);
        filterButton = v.findViewById(AppResources.IdResources.menu_filter);
        adjustButton = v.findViewById(AppResources.IdResources.menu_adjust);
        textButton = v.findViewById(AppResources.IdResources.menu_text);
        stickerButton = v.findViewById(AppResources.IdResources.menu_sticker);
        saveButton = v.findViewById(AppResources.IdResources.menu_save);
        signatureButton = v.findViewById(AppResources.IdResources.menu_signature);
        resetButton = v.findViewById(AppResources.IdResources.menu_reset);
        homeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        addStickerButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        adjustButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        signatureButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * No arguments are stored and the listener is not saved with the fragment, so the host has to
     * call setMenuListener on each instance.
     */
    public static MainMenuFragment newInstance() {
        return new MainMenuFragment();
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View v) {
        // Ids are checked in order and the first match wins; each branch checks for a null
        // listener on its own.
        if (v.getId() == AppResources.IdResources.menu_home) {
            if (menuListener != null) {
                menuListener.onHomeClicked();
            }
        } else if (v.getId() == AppResources.IdResources.menu_add_sticker) {
            // The add-sticker id reports onSaveClicked.
            if (menuListener != null) {
                menuListener.onSaveClicked();
            }
        } else if (v.getId() == AppResources.IdResources.menu_edit) {
            if (menuListener != null) {
                menuListener.onEditClicked();
            }
        } else if (v.getId() == AppResources.IdResources.menu_filter) {
            if (menuListener != null) {
                menuListener.onFilterClicked();
            }
        } else if (v.getId() == AppResources.IdResources.menu_adjust) {
            if (menuListener != null) {
                menuListener.onAdjustClicked();
            }
        } else if (v.getId() == AppResources.IdResources.menu_sticker) {
            if (menuListener != null) {
                menuListener.onStickerClicked();
            }
        } else if (v.getId() == AppResources.IdResources.menu_text) {
            if (menuListener != null) {
                menuListener.onTextClicked();
            }
        } else if (v.getId() == AppResources.IdResources.menu_reset) {
            // The reset id reports onPaintClicked.
            if (menuListener != null) {
                menuListener.onPaintClicked();
            }
        } else if (v.getId() == AppResources.IdResources.menu_signature) {
            if (menuListener != null) {
                menuListener.onSignatureClicked();
            }
        } else {
            // Reached by any other clicked id, which includes menu_save, since it has no branch
            // above.
            if (menuListener != null) {
                menuListener.onDefaultClicked();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(AppResources.LayoutResources.fragment_main_ver2_function, container, false);
        bindButtons(view);
        return view;
    }
}
