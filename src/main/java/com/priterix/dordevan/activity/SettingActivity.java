/*
 * Shows the current app language and lets the user switch between Vietnamese and English from a
 * bottom-sheet list. Choosing an entry applies the matching language code through LocaleHelper,
 * finishes the activities in the task and restarts from SplashActivity.
 */
package com.priterix.dordevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.BottomSheetListAdapter;
import com.priterix.dordevan.helper.BottomSheetHelper;
import com.priterix.dordevan.util.LocaleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout languageButton;
    private TextView languageText;
    private LinearLayout backButton;

    private List<String> languageNames = new ArrayList<>();
    private String[] languageCodes;

    /**
     * languageCodes[i] and languageNames.get(i) must stay aligned. The locale's language code is
     * matched case-insensitively; a device language such as fr matches neither, so the label is
     * left blank.
     */
    private void setupLanguage() {
        String[] tempLanguageNames = {"Tiếng Việt", "English"};
        languageCodes = new String[]{"vi", "en"};
        languageNames = Arrays.asList(tempLanguageNames);

        String selectedLanguage = getResources().getConfiguration().locale.getLanguage();
        String language = "";
        for (int i = 0; i < languageCodes.length; i++){
            if (languageCodes[i].equalsIgnoreCase(selectedLanguage)){
                language = languageNames.get(i);
                break;
            }
        }

        languageText.setText(language);
    }

    private void bindViews() {
        languageText = (TextView) findViewById(R.id.tv_language);
        languageButton = (RelativeLayout) findViewById(R.id.btn_language);
        backButton = (LinearLayout) findViewById(R.id.btn_back);

        languageButton.setOnClickListener(this);
        languageText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_language || view.getId() == R.id.tv_language){
            // The selected position indexes languageCodes, so the list order must match the codes
            // order.
            BottomSheetHelper.instance.showList(this, languageText.getText().toString(),languageNames , new BottomSheetListAdapter.ItemSelectListener() {
                @Override
                public void onItemSelected(BottomSheetDialog dialog, int position) {
                    dialog.dismiss();
                    LocaleHelper.setLocale(languageCodes[position], SettingActivity.this);

                    Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
// To clean up all activities
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // finishAffinity closes this activity and the ones below it in its task before
                    // the splash screen starts.
                    androidx.core.app.ActivityCompat.finishAffinity(SettingActivity.this);

                    startActivity(intent);
                }
            });
        }

        else if (view.getId() == R.id.btn_back){
            finish();
        }
    }

    /**
     * bindViews must run first, because setupLanguage writes into languageText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        bindViews();

        setupLanguage();
    }
}
