/*
 * Orders purchase items ascending by sortOrder, and items with equal sortOrder compare as 0.
 */
package com.renvotec.app.mappers

import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

class CleanPurchaseItemComparator: Comparator<CleanPurchaseItem> {
    override fun compare(o1: CleanPurchaseItem, o2: CleanPurchaseItem): Int {
        return compareValues(o1.sortOrder, o2.sortOrder)
    }
}
