/*
 * Shows six text-style buttons (bold, italic, underline, and left, center, right alignment) and
 * turns each tap into one call on a TypeStyleListener. The listener must be set through
 * setListener before the first tap, because onClick calls it without a null check;
 * TextStyleFragment registers itself here when it builds this panel.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.editor.listeners.TypeStyleFragment;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;

public class TextTypeFragment extends Fragment implements View.OnClickListener {
    private LinearLayout btnBold;
    private LinearLayout btnItalic;
    private  LinearLayout btnUnderline;
    private LinearLayout btnAlignLeft;
    private LinearLayout btnAlignCenter;
    private LinearLayout btnAlignRight;
    /**
     * Receiver of every button action; stays null until setListener is called.
     */
    private TypeStyleFragment.TypeStyleListener listener;
    public static TextTypeFragment newInstance() {

        Bundle bundle = new Bundle();
        TextTypeFragment fragment = new TextTypeFragment();

        fragment.setArguments(bundle);

        return fragment;
    }
    /**
     * Binds the six buttons by id and makes this fragment their click handler; each id must exist
     * in the inflated layout.
     */
    private void initViews(View view) {

        btnBold = view.findViewById(IdResources.txt_typebold);
        btnItalic = view.findViewById(IdResources.txt_typeitali);
        btnUnderline = view.findViewById(IdResources.txt_underline);
        btnAlignLeft = view.findViewById(IdResources.txt_aligLeft);
        btnAlignCenter = view.findViewById(IdResources.txt_aligCenter);
        btnAlignRight = view.findViewById(IdResources.txt_aligRight);
       btnBold.setOnClickListener(this);
        btnItalic.setOnClickListener(this);
        btnUnderline.setOnClickListener(this);
        btnAlignLeft.setOnClickListener(this);
        btnAlignCenter.setOnClickListener(this);
        btnAlignRight.setOnClickListener(this);

    }
    public void setListener(TypeStyleFragment.TypeStyleListener listener) {
        this.listener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(LayoutResources.fragment_type_ver2, container, false);
        initViews(inflate);
        return inflate;
    }


    /**
     * Maps the tapped view's id to exactly one listener call; in TextStyleFragment the bold,
     * italic and underline calls flip a flag, while the alignment calls set a fixed alignment.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.txt_typebold) {
            listener.toggleBold();
        } else if (v.getId() == IdResources.txt_typeitali) {
            listener.toggleItalic();
        } else if (v.getId() == IdResources.txt_underline) {
            listener.toggleUnderline();
        } else if (v.getId() == IdResources.txt_aligLeft) {

            listener.alignLeft();
        } else if (v.getId() == IdResources.txt_aligCenter) {
            listener.alignCenter();
        } else if (v.getId() == IdResources.txt_aligRight) {
            listener.alignRight();
        }

    }
}
