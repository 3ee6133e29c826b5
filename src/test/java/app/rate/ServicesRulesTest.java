/*
 * Checks three rules that services keep: the flags stored through AppUtils, the billing connection
 * when no store is present, and the ad manager's fallback when no ad is loaded. setUp clears the
 * held database and re-inits AppUtils on the application, so every test starts from the default
 * flags. The billing test records the callbacks in the order they fire, then shows that the paid
 * checks follow the stored subs_a_year flag alone.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.common.BillingManager;
import com.priterix.dordevan.adapter.ThumbnailAdapter;
import com.priterix.dordevan.manager.DatabaseHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServicesRulesTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DatabaseHolder.Companion.setDatabase(null);
        AppUtils.getInstance().init(context);
    }

    @Test
    public void flagsAreStoredAndTheEditorVersionFollowsUseNewVersion() {
        // With nothing stored, the second editor is on by default; writing USE_NEW_VERSION false
        // turns it off, so the check reads that flag.
        assertTrue(AppUtils.getInstance().isEditorV2Enabled());
        AppUtils.getInstance().putBoolean("USE_NEW_VERSION", false);
        assertFalse(AppUtils.getInstance().isEditorV2Enabled());
        // An unset flag returns the given default, false, and then returns the stored true after
        // the put.
        assertFalse(AppUtils.getInstance().getBoolean("SHOW_ADS_SAVE", false));
        AppUtils.getInstance().putBoolean("SHOW_ADS_SAVE", true);
        assertTrue(AppUtils.getInstance().getBoolean("SHOW_ADS_SAVE", false));
    }

    @Test
    public void withNoStoreTheRestoreFailsAndPurchaseChecksAnswerUnpaid() {
        final List<String> events = new ArrayList<>();
        BillingManager.getInstance().connect(context, new BillingManager.BillingCallback() {
            @Override public void onSetupFinished() { events.add("setup"); BillingManager.getInstance().restorePurchases(); }
            @Override public void onDisconnected() { events.add("disconnected"); }
            @Override public void onSubscriptionsLoaded() { events.add("subscriptions"); }
            @Override public void onQueryFailed() { events.add("failed"); }
        });
        ShadowLooper.idleMainLooper();
        // Only onQueryFailed may fire: no setup, disconnect or subscriptions callback runs when no
        // store is present.
        assertEquals(Arrays.asList("failed"), events);
        assertFalse(AppUtils.isPremium(context));
        assertFalse(ThumbnailAdapter.isUnlocked(context));

        // Writing the product flag by hand turns both checks paid, which shows they answer from
        // the stored flag and not from the store.
        AppUtils.getInstance().putBoolean("subs_a_year", true);
        assertTrue(AppUtils.isPremium(context));
        assertTrue(ThumbnailAdapter.isUnlocked(context));
    }

    @Test
    public void anAdCallGoesOnToItsCallbackWhenNoAdIsLoaded() {
        final int[] calls = {0};
        // Both calls get a null activity, so no ad can be loaded, and showInterstitialAd is
        // expected to call onAdDismissed exactly once before it returns.
        AdManager.getInstance().loadAds(null, false);
        AdManager.getInstance().showInterstitialAd(null, new AdManager.AdCallback() {
            @Override public void onAdDismissed() { calls[0]++; }
        });
        assertEquals(1, calls[0]);
    }
}
