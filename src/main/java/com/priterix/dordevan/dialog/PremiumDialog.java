/*
 * A bottom sheet offering three choices (close, purchase, or watch an ad), each forwarded to a
 * listener. bindViews wires the three buttons to this class, and onClick maps the clicked id to
 * the matching listener method. The sheet never dismisses itself on a click, so the listener must
 * do that. Every call is null-checked because the no-argument constructor passes a null listener.
 * Such a rebuilt sheet dismisses itself in onCreate.
 */
package com.priterix.dordevan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priterix.dordevan.R;

public class PremiumDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements View.OnClickListener {

    public interface PremiumListener {
        void onCloseClicked();
        void onPurchaseClicked();
        void onSeeAdsClicked();
    }

    private final PremiumListener listener;

    /**
     * The context argument is accepted but not stored.
     */
    public PremiumDialog(Context context, PremiumListener listener) {
        this.listener = listener;
    }

    /**
     * For the framework's re-creation, which restores no listener: such a sheet closes itself.
     */
    public PremiumDialog() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    private TextView closeButton;
    private RelativeLayout purchaseButton;
    private RelativeLayout seeAdsButton;

    /**
     * Called from onCreateView. The layout must contain all three ids, otherwise
     * setOnClickListener fails on a null view.
     */
    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.btn_close);
        purchaseButton = view.findViewById(R.id.btn_purchase);
        seeAdsButton = view.findViewById(R.id.btn_see_ads);

        closeButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        seeAdsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three are ignored.
        if (v.getId() == R.id.btn_close) {
            if (listener != null) listener.onCloseClicked();
        } else if (v.getId() == R.id.btn_purchase) {
            if (listener != null) listener.onPurchaseClicked();
        } else if (v.getId() == R.id.btn_see_ads) {
            if (listener != null) listener.onSeeAdsClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom_open_preminum, container, false);
        bindViews(view);
        return view;
    }
}
