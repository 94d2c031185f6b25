/*
 * Shows the restore-purchase row of the purchase list, where a tap anywhere on the row invokes the
 * restore callback passed in by the adapter.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvotec.app.databinding.ViewCleanHolderRestorePurchaseBinding
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

class PurchaseRestorePurchaseViewHolder(
    private val binding: ViewCleanHolderRestorePurchaseBinding,
    private val onRestorePurchaseClicked: () -> Unit
) : CleanPurchaseViewHolder<CleanPurchaseItem.RestorePurchase>(binding.root) {

    constructor(
        parent: ViewGroup,
        onRestorePurchaseClicked: () -> Unit
    ) : this(
        ViewCleanHolderRestorePurchaseBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onRestorePurchaseClicked
    )

    init {
        // The whole root view is clickable rather than a single button. The listener is set once,
        // since the callback ignores the bound item.
        binding.root.setOnClickListener(::onRestorePurchaseClick)
    }

    /**
     * There is nothing to bind, because the row's content comes entirely from the layout.
     */
    override fun onBind(item: CleanPurchaseItem.RestorePurchase) {
    }

    private fun onRestorePurchaseClick(view: View) {
        onRestorePurchaseClicked()
    }

}
