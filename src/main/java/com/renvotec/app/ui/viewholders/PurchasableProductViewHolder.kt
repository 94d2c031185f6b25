/*
 * Shows one purchasable product in the subscription list and starts a purchase when it is tapped.
 * onBind fills the title, description and price from the item. The inner layout's click listener
 * reads the bound item back from the view tag. Only a product that carries billing flow params is
 * passed to the purchase callback. createBinding inflates the row and checks every required child
 * view before it builds the binding.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renvotec.app.R
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams
import com.renvotec.app.databinding.ViewCleanSubscriptionHolderPurchaseProductBinding
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

class PurchasableProductViewHolder(private val binding: ViewCleanSubscriptionHolderPurchaseProductBinding,
                                   private val onPurchaseClickListener: (PlatformBillingFlowParams) -> Unit) : CleanSubscriptionViewHolder<CleanSubscriptionItem.PurchasableProduct>(binding.root) {

    init {
        // The listener is set only once. It reads the item through getItem at click time, so it
        // acts on the product most recently bound.
        binding.layout.setOnClickListener(this::onPurchaseClick)
    }

    constructor(parent: ViewGroup,
                onPurchaseClickListener: (PlatformBillingFlowParams) -> Unit) : this(
        createBinding(parent), onPurchaseClickListener)

    override fun onBind(item: CleanSubscriptionItem.PurchasableProduct) {
        with (binding) {
            val titleRes = item.titleRes
            val titleSuffixRes = item.titleSuffixRes

            // With a suffix, the title joins two resolved strings: "Pro" and "Yearly" give "Pro -
            // Yearly". Without a suffix, the title resource is set directly.
            if( titleSuffixRes != null) {
                val res = root.context.resources
                titleText.setText("${res.getString(titleRes)} - ${res.getString(titleSuffixRes)}")
            } else {
                titleText.setText(titleRes)
            }

            descriptionText.setText(item.descriptionRes)
            priceText.setText(item.product.price)
        }
    }

    private fun onPurchaseClick(view: View) {
        // getItem is null before the first bind and after recycled; in that case the tap is
        // ignored.
        val item = getItem() ?: return

        // When the product has no billing flow params, the callback is not called and the tap has
        // no effect.
        item.product.platformBillingFlowParams?.let {
            onPurchaseClickListener(it)
        }
    }

    companion object {
        private fun createBinding(parent: ViewGroup): ViewCleanSubscriptionHolderPurchaseProductBinding {
            val layoutInflater = LayoutInflater.from(parent.getContext())
            val layoutInflater2 = layoutInflater
            val view = layoutInflater2.inflate(R.layout.view_clean_subscription_holder_purchase_product, parent, false)

            // Each child is looked up by ID, and a missing one throws with its resource name. A
            // layout mismatch therefore fails when the holder is created, not on bind or click.
            val layoutView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout)
            if (layoutView == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layout)))
            }

            val descriptionTextView = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionText)
            if (descriptionTextView == null) {
                throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.descriptionText)))
            }

            val titleTextView = ViewBindings.findChildViewById<TextView>(view, R.id.titleText)
            if (titleTextView == null) {
                throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.titleText)))
            }

            // Required by the layout but not kept in the binding
            if (ViewBindings.findChildViewById<TextView>(view, R.id.infoText) == null) {
                throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.infoText)))
            }

            val priceTextView = ViewBindings.findChildViewById<TextView>(view, R.id.priceText)
            if (priceTextView == null) {
                throw NullPointerException("Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.priceText)))
            }

            // The root must be a ConstraintLayout. The arguments follow the binding constructor's
            // order: root, layout, description, title, price.
            return ViewCleanSubscriptionHolderPurchaseProductBinding(view as ConstraintLayout,
                layoutView, descriptionTextView, titleTextView, priceTextView)
        }
    }
}
