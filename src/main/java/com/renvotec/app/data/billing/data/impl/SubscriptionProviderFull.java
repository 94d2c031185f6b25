/*
 * Collects every store item into one catalogue. The constructor builds the first-generation
 * options in the inherited fields, plus the lifetime user packs and the per-user plans, and a Rev2
 * provider supplies the second generation. The list methods combine these into groups that build
 * on each other: the price, contras and store pairs make the simple list, the plans and packs make
 * the complete list, and both together make the full list. getAll, getAllInApp and getSKUS each
 * walk that full list. Every list method returns a new ArrayList, so callers and the composing
 * methods can append to it.
 */
package com.renvotec.app.data.billing.data.impl;

import com.renvotec.app.R;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.billing.data.SubscriptionProvider;
import com.renvotec.app.data.billing.data.impl.subscriptions.CloudComplete1Purchase;
import com.renvotec.app.data.billing.data.impl.subscriptions.CloudPriceSubscription;
import com.renvotec.app.data.billing.impl.handlers.Complete1PurchaseHandler;
import com.renvotec.app.data.billing.impl.handlers.PricePurchaseHandler;
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Purchase;
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Subscription;
import com.renvotec.app.data.billing.impl.subscriptions.ContrasSubscription;
import com.renvotec.app.data.billing.impl.subscriptions.StoreSubscription;
import com.renvotec.app.data.security.ObfuscateData;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Every product the app knows: the first generation of options (this provider's own fields), the
 * Rev2 generation, the lifetime purchases and the cloud plans per number of users.
 */
public class SubscriptionProviderFull extends SubscriptionProvider {
    @Inject
    PricePurchaseHandler pricePurchaseHandler;
    @Inject
    Complete1PurchaseHandler complete1PurchaseHandler;

    /**
     * Second-generation provider, built as a field initializer so it exists before the constructor
     * body runs. Its items join the price, contras, store and complete lists below.
     */
    private final SubscriptionProviderRev2 rev2 = new SubscriptionProviderRev2();
    private final SubscriptionItem complete1Purchase;
    private final SubscriptionItem complete3Purchase;
    private final SubscriptionItem complete5Purchase;
    private final SubscriptionItem singleUserSubscription;
    private final SubscriptionItem threeUserSubscription;
    private final SubscriptionItem fiveUserSubscription;
    private final SubscriptionItem tenUserSubscription;
    private final SubscriptionItem twentyUserSubscription;

    public SubscriptionProviderFull() {
        // The first-generation items fill the inherited fields, each from a title, a description,
        // a monthly product id and a yearly product id. Titles and descriptions are read from
        // resources once, here, and kept in the items.
        priceSubscription = new CloudPriceSubscription(
                ResUtils.getString(R.string.caption_prices_subscription_title),
                ResUtils.getString(R.string.caption_prices_subscription_description),
                ObfuscateData.getSku("price_month"),
                ObfuscateData.getSku("price_year"));
        contrasSubscription = new ContrasSubscription(
                ResUtils.getString(R.string.caption_contras_subscription_title),
                ResUtils.getString(R.string.caption_contras_subscription_description),
                ObfuscateData.getSku("contras_month"),
                ObfuscateData.getSku("contras_year"));
        complete1Subscription = new Complete1Subscription(
                ResUtils.getString(R.string.caption_complete1_subscription_title),
                ResUtils.getString(R.string.caption_complete1_subscription_description),
                ObfuscateData.getSku("complete_month"),
                ObfuscateData.getSku("complete_year"));
        storeSubscription = new StoreSubscription(
                ResUtils.getString(R.string.caption_stores_subscription_title),
                ResUtils.getString(R.string.caption_stores_subscription_description),
                ObfuscateData.getSku("store_month"),
                ObfuscateData.getSku("store_year"));

        // The one-user pack is a CloudComplete1Purchase with the users_1_purchase id in both slots
        // and no getPrefsKey override, unlike the 3 and 5 user packs that usersPurchase builds.
        complete1Purchase = new CloudComplete1Purchase(
                String.format(ResUtils.getString(R.string.caption_users_purchase_title), 1),
                String.format(ResUtils.getString(R.string.caption_users_purchase_description), 1),
                ObfuscateData.getSku("users_1_purchase"),
                ObfuscateData.getSku("users_1_purchase"));
        complete3Purchase = usersPurchase(3);
        complete5Purchase = usersPurchase(5);
        // Plans for 1, 3, 5, 10 and 20 users, each with its own monthly and yearly ids.
        singleUserSubscription = usersSubscription(1);
        threeUserSubscription = usersSubscription(3);
        fiveUserSubscription = usersSubscription(5);
        tenUserSubscription = usersSubscription(10);
        twentyUserSubscription = usersSubscription(20);
    }

    /** A lifetime pack adding the given number of users; it may be bought several times. */
    private static SubscriptionItem usersPurchase(int users) {
        // For 3 users the id comes from the key users_3_purchase and is passed as both ids.
        String sku = ObfuscateData.getSku("users_" + users + "_purchase");
        return new Complete1Purchase(String.format(ResUtils.getString(R.string.caption_users_purchase_title), users),
                String.format(ResUtils.getString(R.string.caption_users_purchase_description), users), sku, sku) {
            // The anonymous subclass captures users, so each pack keeps its own preferences key,
            // for example users_5_purchase for 5.
            @Override
            public String getPrefsKey() {
                return "users_" + users + "_purchase";
            }
        };
    }

    /** A complete plan for the given number of users. */
    private static SubscriptionItem usersSubscription(int users) {
        // For 10 users, the title and description are formatted with 10, and the ids come from
        // users_10_month and users_10_year.
        return new Complete1Subscription(String.format(ResUtils.getString(R.string.caption_users_subscription_title), users),
                String.format(ResUtils.getString(R.string.caption_users_subscription_description), users),
                ObfuscateData.getSku("users_" + users + "_month"),
                ObfuscateData.getSku("users_" + users + "_year")) {
            // The key users_5 for the five-user plan stays distinct from users_5_purchase for the
            // five-user pack, so a plan and a pack for the same count never share a preferences
            // entry.
            @Override
            public String getPrefsKey() {
                return "users_" + users;
            }
        };
    }

    public SubscriptionItem getComplete1Purchase() {
        return complete1Purchase;
    }

    public SubscriptionItem getComplete3Purchase() {
        return complete3Purchase;
    }

    public SubscriptionItem getComplete5Purchase() {
        return complete5Purchase;
    }

    public SubscriptionItem getSingleUserSubscription() {
        return singleUserSubscription;
    }

    public SubscriptionItem getThreeUserSubscription() {
        return threeUserSubscription;
    }

    public SubscriptionItem getFiveUserSubscription() {
        return fiveUserSubscription;
    }

    public SubscriptionItem getTenUserSubscription() {
        return tenUserSubscription;
    }

    public SubscriptionItem getTwentyUserSubscription() {
        return twentyUserSubscription;
    }

    /**
     * First-generation item first, then the Rev2 one. The contras and store lists below follow the
     * same pattern.
     */
    public ArrayList<SubscriptionItem> getPriceSubscriptions() {
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.add(priceSubscription);
        items.add(rev2.getPriceSubscription());
        return items;
    }

    public ArrayList<SubscriptionItem> getContrasSubscriptions() {
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.add(contrasSubscription);
        items.add(rev2.getContrasSubscription());
        return items;
    }

    public ArrayList<SubscriptionItem> getStoreSubscriptions() {
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.add(storeSubscription);
        items.add(rev2.getStoreSubscription());
        return items;
    }

    /** The single options of both generations. */
    public ArrayList<SubscriptionItem> getSimpleSubscriptions() {
        // Starts from the new price list and appends to it, giving six items: price, price Rev2,
        // contras, contras Rev2, store, store Rev2.
        ArrayList<SubscriptionItem> items = getPriceSubscriptions();
        items.addAll(getContrasSubscriptions());
        items.addAll(getStoreSubscriptions());
        return items;
    }

    /** The single options a complete purchase includes, one item (the current one) each. */
    public ArrayList<SubscriptionItem> getExactSimpleSubscriptions() {
        // Only the three Rev2 items, whereas getSimpleSubscriptions also carries the
        // first-generation ones.
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.add(rev2.getPriceSubscription());
        items.add(rev2.getContrasSubscription());
        items.add(rev2.getStoreSubscription());
        return items;
    }

    /** Everything that includes all options: complete plans, user plans and lifetime packs. */
    public ArrayList<SubscriptionItem> getCompleteSubscriptions() {
        // Ten items in this order: two complete plans, five user plans and three lifetime packs.
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.add(complete1Subscription);
        items.add(rev2.getComplete1Subscription());
        items.add(singleUserSubscription);
        items.add(threeUserSubscription);
        items.add(fiveUserSubscription);
        items.add(tenUserSubscription);
        items.add(twentyUserSubscription);
        items.add(complete1Purchase);
        items.add(complete3Purchase);
        items.add(complete5Purchase);
        return items;
    }

    public ArrayList<SubscriptionItem> getFullSubscriptions() {
        // Sixteen items: the ten complete ones first, then the six simple ones.
        ArrayList<SubscriptionItem> items = getCompleteSubscriptions();
        items.addAll(getSimpleSubscriptions());
        return items;
    }

    /**
     * The same sixteen items as getFullSubscriptions, in a new list.
     */
    public ArrayList<SubscriptionItem> getAllSubscriptions() {
        return getFullSubscriptions();
    }

    /** The items sold as subscriptions. */
    @Override
    public ArrayList<SubscriptionItem> getAll() {
        // Keeps the items whose isInApp is false. getAllInApp keeps the rest, so the two lists
        // split the full list, with each item in exactly one of them.
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        for (SubscriptionItem item : getFullSubscriptions()) {
            if (!item.isInApp()) {
                items.add(item);
            }
        }
        return items;
    }

    /** The items sold as one-time purchases. */
    public ArrayList<SubscriptionItem> getAllInApp() {
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        for (SubscriptionItem item : getFullSubscriptions()) {
            if (item.isInApp()) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public List<String> getSKUS() {
        // Gathers the ids of every item, in-app or not, in full-list order, so the result spans
        // both getAll and getAllInApp.
        List<String> skus = new ArrayList<>();
        for (SubscriptionItem item : getFullSubscriptions()) {
            skus.addAll(item.getSkus());
        }
        return skus;
    }
}
