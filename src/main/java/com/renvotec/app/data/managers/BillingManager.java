/*
 * Wraps the Play Billing client to load subscription and one-time products, mark the ones the user
 * already owns, launch purchases, and acknowledge or consume them. One BillingClient, built or
 * replaced by startConnection, serves every call. The query methods fill the volatile product and
 * purchase lists that launchBillingFlow and consumePurchase later search, so getAllSkuItems or the
 * two query methods must succeed before buying or consuming. Purchase results arrive in
 * purchasesUpdatedListener, which acknowledges completed purchases and reports to the
 * PurchaseCallback stored by the last successful launch.
 */
package com.renvotec.app.data.managers;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsParams.Product;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.billing.data.impl.SubscriptionProviderFull;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements IBillingManager{
    private static final String TAG = "BillingManager";
    /**
     * Field initializers run before this body, so purchasesUpdatedListener is already set when
     * startConnection hands it to the new client. Passing null means nobody is told whether setup
     * succeeded.
     */
    public BillingManager() {
        startConnection(null);
    }
    /**
     * Fixed query arguments for owned subscriptions and owned one-time products, built once and
     * reused by every purchase query below.
     */
    private final QueryPurchasesParams querySubsPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build();
    private final QueryPurchasesParams queryInAppPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build();
    /**
     * Receives every purchase update from the client, not only the ones started here. It reads
     * purchaseCallback into a local first and clears the field at the end, so a stored callback
     * hears at most one result. With no launch pending, purchases are still acknowledged but
     * nobody is told.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener =
            (billingResult, purchases) -> {
                int responseCode = billingResult.getResponseCode();
                PurchaseCallback purchaseCallback = this.purchaseCallback;
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // OK can come with a null list; then there is nothing to acknowledge, but
                    // success is still reported.
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                    if (purchaseCallback != null) {
                        purchaseCallback.onSuccess();
                    }
                } else {
                    if (purchaseCallback != null) {
                        purchaseCallback.onError(responseCode, billingResult.getDebugMessage());
                    }
                }
                this.purchaseCallback = null;
            };

    /**
     * Written from billing callbacks and read by launchBillingFlow, consumePurchase and the lookup
     * helpers, hence volatile. Each stays null until its query first succeeds; inAppPurchases is
     * filled only by queryInAppProductDetails.
     */
    private volatile List<ProductDetails> subscriptions;
    private volatile List<ProductDetails> inAppProducts;
    private volatile List<Purchase> inAppPurchases;
    private BillingClient billingClient;
    /**
     * Set only when launchBillingFlow opens a flow, and cleared by purchasesUpdatedListener. A
     * second launch before the first result replaces the earlier callback.
     */
    private PurchaseCallback purchaseCallback;

    /**
     * Looks the SKU id up in both cached product lists. Both loops always run, so an id present in
     * both lists returns the in-app entry. Null means no match or lists not loaded yet.
     */
    private ProductDetails findProductDetails(SkuItem skuItem) {
        ProductDetails productDetails = null;
        // Reads each volatile field once into a local, so each loop works on one list even if a
        // query replaces the field meanwhile.
        List<ProductDetails> productDetailsList = subscriptions;
        List<ProductDetails> inAppProductsList = inAppProducts;
        if (productDetailsList != null) {
            for (ProductDetails item : productDetailsList) {
                if (item.getProductId().equals(skuItem.getId())) {
                    productDetails = item;
                    break;
                }
            }
        }
        if (inAppProductsList != null) {
            for (ProductDetails item : inAppProductsList) {
                if (item.getProductId().equals(skuItem.getId())) {
                    productDetails = item;
                    break;
                }
            }
        }
        return productDetails;
    }

    /**
     * Searches only the cached one-time purchases, comparing the SKU id with the first product of
     * each purchase; subscriptions are never returned here.
     */
    private Purchase findPurchase(SkuItem skuItem) {
        List<Purchase> inAppPurchases = this.inAppPurchases;
        if (inAppPurchases != null) {
            for (Purchase purchase : inAppPurchases) {
                if (purchase.getProducts().get(0).equals(skuItem.getId())) {
                    return purchase;
                }
            }
        }
        return null;
    }

    /**
     * Builds flow parameters for exactly one product. A subscription uses the token of the first
     * offer in its list; one-time products get no offer token.
     */
    private BillingFlowParams getBillingFlowParams(@NonNull ProductDetails productDetails) {

        ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                null;

        BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                BillingFlowParams.ProductDetailsParams.newBuilder();
        paramsBuilder.setProductDetails(productDetails);

        // Get the offerToken of the selected offer
        if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {
            List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
            if (subscriptionOfferDetails != null) {
                paramsBuilder.setOfferToken(subscriptionOfferDetails.get(0).getOfferToken());
            }
        }

        productDetailsParamsList = ImmutableList.of(paramsBuilder.build());

        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList);
        return billingFlowParamsBuilder.build();
    }

    //пометить куплеными те товары которые куплены
    private List<SkuItem> initPurchasedSkuItems(List<Purchase> purchasedSkus, List<SkuItem> skuItems) {
        // Mutates the given items in place and returns the same list. Only the first product id of
        // each purchase is compared, and the first matching purchase wins. Example: items a and b
        // with one purchase for b leave a untouched and give b purchased=true plus that purchase's
        // order id and token.
        for (SkuItem item : skuItems) {
            for (Purchase purchase : purchasedSkus) {
                if (item.getId().equals(purchase.getProducts().get(0))) {
                    item.setPurchased(true);
                    item.setOrderId(purchase.getOrderId());
                    item.setToken(purchase.getPurchaseToken());
                    break;
                }
            }
        }
        return skuItems;
    }

    /**
     * Requests two subscription products per configured subscription item, its month SKU and its
     * year SKU, so three items give six product entries.
     */
    private QueryProductDetailsParams subscriptionDetailsParams() {
        ArrayList<String> subSkus = new ArrayList<>();
        ArrayList<SubscriptionItem> subscriptionItemList = new SubscriptionProviderFull().getAll();
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (SubscriptionItem item : subscriptionItemList) {
            subSkus.add(item.getMonthSku().getId());
            subSkus.add(item.getYearSku().getId());
        }
        for (String sku : subSkus) {
            productList.add(
                    Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
            );
        }
        return QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
    }

    /**
     * Requests one one-time product per in-app item, taken from the first entry of its SKU list;
     * any further SKUs of an item are not queried.
     */
    protected QueryProductDetailsParams inAppDetailsParams() {
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (SubscriptionItem item : new SubscriptionProviderFull().getAllInApp()) {
            String sku = item.getSkus().get(0);
            productList.add(
                    Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
            );
        }
        return QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
    }

    /**
     * Converts fetched details into new SkuItem objects with id, title, description, price and
     * currency. Purchase state is filled afterwards by initPurchasedSkuItems.
     */
    @NonNull
    private List<SkuItem> toSkuItems(List<ProductDetails> productDetailsList) {
        List<SkuItem> skuItems = new ArrayList<>();
        for (ProductDetails productDetail : productDetailsList) {
            SkuItem skuItem = new SkuItem();
            skuItem.setId(productDetail.getProductId());
            skuItem.setName(productDetail.getTitle());
            skuItem.setDescription(productDetail.getDescription());
            if (productDetail.getProductType().equals(BillingClient.ProductType.SUBS)) {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails =
                        productDetail.getSubscriptionOfferDetails();
                if (subscriptionOfferDetails != null) {
//                    pricingPhases из последнего предложения
                    ProductDetails.SubscriptionOfferDetails offerDetails =
                            subscriptionOfferDetails.get(subscriptionOfferDetails.size() - 1);
                    // The subscription price comes from the first pricing phase of the last offer
                    // in the list. When the offer list is null, price and currency stay unset but
                    // the item is still added.
                    ProductDetails.PricingPhase pricingItem = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
                    skuItem.setPrice(pricingItem.getFormattedPrice());
                    skuItem.setCurrency(pricingItem.getPriceCurrencyCode());
                }
            } else {
                // One-time products take the price of their one-time offer; without it the item is
                // still added, just with no price.
                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails =
                        productDetail.getOneTimePurchaseOfferDetails();
                if (oneTimePurchaseOfferDetails != null) {
                    skuItem.setPrice(oneTimePurchaseOfferDetails.getFormattedPrice());
                    skuItem.setCurrency(oneTimePurchaseOfferDetails.getPriceCurrencyCode());
                }
            }
            skuItems.add(skuItem);
        }
        return skuItems;
    }

    @Override
    public void consumePurchase(SkuItem skuItem, ConsumeCallback consumeCallback) {
        // Only purchases cached by queryInAppProductDetails can be found. When none matches,
        // success is reported at once without calling the client, so nothing to consume counts as
        // done.
        Purchase purchase = findPurchase(skuItem);
        if (purchase == null) {
            consumeCallback.onSuccess();
            return;
        }

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        // Runs when the client finishes consuming. Any response other than OK goes to onError with
        // the debug message only; the response code is not passed on.
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            boolean isSuccess = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
            if (isSuccess) {
                Log.d(TAG, "consumePurchase: success");
                consumeCallback.onSuccess();
            } else {
                consumeCallback.onError(billingResult.getDebugMessage());
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void endConnection() {
        // Ends the connection only while connected. A later startConnection then sees a
        // non-connected state and builds a fresh client.
        if (billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED) {
            billingClient.endConnection();
        }
    }

    @Override
    public void getAllSkuItems(QueryProductsCallback queryProductsCallback) {
        // Chains connect, subscription query and in-app query, each started from the previous
        // step's success callback. The first failure is forwarded and stops the chain. On success
        // the in-app items are appended to the subscription list, so subscriptions come first in
        // the result.
        startConnection(new ConnectionCallback() {
            @Override
            public void onSuccess() {
                querySubscriptionProductDetails(new QueryProductsCallback() {
                    @Override
                    public void onSuccess(List<SkuItem> skuItems) {
                        queryInAppProductDetails(new QueryProductsCallback() {
                            @Override
                            public void onSuccess(List<SkuItem> moreSkuItems) {
                                skuItems.addAll(moreSkuItems);
                                queryProductsCallback.onSuccess(skuItems);
                            }

                            @Override
                            public void onError(String error) {
                                queryProductsCallback.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        queryProductsCallback.onError(error);
                    }
                });
            }

            @Override
            public void onError(String error) {
                queryProductsCallback.onError(error);
            }
        });
    }

    /**
     * Only completed purchases that are not yet acknowledged get acknowledged; pending ones,
     * allowed by enablePendingPurchases, are left alone. The outcome is only logged.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                    Log.d(TAG, "acknowledgePurchase: " + purchase + " - code: " + billingResult.getResponseCode());
                });
            }
        }
    }

    @Override
    public void launchBillingFlow(Activity activity, SkuItem skuItem, PurchaseCallback purchaseCallback) {
        // Product details come from the lists cached by the query methods, so nothing can be
        // bought before one of them has succeeded. That case is reported as an ERROR response.
        ProductDetails productDetails = findProductDetails(skuItem);
        if (productDetails == null) {
            purchaseCallback.onError(BillingClient.BillingResponseCode.ERROR, "product details not available");
            return;
        }
        BillingFlowParams billingFlowParams = getBillingFlowParams(productDetails);
        // Launch the billing flow
        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        // OK here only means the purchase screen opened; the final result reaches the stored
        // callback through purchasesUpdatedListener. On failure the callback is called now and not
        // stored.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            this.purchaseCallback = purchaseCallback;
        } else {
            purchaseCallback.onError(result.getResponseCode(), result.getDebugMessage());
        }
    }

    @Override
    public void queryInAppProductDetails(QueryProductsCallback callback) {
        // Fetches in-app product details and caches them, then fetches owned one-time purchases
        // and caches those for consumePurchase before marking the matching items purchased. A
        // failure in either step reports only that step's debug message.
        billingClient.queryProductDetailsAsync(inAppDetailsParams(), (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                inAppProducts = productDetailsList;
                billingClient.queryPurchasesAsync(queryInAppPurchasesParams, (purchaseBillingResult, list) -> {
                    // проверка на куплено
                    if (purchaseBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        inAppPurchases = list;
                        callback.onSuccess(initPurchasedSkuItems(list, toSkuItems(productDetailsList)));
                    } else {
                        callback.onError(purchaseBillingResult.getDebugMessage());
                    }
                });
            } else {
                callback.onError(billingResult.getDebugMessage());
            }
        });
    }

    @Override
    public void querySubscriptionProductDetails(QueryProductsCallback callback) {
        // Same two-step flow for subscriptions. The owned subscriptions only mark items and are
        // not cached, so consumePurchase never sees them.
        billingClient.queryProductDetailsAsync(subscriptionDetailsParams(), (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                subscriptions = productDetailsList;
                billingClient.queryPurchasesAsync(querySubsPurchasesParams, (purchaseBillingResult, list) -> {
                    if (purchaseBillingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        callback.onSuccess(initPurchasedSkuItems(list, toSkuItems(productDetailsList)));
                    } else {
                        callback.onError(purchaseBillingResult.getDebugMessage());
                    }
                });
            } else {
                callback.onError(billingResult.getDebugMessage());
            }
        });
    }

    @Override
    public void startConnection(ConnectionCallback connectionCallback) {
        // Reuses the client only when it is connected. In every other state, including one still
        // connecting, a new client replaces the field and a new connection is started.
        if (billingClient != null && billingClient.getConnectionState() == BillingClient.ConnectionState.CONNECTED) {
            if (connectionCallback != null) {
                connectionCallback.onSuccess();
            }
            return;
        }
        billingClient = BillingClient.newBuilder(StockApp.getInstance())
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // Setup success calls onSuccess and setup failure calls onError with the debug message. A
        // later loss of the service also calls onError, so a callback may hear again after it
        // already got onSuccess.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "onBillingServiceDisconnected: ");
                if (connectionCallback != null) {
                    connectionCallback.onError("Billing service disconnected");
                }
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (connectionCallback != null) {
                        connectionCallback.onSuccess();
                    }
                } else {
                    Log.e(TAG, "onBillingSetupFailed: " + billingResult.getDebugMessage());
                    if (connectionCallback != null) {
                        connectionCallback.onError(billingResult.getDebugMessage());
                    }
                }
            }
        });
    }
}
