/*
 * Placeholder row for the subscription list. The secondary constructor only inflates its layout,
 * and onBind sets nothing, so every Loading item renders identically.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvotec.app.databinding.ViewCleanHolderLoadingBinding
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

class LoadingViewHolder(binding: ViewCleanHolderLoadingBinding) : CleanSubscriptionViewHolder<CleanSubscriptionItem.Loading>(binding.root) {

    constructor(parent: ViewGroup) : this(
        ViewCleanHolderLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {

    }

    override fun onBind(item: CleanSubscriptionItem.Loading) {
    }
}
