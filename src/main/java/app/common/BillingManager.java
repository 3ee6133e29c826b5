/*
 * Wraps one Play Billing client for two fixed products and mirrors their ownership into
 * DatabaseHolder's store, keyed by product id. connect must run first: it builds the client with
 * this object as purchase listener, starts the connection and reports the outcome to the
 * BillingCallback. restorePurchases then queries both product types and overwrites each flag with
 * the store's answer. purchase looks up product details and launches the billing flow, and the
 * flow's result comes back in onPurchasesUpdated. The fields context, billingClient, callback and
 * onPurchaseFinished link these steps, and only the latest purchase's Runnable is kept.
 */
package app.common;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.priterix.dordevan.manager.DatabaseHolder;

import java.util.Collections;
import java.util.List;

/**
 * Play Billing. Restoring stores, for the one-time product "buy_all" and the subscription
 * "subs_a_year", whether the store reports it purchased; the adapters and AppUtils read these flags.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Eagerly created singleton; every field stays null until connect or purchase sets it.
     */
    private static final BillingManager instance = new BillingManager();
    private Context context;
    private BillingClient billingClient;
    private BillingCallback callback;
    /**
     * Set by purchase and run by onPurchasesUpdated. A second purchase started before the first is
     * answered replaces it, so only the newer Runnable runs.
     */
    private Runnable onPurchaseFinished;

    public interface BillingCallback {
        void onSetupFinished();

        void onDisconnected();

        void onSubscriptionsLoaded();

        void onQueryFailed();
    }

    public static BillingManager getInstance() {
        return instance;
    }

    /** A store that can't be reached reports onQueryFailed. */
    public void connect(Context context, final BillingCallback callback) {
        // Only the application context is kept, so the singleton holds no activity after that
        // activity closes.
        this.context = context.getApplicationContext();
        this.callback = callback;
        // Pending purchases are enabled for one-time products. A pending purchase isn't in
        // PURCHASED state, so isPurchased doesn't count it until it completes.
        billingClient = BillingClient.newBuilder(this.context).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.onSetupFinished();
                } else {
                    // A failed setup reuses onQueryFailed, so a caller can't tell it apart from a
                    // failed restore query.
                    callback.onQueryFailed();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnection is attempted here. A later purchase then finds the client not
                // ready and answers at once.
                callback.onDisconnected();
            }
        });
    }

    /**
     * The two queries run asynchronously and may finish in either order. Only the subscription
     * query fires onSubscriptionsLoaded.
     */
    public void restorePurchases() {
        restore(BillingClient.ProductType.INAPP, "buy_all");
        restore(BillingClient.ProductType.SUBS, "subs_a_year");
    }

    /**
     * Requires connect to have run, because billingClient and callback are used without null
     * checks.
     */
    private void restore(final String productType, final String productId) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callback.onQueryFailed();
                    return;
                }
                // Stores false as well as true, so a refunded product or an expired subscription
                // clears its flag. For example, an empty purchase list stores buy_all = false.
                DatabaseHolder.Companion.getOrCreateDatabase(context).putBoolean(productId, isPurchased(purchases, productId));
                if (productType.equals(BillingClient.ProductType.SUBS)) {
                    callback.onSubscriptionsLoaded();
                }
            }
        });
    }

    /**
     * Matches on product id and PURCHASED state only; a PENDING purchase of the id returns false.
     */
    private static boolean isPurchased(List<Purchase> purchases, String productId) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Buys productId (productType INAPP or SUBS) through the store; onFinished runs once the store
     * has answered, after a paid purchase is stored. A store that isn't connected answers at once.
     */
    public void purchase(final Activity activity, String productType, String productId, final Runnable onFinished) {
        // Stored before any early return, so onPurchasesUpdated can later run the same Runnable.
        onPurchaseFinished = onFinished;
        // When the client is not connected, the Runnable runs synchronously on the calling thread,
        // before purchase returns.
        if (billingClient == null || !billingClient.isReady()) {
            onFinished.run();
            return;
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(), new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                // An unknown product id answers OK with an empty list, and that case also ends
                // here.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList.isEmpty()) {
                    onFinished.run();
                    return;
                }
                ProductDetails details = productDetailsList.get(0);
                BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
                // Only subscriptions have offer details, and the flow needs an offer token for
                // them; the first offer is taken. For one-time products this is null.
                if (details.getSubscriptionOfferDetails() != null) {
                    params.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params.build())).build();
                // Once the flow has launched, onFinished isn't run here; it runs from
                // onPurchasesUpdated after the user pays or cancels.
                if (billingClient.launchBillingFlow(activity, flowParams).getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onFinished.run();
                }
            }
        });
    }

    /** The store's answer to a purchase: paid products are stored and acknowledged. */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancel or an error skips storing, but the Runnable below still runs, so the shop
        // refreshes either way.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            // Flags are only ever set to true here; clearing them is left to restore.
            for (String productId : new String[]{"buy_all", "subs_a_year"}) {
                if (isPurchased(purchases, productId)) {
                    DatabaseHolder.Companion.getOrCreateDatabase(context).putBoolean(productId, true);
                }
            }
            for (Purchase purchase : purchases) {
                // Each paid purchase is acknowledged, because Play refunds purchases left
                // unacknowledged. The response is ignored.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                    billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        }
                    });
                }
            }
        }
        // onPurchaseFinished stays set after it runs, so a later purchase update, such as a
        // pending purchase completing, runs it again.
        if (onPurchaseFinished != null) {
            onPurchaseFinished.run();
        }
    }
}
