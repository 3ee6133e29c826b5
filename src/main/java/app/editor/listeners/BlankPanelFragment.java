/*
 * Fragment that inflates the non_fragment layout and nothing more. newInstance attaches an empty
 * argument Bundle.
 */
package app.editor.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;

/**
 * Shows only the non_fragment layout; it has no state or callbacks.
 */
public class BlankPanelFragment extends Fragment {



    /**
     * The fragment manager calls this constructor reflectively when it restores state, so it must
     * stay public and take no arguments.
     */
    public BlankPanelFragment() {
        // Required empty public constructor
    }

    public static BlankPanelFragment newInstance() {
        Bundle args = new Bundle();
        BlankPanelFragment fragment = new BlankPanelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(AppResources.LayoutResources.non_fragment, container, false);
    }
}
