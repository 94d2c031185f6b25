/*
 * Builds a tappable "need support" row for the purchase list. The layout's root is a TextView,
 * which createBinding casts and wraps in the binding. The init block makes that root forward every
 * tap to the callback passed at construction. onBind leaves the view exactly as it was inflated.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvotec.app.R
import com.renvotec.app.databinding.CleanPurchaseItemNeedSupportBinding
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

class NeedSupportViewHolder(private val binding: CleanPurchaseItemNeedSupportBinding,
                            private val onNeedSupportClickListener: () -> Unit) :
    CleanPurchaseViewHolder<CleanPurchaseItem.NeedSupport>(binding.root) {

    constructor(parent: ViewGroup,
                onNeedSupportClickListener: () -> Unit) : this(
        createBinding(parent), onNeedSupportClickListener)

    override fun onBind(item: CleanPurchaseItem.NeedSupport) {

    }

    init {
        binding.root.setOnClickListener (this::onNeedSupportClick)
    }

    private fun onNeedSupportClick(view: View) {
        onNeedSupportClickListener()
    }

    companion object {
        private fun createBinding(parent: ViewGroup): CleanPurchaseItemNeedSupportBinding {
            val layoutInflater = LayoutInflater.from(parent.getContext())
            val view = layoutInflater.inflate(R.layout.clean_purchase_item_need_support, parent, false)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            // The cast throws ClassCastException if the layout root is anything other than a
            // TextView.
            return CleanPurchaseItemNeedSupportBinding(view as TextView)
        }
    }
}
