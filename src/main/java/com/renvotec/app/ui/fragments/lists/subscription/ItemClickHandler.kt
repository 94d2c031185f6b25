package com.renvotec.app.ui.fragments.lists.subscription

// Starts restoring purchases through the fragment's presenter.
internal fun restorePurchaseClick(fragment: SubscriptionsFragment): () -> Unit = {
    val presenter = fragment.getSubscriptionsPresenter()
    presenter.restorePurchase()
}

// Forwards the click to the presenter's view.
internal fun closeClick(fragment: SubscriptionsFragment): () -> Unit = {
    fragment.getSubscriptionsPresenter().getViewState().close()
}
