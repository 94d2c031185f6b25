/*
 * Pairs the subscription list's items with an optional error; EMPTY holds neither.
 */
package com.renvotec.app.ui.fragments.lists.subscription

data class SubscriptionsViewState(
    val items: List<*>,
    val error: Throwable?,
) {
    companion object {
        val EMPTY = SubscriptionsViewState(emptyList<Unit>(), null)
    }
}
