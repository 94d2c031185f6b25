/*
 * Subscription list rows that, for a user who is not the owner, show paid or unpaid captions
 * instead of prices.
 */
package com.renvotec.app.ui.adapters;

import com.renvotec.app.R;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.ui.viewholders.SubscriptionsViewHolder;
import com.renvotec.app.utils.ResUtils;

public class CloudSubscriptionAdapter extends SubscriptionsAdapter {
    @Override
    public void onBindViewHolder(SubscriptionsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base bind, overwriting the month and year price texts it set; owners keep
        // the prices.
        if (!ConnectionManager.isOwner()) {
            SubscriptionItem subscriptionItem = subscriptionItems.get(position);
            String pay = ResUtils.getString(R.string.caption_payd);
            String noPay = ResUtils.getString(R.string.caption_not_payd);
            holder.tvMonthPrice.setText(subscriptionItem.getMonthSku().isPurchased() ? pay : noPay);
            holder.tvYearPrice.setText(subscriptionItem.getYearSku().isPurchased() ? pay : noPay);
        }
    }
}
