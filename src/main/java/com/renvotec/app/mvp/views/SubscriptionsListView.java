/*
 * View contract whose sendSupport call, under one-execution strategy, is delivered once, never
 * replayed.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface SubscriptionsListView extends BaseView {
    void sendSupport(String subscriptionTitle);
}
