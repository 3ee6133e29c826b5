/*
 * Presents six buttons, for bold, italic, underline and three alignments, and forwards each tap to
 * a TypeStyleListener, which TextEditorFragment registers as itself. It keeps no style state of
 * its own; the listener reads and writes those values on the sticker. setListener must run before
 * the first click reaches onClick.
 */
package app.editor.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import thumbnail.maker.app.R;

public class TypeStyleFragment extends Fragment implements View.OnClickListener {
    private TypeStyleListener listener;
    private LinearLayout boldButton;
    private LinearLayout italicButton;
    private LinearLayout underlineButton;
    private LinearLayout alignLeftButton;
    private LinearLayout alignCenterButton;
    private LinearLayout alignRightButton;

    public TypeStyleFragment() {
    }

    /**
     * Each id must match a button in type_fragment; all six route to onClick, which tells them
     * apart by view id.
     */
    private void bindViews(View v) {
        boldButton = v.findViewById(R.id.txt_typebold);
        italicButton = v.findViewById(R.id.txt_typeitali);
        underlineButton = v.findViewById(R.id.txt_underline);
        alignLeftButton = v.findViewById(R.id.txt_aligLeft);
        alignCenterButton = v.findViewById(R.id.txt_aligCenter);
        alignRightButton = v.findViewById(R.id.txt_aligRight);

        boldButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        underlineButton.setOnClickListener(this);
        alignLeftButton.setOnClickListener(this);
        alignCenterButton.setOnClickListener(this);
        alignRightButton.setOnClickListener(this);
    }

    public static TypeStyleFragment newInstance() {
        Bundle args = new Bundle();

        TypeStyleFragment fragment = new TypeStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(TypeStyleListener listener) {
        this.listener = listener;
    }

    /**
     * Each id maps to exactly one listener call, and a click from any other view does nothing; the
     * listener is dereferenced without a null check.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_typebold) {
            listener.toggleBold();
        } else if (v.getId() == R.id.txt_typeitali) {
            listener.toggleItalic();
        } else if (v.getId() == R.id.txt_underline) {
            listener.toggleUnderline();
        } else if (v.getId() == R.id.txt_aligLeft) {
            listener.alignLeft();
        } else if (v.getId() == R.id.txt_aligCenter) {
            listener.alignCenter();
        } else if (v.getId() == R.id.txt_aligRight) {
            listener.alignRight();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.type_fragment, container, false);
        bindViews(view);
        return view;
    }

    /**
     * In TextEditorFragment the toggles flip the current state, while each align call sets one
     * fixed alignment, so repeating an align tap changes nothing further.
     */
    public interface TypeStyleListener {
        void toggleBold();

        void toggleItalic();

        void toggleUnderline();

        void alignLeft();

        void alignCenter();

        void alignRight();
    }
}
