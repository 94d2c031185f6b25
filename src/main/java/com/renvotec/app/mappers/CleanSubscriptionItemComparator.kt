package com.renvotec.app.mappers

import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

class CleanSubscriptionItemComparator: Comparator<CleanSubscriptionItem> {
    /**
     * Sorts ascending by the item type's `sortOrder`. Items with equal orders compare as 0.
     */
    override fun compare(o1: CleanSubscriptionItem, o2: CleanSubscriptionItem): Int {
        return compareValues(o1.type.sortOrder, o2.type.sortOrder)
    }
}
