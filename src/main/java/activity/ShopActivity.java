/*
 * Shop screen with one button per product. Purchase state lives in DatabaseHolder's store, keyed
 * by product id. showPurchases reads it in onCreate and again after every purchase attempt, and it
 * disables and relabels the button of any product stored as bought. BillingManager carries out the
 * purchase and runs the Runnable once the store answers; the toast then reports the stored flag.
 */
package activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.priterix.dordevan.R;
import com.priterix.dordevan.manager.DatabaseHolder;

import app.common.BillingManager;

/**
 * The shop: the one-time purchase "buy_all" and the yearly subscription "subs_a_year", bought
 * through BillingManager. A purchased product's button shows it as purchased.
 */
public class ShopActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView buyAllButton;
    private TextView subsYearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        buyAllButton = findViewById(R.id.btn_buy_all);
        subsYearButton = findViewById(R.id.btn_subs_a_year);
        buyAllButton.setOnClickListener(this);
        subsYearButton.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        showPurchases();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_buy_all) {
            purchase(BillingClient.ProductType.INAPP, "buy_all");
        } else if (v.getId() == R.id.btn_subs_a_year) {
            purchase(BillingClient.ProductType.SUBS, "subs_a_year");
        }
    }

    /**
     * productId is final because the anonymous Runnable reads it later, after the store replies.
     */
    private void purchase(String productType, final String productId) {
        BillingManager.getInstance().purchase(this, productType, productId, new Runnable() {
            @Override
            public void run() {
                // Refreshing before the toast makes the button and the message reflect the same
                // stored flag. When the store isn't ready, BillingManager runs this at once and
                // the flag is unchanged.
                showPurchases();
                Toast.makeText(ShopActivity.this, isPurchased(productId) ? R.string.shop_purchased : R.string.shop_not_purchased, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showPurchases() {
        showPurchase(buyAllButton, "buy_all");
        showPurchase(subsYearButton, "subs_a_year");
    }

    /**
     * This only ever disables: an unpurchased product leaves the button as the layout set it, and
     * nothing re-enables a disabled one.
     */
    private void showPurchase(TextView button, String productId) {
        if (isPurchased(productId)) {
            button.setEnabled(false);
            button.setText(R.string.shop_purchased);
        }
    }

    private boolean isPurchased(String productId) {
        // This is the flag BillingManager writes under the same product id; an id never written
        // reads as not purchased.
        return DatabaseHolder.Companion.getOrCreateDatabase(this).getBoolean(productId, false);
    }
}
