/*
 * Shows the restore-purchase row of the subscription list and calls the supplied callback when the
 * row is tapped.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvotec.app.databinding.ViewCleanHolderRestorePurchaseBinding
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

/**
 * binding is a plain constructor parameter that is not stored, because it is only needed in init
 * to set the listener.
 */
class RestorePurchaseViewHolder(
    binding: ViewCleanHolderRestorePurchaseBinding,
    private val onRestorePurchaseClicked: () -> Unit
) : CleanSubscriptionViewHolder<CleanSubscriptionItem.RestorePurchase>(binding.root) {

    constructor(
        parent: ViewGroup,
        onRestorePurchaseClicked: () -> Unit
    ) : this(
        ViewCleanHolderRestorePurchaseBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onRestorePurchaseClicked
    )

    init {
        binding.root.setOnClickListener(::onRestorePurchaseClick)
    }

    /**
     * This is empty because the RestorePurchase item has no data to show.
     */
    override fun onBind(item: CleanSubscriptionItem.RestorePurchase) {
    }

    private fun onRestorePurchaseClick(view: View) {
        onRestorePurchaseClicked()
    }

}
