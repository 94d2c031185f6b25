package com.renvotec.app.data.models.firebase;

/**
 * A purchase record of the subscriptions collection; callers only count them.
 */
public class PurchasedItem {
    public PurchasedItem() {
    }
}
