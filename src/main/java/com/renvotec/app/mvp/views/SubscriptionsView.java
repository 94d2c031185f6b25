/*
 * Declares three calls on top of BaseView under an interface-level SkipStrategy.
 * SubscriptionsView$$State uses that strategy for all three, so none is replayed later.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo;

import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(SkipStrategy.class)
public interface SubscriptionsView extends BaseView {
    void sendSupport(SubscriptionSupportInfo info);

    void showBillingUnavailableMessage();

    void navigateToPurchased();
}
