/*
 * An empty fragment with no view of its own; newInstance attaches an empty argument bundle.
 */
package app.editor.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {

    public PlaceholderFragment() {
    }

    public static PlaceholderFragment newInstance() {
        Bundle args = new Bundle();
        PlaceholderFragment fragment = new PlaceholderFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
