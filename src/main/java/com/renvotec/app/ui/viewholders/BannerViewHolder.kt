/*
 * Builds a list row that shows a presentation banner in the subscription list. The secondary
 * constructor inflates the row and checks that its nested banner view exists. onBind hands the
 * item's banner to bindPresentationBanner. Every button action the banner reports goes to
 * ignoreAction, whose body is empty, so taps on banner buttons have no effect here.
 */
package com.renvotec.app.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.renvotec.app.R
import com.renvotec.app.data.banner.model.BannerButton
import com.renvotec.app.data.banner.presentation.bindPresentationBanner
import com.renvotec.app.databinding.ViewBannerBinding
import com.renvotec.app.databinding.ViewCleanSubscriptionHolderBannerBinding
import com.renvotec.app.ui.adapters.model.CleanSubscriptionItem

class BannerViewHolder(private val binding: ViewCleanSubscriptionHolderBannerBinding) : CleanSubscriptionViewHolder<CleanSubscriptionItem.Banner>(binding.root) {

    constructor(parent: ViewGroup) : this(
        createBinding(parent))

    /**
     * The nested banner is bound once per holder, so each onBind reuses the same binding rather
     * than looking the views up again.
     */
    private val bannerBinding = ViewBannerBinding.bind(binding.bannerBinding.root)

    override fun onBind(item: CleanSubscriptionItem.Banner) {
        bannerBinding.bindPresentationBanner(item.presentationBanner, ::ignoreAction)
    }
    companion object {
        private fun createBinding(parent: ViewGroup): ViewCleanSubscriptionHolderBannerBinding {
            val layoutInflater = LayoutInflater.from(parent.getContext())
            val view = layoutInflater.inflate(R.layout.view_clean_subscription_holder_banner, parent, false)
            // If the layout lacks the nested banner, construction fails here with the resource
            // name in the message, not later in onBind.
            val bannerBindingView = ViewBindings.findChildViewById<View>(view, R.id.bannerBinding)
            if (bannerBindingView == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.bannerBinding)))
            }

            val bannerBinding = ViewBannerBinding.bind(bannerBindingView)
            return ViewCleanSubscriptionHolderBannerBinding(view as ConstraintLayout, bannerBinding)
        }

        fun ignoreAction(action: BannerButton.FullBanner?) {}
    }
}
