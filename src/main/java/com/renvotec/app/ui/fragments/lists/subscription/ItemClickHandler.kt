package com.renvotec.app.ui.fragments.lists.subscription

// Starts restoring purchases through the fragment's presenter.
internal fun restorePurchaseClick(fragment: SubscriptionsFragment): () -> Unit = {
    val presenter = fragment.subscriptionsPresenter
    presenter.restorePurchase()
}

// Closes the error row: the error is cleared from the plan state.
internal fun closeClick(fragment: SubscriptionsFragment): () -> Unit = {
    fragment.subscriptionsPresenter.getPlansDataUseCase.clearError()
}
