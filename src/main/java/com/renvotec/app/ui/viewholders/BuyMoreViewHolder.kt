/*
 * Builds a tappable "buy more" row for the purchase list. The whole row is the click target: init
 * attaches the listener once, and each tap goes straight to the callback given at construction.
 * onBind does nothing because the row shows no per-item data. createBinding inflates the layout
 * and fails at once if its text view is missing.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.renvotec.app.R
import com.renvotec.app.databinding.CleanPurchaseItemBuyMoreBinding
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

class BuyMoreViewHolder(private val binding: CleanPurchaseItemBuyMoreBinding,
                        private val onBuyMoreClickListener: () -> Unit) :
    CleanPurchaseViewHolder<CleanPurchaseItem.BuyMore>(binding.root) {

    constructor(parent: ViewGroup,
                onBuyMoreClickListener: () -> Unit) : this(
        createBinding(parent), onBuyMoreClickListener)

    override fun onBind(item: CleanPurchaseItem.BuyMore) {

    }

    init {
        // The tap needs no item data, so it works even before bind has been called.
        binding.root.setOnClickListener (this::onBuyMoreClick)
    }

    private fun onBuyMoreClick(view: View) {
        onBuyMoreClickListener()
    }

    companion object {
        private fun createBinding(parent: ViewGroup): CleanPurchaseItemBuyMoreBinding {
            val layoutInflater = LayoutInflater.from(parent.getContext())
            val view = layoutInflater.inflate(R.layout.clean_purchase_item_buy_more, parent, false)
            val textViewView = ViewBindings.findChildViewById<TextView>(view, R.id.textView)

            if (textViewView == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.textView)))
            }

            // Only the RelativeLayout root goes into the binding; the text view above is checked
            // but not passed on.
            return CleanPurchaseItemBuyMoreBinding(view as RelativeLayout)
        }
    }
}
