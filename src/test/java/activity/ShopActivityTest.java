/*
 * Drives the shop screen under Robolectric, with billing connected the way Home connects it, and
 * checks what a purchase leaves behind. Before each test, setUp clears the held database, connects
 * BillingManager so purchases are restored once setup finishes, and drains the main looper so that
 * connection has settled. The first test clicks both buy buttons with no store answer and expects
 * nothing to be paid. The second sends a paid store update straight into onPurchasesUpdated and
 * expects the purchase to be stored and the paid checks to answer true.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.TemplateAdapter;
import com.priterix.dordevan.manager.DatabaseHolder;

import app.common.BillingManager;
import app.rate.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShopActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Dropping the held database gives each test an empty store, so no flag written by an
        // earlier test can leak in.
        DatabaseHolder.Companion.setDatabase(null);
        // As Home does at start.
        BillingManager.getInstance().connect(context, new BillingManager.BillingCallback() {
            @Override public void onSetupFinished() { BillingManager.getInstance().restorePurchases(); }
            @Override public void onDisconnected() { }
            @Override public void onSubscriptionsLoaded() { }
            @Override public void onQueryFailed() { }
        });
        // Drains whatever connect queued on the main thread, so the setup and restore callbacks
        // have run before the shop opens.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPurchaseInTheShopEndsUnpaidAndUnlocksNothing() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        shop.findViewById(R.id.btn_buy_all).performClick();
        shop.findViewById(R.id.btn_subs_a_year).performClick();
        // No store ever answers the clicks here, so once the queue drains the shop is expected to
        // report not purchased and keep the button usable.
        ShadowLooper.idleMainLooper();

        assertEquals(context.getString(R.string.shop_not_purchased), ShadowToast.getTextOfLatestToast());
        assertTrue(shop.findViewById(R.id.btn_buy_all).isEnabled());
        // Neither product flag may be written, because a purchase that never completed must not
        // count as paid.
        assertFalse(DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("buy_all", false));
        assertFalse(DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("subs_a_year", false));
        assertFalse(AppUtils.isPremium(context));
        assertFalse(TemplateAdapter.isUnlocked(context));
    }

    @Test
    public void aPaidAnswerIsStoredAndTheChecksReadIt() throws Exception {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        shop.findViewById(R.id.btn_subs_a_year).performClick();
        // The test's own paid answer from the store.
        BillingManager.getInstance().onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase("{\"productId\":\"subs_a_year\",\"purchaseState\":0,\"purchaseToken\":\"token\"}", "")));
        // Runs the update's main-thread work, the toast and the button change, before the
        // assertions read them.
        ShadowLooper.idleMainLooper();

        assertEquals(context.getString(R.string.shop_purchased), ShadowToast.getTextOfLatestToast());
        assertFalse(shop.findViewById(R.id.btn_subs_a_year).isEnabled());
        assertEquals(context.getString(R.string.shop_purchased), ((TextView) shop.findViewById(R.id.btn_subs_a_year)).getText().toString());
        // Only subs_a_year was bought, so buy_all stays false, yet premium and the template unlock
        // both follow from the subscription alone.
        assertFalse(DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("buy_all", false));
        assertTrue(AppUtils.isPremium(context));
        assertTrue(TemplateAdapter.isUnlocked(context));
    }
}
