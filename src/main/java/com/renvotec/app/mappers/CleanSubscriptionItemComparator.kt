package com.renvotec.app.mappers

import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

class CleanSubscriptionItemComparator: Comparator<CleanSubscriptionItem> {
    /**
     * Sorts ascending by the item type's `value`. Items with equal orders compare as 0.
     */
    override fun compare(o1: CleanSubscriptionItem, o2: CleanSubscriptionItem): Int {
        return compareValues(o1.type.value, o2.type.value)
    }
}
