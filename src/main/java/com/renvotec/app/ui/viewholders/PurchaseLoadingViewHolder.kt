/*
 * Holds the loading row of the purchase list, a layout inflated from its binding that shows no
 * item data.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvotec.app.databinding.ViewCleanHolderLoadingBinding
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

class PurchaseLoadingViewHolder(
    private val binding: ViewCleanHolderLoadingBinding
) : CleanPurchaseViewHolder<CleanPurchaseItem.Loading>(binding.root) {

    constructor(
        parent: ViewGroup
    ) : this(
        ViewCleanHolderLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * This is empty because the Loading item carries nothing to display, so the layout stays as
     * inflated.
     */
    override fun onBind(item: CleanPurchaseItem.Loading) {
    }

}
