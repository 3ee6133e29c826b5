/*
 * Fragment with no view or state of its own, made through newInstance with an empty argument
 * bundle.
 */
package app.editor.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {

    public EmptyFragment() {
        // Required empty public constructor
    }


    public static EmptyFragment newInstance() {
        Bundle args = new Bundle();
        EmptyFragment fragment = new EmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
