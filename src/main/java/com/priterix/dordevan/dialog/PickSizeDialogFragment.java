/*
 * Both buttons share one click handler. It picks the picker activity from the editor-version flag,
 * adds an extra whose key names the pressed size, starts that activity and closes the dialog.
 */
package com.priterix.dordevan.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.priterix.dordevan.R;
import com.priterix.dordevan.activity.SelectThumbnailV2Activity;
import com.priterix.dordevan.activity.SelectThumnailActivity;

import app.rate.AppUtils;

/**
 * Home's "ready made" entry: the user picks the cover or the thumbnail size, and the template
 * picker of the stored editor version opens with that size's label.
 */
public class PickSizeDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_pick_size, container, false);
        v.findViewById(R.id.btn_cover).setOnClickListener(this);
        v.findViewById(R.id.btn_thumbnail).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The flag is read on each tap, so a change of editor version applies to the next one.
        Intent intent = new Intent(requireActivity(), AppUtils.getInstance().isEditorV2Enabled()
                ? SelectThumbnailV2Activity.class : SelectThumnailActivity.class);
        if (v.getId() == R.id.btn_cover) {
            intent.putExtra("create_cover", getString(R.string.size_cover));
        } else {
            // Every id but btn_cover lands here; the receiving activity tells the size by which
            // extra key is present.
            intent.putExtra("create_thumbnail", getString(R.string.size_thumbnail));
        }
        startActivity(intent);
        dismiss();
    }
}
