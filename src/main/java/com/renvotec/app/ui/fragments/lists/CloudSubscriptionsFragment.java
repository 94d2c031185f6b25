/*
 * Adds two guards before a subscription purchase starts. With no network it shows a toast and
 * stops, and with null billing parameters it does nothing. Only when both checks pass does the
 * parent launch billing.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.utils.NetUtils;
import com.renvotec.app.data.managers.billing.domain.model.PlatformBillingFlowParams;
import com.renvotec.app.mvp.presenters.CloudSubscriptionsPresenter;
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsFragment;
import com.renvotec.app.utils.GuiUtils;

import moxy.presenter.InjectPresenter;

public class CloudSubscriptionsFragment extends SubscriptionsFragment {

    @InjectPresenter
    CloudSubscriptionsPresenter cloudSubscriptionsPresenter;

    @Override
    public final void launchBilling(PlatformBillingFlowParams billingFlowParams) {
        // The network check comes first, so an offline user gets the toast even when the
        // parameters are null.
        if (!NetUtils.isOnline()) {
            GuiUtils.showToastResource(2131952528, 1);
            return;
        }

        if (billingFlowParams != null) {
            super.launchBilling(billingFlowParams);
        }
    }
}
