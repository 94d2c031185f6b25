/*
 * Holds one generation's four store items in protected fields that a subclass fills in its
 * constructor. The getters hand them out, getAll gathers them, and each subclass supplies the
 * product ids through getSKUS.
 */
package com.renvotec.app.data.billing.data;

import com.renvotec.app.data.billing.SubscriptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One generation of store products: the price, contras, complete and store options.
 */
public abstract class SubscriptionProvider {
    protected SubscriptionItem priceSubscription;
    protected SubscriptionItem contrasSubscription;
    protected SubscriptionItem complete1Subscription;
    protected SubscriptionItem storeSubscription;

    /** The product ids of all options. */
    public abstract List<String> getSKUS();

    public SubscriptionItem getPriceSubscription() {
        return priceSubscription;
    }

    public SubscriptionItem getContrasSubscription() {
        return contrasSubscription;
    }

    public SubscriptionItem getComplete1Subscription() {
        return complete1Subscription;
    }

    public SubscriptionItem getStoreSubscription() {
        return storeSubscription;
    }

    /**
     * Builds a new list on each call, always in the order price, contras, complete, store. A field
     * left unset appears as a null entry.
     */
    public ArrayList<SubscriptionItem> getAll() {
        ArrayList<SubscriptionItem> items = new ArrayList<>();
        items.add(priceSubscription);
        items.add(contrasSubscription);
        items.add(complete1Subscription);
        items.add(storeSubscription);
        return items;
    }
}
