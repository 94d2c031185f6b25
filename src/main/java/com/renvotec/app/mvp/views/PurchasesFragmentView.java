/*
 * Declares the purchases screen calls for listing subscriptions, sending support information and
 * opening the subscriptions display.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.managers.billing.domain.model.SubscriptionSupportInfo;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Names OneExecutionStateStrategy for the interface, and the state class builds all three of these
 * methods' commands with that strategy.
 */
@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface PurchasesFragmentView extends BaseView {
    void showItems(List subscriptionList);
    void sendSupport(SubscriptionSupportInfo info);
    void showSubscriptions();
}
