/*
 * Main editing menu: nine entries from one layout, each click mapped to one MenuListener callback
 * by view id. Clicks made while no listener is set are dropped. newInstance sets no arguments,
 * unlike the other panels.
 */
package app.editor.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;

public class MainMenuFragment extends Fragment implements View.OnClickListener {

    private LinearLayout homeLayout;
    private LinearLayout editLayout;
    private LinearLayout filterLayout;
    private LinearLayout adjustLayout;
    private LinearLayout textLayout;
    private LinearLayout stickerLayout;
    private LinearLayout saveLayout;
    private LinearLayout signatureLayout;
    private LinearLayout paintLayout;

    /**
     * Callbacks for each menu entry, plus onDefaultClicked for any click that matches no entry
     * below.
     */
    public interface MenuListener {

        void onTextClicked();
        void onFilterClicked();
        void onAdjustClicked();
        void onStickerClicked();
        void onEditClicked();
        void onSaveClicked();
        void onDefaultClicked();
        void onHomeClicked();
        void onSignatureClicked();
        void onPaintClicked();
    }

    /**
     * All nine entries share this fragment as click listener, so onClick must list every id that
     * should not fall to the default branch.
     */
    private void bindViews(View view) {


        homeLayout = view.findViewById(AppResources.IdResources.menu_home);
        editLayout = view.findViewById(AppResources.IdResources.menu_edit);
        filterLayout = view.findViewById(AppResources.IdResources.menu_filter);
        adjustLayout = view.findViewById(AppResources.IdResources.menu_adjust);
        textLayout = view.findViewById(AppResources.IdResources.menu_text);
        stickerLayout = view.findViewById(AppResources.IdResources.menu_sticker);
        saveLayout = view.findViewById(AppResources.IdResources.menu_save);
        paintLayout = view.findViewById(AppResources.IdResources.menu_paint);
        signatureLayout = view.findViewById(AppResources.IdResources.menu_signature);

        homeLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        adjustLayout.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        stickerLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        paintLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);

    }

    /**
     * Read at click time, so it can be set before or after the view is made.
     */
    private MenuListener listener;

    public MainMenuFragment() {
    }

    public static MainMenuFragment newInstance() {

        return new MainMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {




        View view = inflater.inflate(AppResources.LayoutResources.fragment_main_function, container, false);
        bindViews(view);
        return view;
    }




    @Override
    public void onClick(View v) {

        // Each branch checks the listener again, because it may still be unset when the user taps.
        if (v.getId() == AppResources.IdResources.menu_home){
                if(listener != null)
                    listener.onHomeClicked();
        }
       else if(v.getId() == AppResources.IdResources.menu_edit){
            if(listener != null)
                listener.onEditClicked();

        }
        else if(v.getId() == AppResources.IdResources.menu_filter){
            if(listener != null)
                listener.onFilterClicked();
        }
        else if(v.getId() == AppResources.IdResources.menu_adjust){
            if(listener != null)
                listener.onAdjustClicked();
        }
        else if(v.getId() == AppResources.IdResources.menu_sticker){
            if(listener != null)
                listener.onStickerClicked();
        }
        else if(v.getId() == AppResources.IdResources.menu_text){
            if(listener != null)
              listener.onTextClicked();
        }
        else if(v.getId() == AppResources.IdResources.menu_paint){
            if(listener != null)
                listener.onPaintClicked();
        }
        else if(v.getId() == AppResources.IdResources.menu_signature){
            if(listener != null)
                listener.onSignatureClicked();
        }
        else {
            if(listener != null)
                listener.onDefaultClicked();
        }
    }

    /**
     * Passing null is allowed and makes all entries do nothing.
     */
    public void setListener(MenuListener listener) {
        this.listener = listener;
    }
}
