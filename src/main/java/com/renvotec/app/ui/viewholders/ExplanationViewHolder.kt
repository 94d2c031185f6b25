/*
 * Shows one piece of explanatory text in the subscription list, set from the item's string
 * resource in onBind. The layout's root is itself the TextView. For that reason createBinding
 * passes the same inflated view as both the root and the description text.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.renvotec.app.R
import com.renvotec.app.databinding.ViewCleanSubscriptionHolderExplanationBinding
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

class ExplanationViewHolder(private val binding: ViewCleanSubscriptionHolderExplanationBinding) : CleanSubscriptionViewHolder<CleanSubscriptionItem.ExplanationInfo>(binding.root) {

    constructor(parent: ViewGroup) : this(
        createBinding(parent))

    override fun onBind(item: CleanSubscriptionItem.ExplanationInfo) {
        binding.descriptionText.setText(item.textRes)
    }
    companion object {
        private fun createBinding(parent: ViewGroup): ViewCleanSubscriptionHolderExplanationBinding {
            val layoutInflater = LayoutInflater.from(parent.getContext())
            val view = layoutInflater.inflate(R.layout.view_clean_subscription_holder_explanation, parent, false)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            // The cast assumes the layout root is a TextView; any other root type throws
            // ClassCastException here.
            return ViewCleanSubscriptionHolderExplanationBinding(view as TextView, view)
        }
    }
}
