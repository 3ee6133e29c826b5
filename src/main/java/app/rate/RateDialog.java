/*
 * Shows a rate-the-app dialog with three buttons (good, not good, later) and, after "not good", a
 * follow-up feedback prompt. The good and not-good paths store "Show_rate" as true in the default
 * shared preferences, which RateHelper reads to stop asking again. Good opens the rating flow
 * through NetworkUtils, while not-good hands over to a non-cancelable alert whose OK button sends
 * feedback email. When finishOnExit is set, the good and later buttons and both feedback buttons
 * end by finishing the context, so that context must then be an Activity.
 */
package app.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.rate.util.NetworkUtils;

public class RateDialog extends Dialog {
    String emailSubject;
    String emailTitle;
    Context context;
    int layoutType = 0;
    /**
     * Set through setFinishOnExit before the dialog closes; when true, the closing handlers cast
     * context to Activity and call finish().
     */
    boolean finishOnExit = false;

    public RateDialog(Context context, String emailSubject, String emailTitle, int layoutType) {
        super(context);
        this.context = context;
        this.emailSubject = emailSubject;
        this.emailTitle = emailTitle;
        this.layoutType = layoutType;
    }

    /**
     * The alert is built on the stored context rather than on this dialog, so it stays on screen
     * after the rate dialog is dismissed right after calling this method.
     */
    private void showFeedbackDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, StyleRes.DialogTheme);
        dialogBuilder.setTitle(context.getString(StringRes.title_dialog_feed_back));
        dialogBuilder.setMessage(context.getString(StringRes.message_dialog_feed_back));
        dialogBuilder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NetworkUtils.sendFeedback(context, emailSubject, emailTitle);
                if (finishOnExit) ((Activity) context).finish();
            }
        });
        dialogBuilder.setNegativeButton(context.getString(StringRes.exit_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (finishOnExit) ((Activity) context).finish();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        // Together with setCancelable(false), this leaves the two buttons as the only way out, so
        // their finish logic always runs.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public void setFinishOnExit(boolean finishOnExit) {
        this.finishOnExit = finishOnExit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (layoutType == 0) setContentView(LayoutRes.dialog_rate_app);
        if (layoutType == 1) setContentView(LayoutRes.dialog_rate_app);
        if (layoutType == 2) setContentView(LayoutRes.dialog_rate_app);
        setContentView(LayoutRes.dialog_rate_app);

        TextView btnGood = findViewById(IdRes.btn_good);
        TextView btnNotGood = findViewById(IdRes.btn_not_good);
        TextView btnLate = findViewById(IdRes.btn_late);

        btnGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // RateHelper.showRateDialog skips the dialog once this key is true; commit()
                // writes synchronously, so the flag is saved before the rating flow starts.
                editor.putBoolean("Show_rate", true);
                editor.commit();
                NetworkUtils.rateApp(context);
                NetworkUtils.showToast(context, "Thanks for rate and review ^^ ");
                dismiss();
                if (finishOnExit) ((Activity) context).finish();
            }
        });
        btnNotGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // The flag is set on a negative answer too, so the user is not prompted again
                // whichever way they reply.
                editor.putBoolean("Show_rate", true);
                editor.commit();
                // This path does not finish the activity itself; the feedback alert's buttons do
                // that after the user chooses.
                showFeedbackDialog();
                dismiss();
            }
        });
        btnLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Later" leaves Show_rate unset, so the next showRateDialog call prompts again.
                dismiss();
                if (finishOnExit) ((Activity) context).finish();
            }
        });
    }
}
