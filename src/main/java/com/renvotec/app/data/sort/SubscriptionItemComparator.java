/*
 * Sorts subscription items by product type in descending order, because it compares o2's type
 * against o1's.
 */
package com.renvotec.app.data.sort;

import com.renvotec.app.data.billing.SubscriptionItem;

import java.util.Comparator;

public class SubscriptionItemComparator implements Comparator<SubscriptionItem> {

    @Override
    public int compare(SubscriptionItem o1, SubscriptionItem o2) {
        return o2.getProductType().compareTo(o1.getProductType());
    }
}
