/*
 * Displays a purchase error message with a close button, and forwards a tap on that button to the
 * callback given at construction.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvotec.app.databinding.ViewCleanHolderErrorBinding
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

class PurchaseErrorViewHolder(
    private val binding: ViewCleanHolderErrorBinding,
    private val onErrorCloseClicked: () -> Unit
) : CleanPurchaseViewHolder<CleanPurchaseItem.Error>(binding.root) {
    constructor(
        parent: ViewGroup,
        onErrorCloseClicked: () -> Unit
    ) : this(
        ViewCleanHolderErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        onErrorCloseClicked
    )

    /**
     * This is set once here because the close callback takes no item and does not depend on what
     * is bound.
     */
    init {
        binding.button.setOnClickListener(::onErrorCloseClick)
    }

    override fun onBind(item: CleanPurchaseItem.Error) {
        // Only the message text changes between binds, while the button listener stays as wired in
        // init.
        binding.errorText.setText(item.message)
    }

    private fun onErrorCloseClick(view: View) {
        onErrorCloseClicked()
    }
}
