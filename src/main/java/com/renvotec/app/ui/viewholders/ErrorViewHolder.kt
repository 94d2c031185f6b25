/*
 * Shows an error message row with a close button in the subscription list. onBind copies the
 * item's message into the text view. The close button is wired once in init and calls the callback
 * from the constructor. That callback defaults to an empty lambda, so taps do nothing unless a
 * callback is supplied.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvotec.app.databinding.ViewCleanHolderErrorBinding
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

class ErrorViewHolder(private val binding: ViewCleanHolderErrorBinding,
                      private val onErrorCloseClicked: () -> Unit = { }) : CleanSubscriptionViewHolder<CleanSubscriptionItem.Error>(binding.root) {

    constructor(parent: ViewGroup,
                onErrorCloseClicked: () -> Unit = { }) : this(
        ViewCleanHolderErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false), onErrorCloseClicked)

    override fun onBind(item: CleanSubscriptionItem.Error) {
        binding.errorText.setText(item.message)
    }

    private fun onCloseClick(view: View) {
        onErrorCloseClicked()
    }

    init {
        binding.button.setOnClickListener(this::onCloseClick)
    }
}
