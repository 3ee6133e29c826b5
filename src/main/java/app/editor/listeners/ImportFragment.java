/*
 * Bottom panel for importing a background or a logo into an EditThumbnailVer2Activity, with close
 * and reset buttons. The host activity is captured in onCreate, and every click handler goes
 * through it. The background button opens a BackgroundPickerDialog whose colour or image result
 * goes to the activity. The logo button starts the system content picker, whose result goes to the
 * activity under request code 17. Close removes the panel only while it is registered under the
 * tag "import".
 */
package app.editor.listeners;

import activity.EditThumbnailVer2Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.res.dimen.AppResources;
import dordevan.dialog.BackgroundPickerDialog;

import java.io.File;

public class ImportFragment extends Fragment implements View.OnClickListener {

    private EditThumbnailVer2Activity editActivity;
    private BackgroundPickerDialog backgroundPicker;
    private TextView resetView;

    /**
     * Static, so the value is shared by all instances and outlives them. It is set to 2449 on a
     * background import and 2450 on a logo import.
     */
    public static int requestCode;

    public ImportFragment() {
        // Required empty public constructor
    }

    public static ImportFragment newInstance() {
        Bundle args = new Bundle();
        ImportFragment fragment = new ImportFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {


        int id = v.getId();
        if (id == AppResources.IdResources.btnClose) {

            // Removal happens only if a fragment is found under the tag "import", so a panel added
            // under another tag stays.
            if (editActivity.getSupportFragmentManager().findFragmentByTag("import") != null) {
                FragmentTransaction transaction = editActivity.getSupportFragmentManager().beginTransaction();
                // Animations must be set on the transaction before remove for the exit to animate.
                transaction.setCustomAnimations(AppResources.AnimResources.in_from_bottom, AppResources.AnimResources.out_to_bottom);
                transaction.remove(ImportFragment.this).commit();
            }
        } else if (id == AppResources.IdResources.btnImportBackground) {
            requestCode = 2449;
            File backgroundImageFile = new File(editActivity.getFilesDir(), "temp_photo.jpg");

            backgroundPicker = new BackgroundPickerDialog(editActivity, 3);
            // The dialog's static selected path is cleared before each showing, so a path from an
            // earlier pick does not carry over.
            BackgroundPickerDialog.selectedBackgroundPath = null;
            backgroundPicker.show();

            // The listener is attached just after show. Both results reveal the reset button
            // before handing the colour or path to the activity.
            backgroundPicker.setListener(new BackgroundPickerDialog.BackgroundPickListener() {
                @Override
                public void onColorSelected(int color) {

                    showResetButton();

                    editActivity.setCanvasColor(color);
                }

                @Override
                public void onImageSelected(String path) {
                    showResetButton();

                    editActivity.loadImageFromPath(path);
                }
            });


        } else if (id == AppResources.IdResources.btnImportLogo) {
            File backgroundImageFile = new File(editActivity.getFilesDir(), "temp_logo.png");
            requestCode = 2450;
            // Started from the activity, not the fragment, so the chosen image arrives in the
            // activity's onActivityResult with request code 17.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            editActivity.startActivityForResult(intent, 17);
        } else if (id == AppResources.IdResources.btnResetBackground) {
            // Reset only hides its own button here; nothing else on the canvas is changed by this
            // branch.
            resetView.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is already attached by onCreate, so the handlers can use editActivity once
        // the view exists. The cast throws for any other host.
        editActivity = (EditThumbnailVer2Activity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.LayoutResources.fragment_import, container, false);

        view.findViewById(AppResources.IdResources.btnClose).setOnClickListener(this);
        view.findViewById(AppResources.IdResources.btnImportBackground).setOnClickListener(this);
        view.findViewById(AppResources.IdResources.btnImportLogo).setOnClickListener(this);
        resetView = view.findViewById(AppResources.IdResources.btnResetBackground);
        resetView.setOnClickListener(this);

        // The "changed" flag sets the reset button's first visibility; without arguments the
        // layout's own visibility stays.
        if (getArguments() != null) {

            if (getArguments().getBoolean("changed", false)) {
                resetView.setVisibility(View.VISIBLE);
            } else {
                resetView.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }


    /**
     * resetView is null until onCreateView has run, so calling this before the view exists throws.
     */
    public void showResetButton() {
        resetView.setVisibility(View.VISIBLE);

    }
}
