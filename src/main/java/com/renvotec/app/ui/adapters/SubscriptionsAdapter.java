/*
 * Adapter for the purchase screen, showing subscriptions with month and year options, one-time
 * purchases, an explanation row and an optional banner row. setSubscriptionItems sorts the given
 * list, inserts the extra rows into it and keeps it as the adapter's data. onBindViewHolder picks
 * the row layout from the item kind and wires buy clicks to the listener set by
 * setByClickListener. Buy clicks check the SKU id first, and an empty id is logged and shown as a
 * toast instead of being passed on. The RemoteConfigManager field is filled through the app
 * component in the constructor.
 */
package com.renvotec.app.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.data.billing.SubscriptionItem;
import com.renvotec.app.data.managers.RemoteConfigManager;
import com.renvotec.app.data.sort.SubscriptionItemComparator;
import com.renvotec.app.ui.viewholders.SubscriptionsViewHolder;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsViewHolder> {

    /**
     * Filled by the injector called from the constructor; setSubscriptionItems reads it to decide
     * whether to add the banner.
     */
    @Inject
    RemoteConfigManager remoteConfigManager;

    /**
     * The caller's list itself, sorted and extended in place by setSubscriptionItems.
     */
    protected List<SubscriptionItem> subscriptionItems = new ArrayList<>();
    private OnBuyClickListener byClickListener;

    public interface OnBuyClickListener {
        void onBuyClick(SubscriptionItem subscriptionItem, SkuItem skuItem);
        void onCancel(SubscriptionItem subscriptionItem);
    }

    /**
     * Injection runs here, so remoteConfigManager is set before any setSubscriptionItems call.
     */
    public SubscriptionsAdapter() {
        StockApp.getInstance().getAppComponent().injectSubscriptionsAdapter(this);
    }

    /**
     * Inserts the banner row just before the first in-app item. Example: [sub, sub, inApp] gives
     * index 2, so [sub, sub, banner, inApp]. If no in-app item exists or the first one is at index
     * 0, position stays 0 and the banner is appended at the end.
     */
    private void addBanner(List<SubscriptionItem> items) {
        // The banner has no prefs key and a marker product type, so it is told apart from real
        // products by its type.
        SubscriptionItem bannerItem = new SubscriptionItem(null, ResUtils.getString(R.string.text_banner),
                null, null) {
            @Override
            public String getPrefsKey() {
                return null;
            }

            @Override
            public String getProductType() {
                return "BANNER_ITEM";
            }
        };
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isInApp()) {
                position = i;
                break;
            }
        }
        if (position == 0) {
            items.add(bannerItem);
        } else {
            items.add(position, bannerItem);
        }
    }

    /**
     * Places the explanation row by the same rule as the banner: before the first in-app item, or
     * at the end when that index is 0.
     */
    private void addExplanation(List<SubscriptionItem> items) {
        SubscriptionItem bannerItem = new SubscriptionItem(null, ResUtils.getString(R.string.text_trial_purchase_explanation),
                null, null) {
            @Override
            public String getPrefsKey() {
                return null;
            }

            @Override
            public String getProductType() {
                return "EXPLANATION_ITEM";
            }
        };
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isInApp()) {
                position = i;
                break;
            }
        }
        if (position == 0) {
            items.add(bannerItem);
        } else {
            items.add(position, bannerItem);
        }
    }
    @Override
    public int getItemCount() {
        return subscriptionItems.size();
    }

    @Override
    public void onBindViewHolder(SubscriptionsViewHolder holder, int position) {
        SubscriptionItem subscriptionItem = subscriptionItems.get(position);
        subscriptionItem.getMonthSku().isPurchased();
        subscriptionItem.getYearSku().isPurchased();
        String monthPrice = subscriptionItem.getMonthSku().getPrice();
        String yearPrice = subscriptionItem.getYearSku().getPrice();

        // Holders are recycled, so every visibility is reset before the item's own layout is
        // chosen.
        holder.llContent.setVisibility(View.VISIBLE);
        holder.rlBanner.setVisibility(View.GONE);
        holder.tvPurchaseExplanation.setVisibility(View.GONE);
        // Explanation and banner rows show only their text and return before any price or click
        // wiring.
        if (subscriptionItem.isExplanation()) {
            holder.tvPurchaseExplanation.setText(subscriptionItem.getDescription());
            holder.tvPurchaseExplanation.setVisibility(View.VISIBLE);
            holder.llContent.setVisibility(View.GONE);
            return;
        }
        if (subscriptionItem.isBanner()) {
            holder.tvBanner.setText(subscriptionItem.getDescription());
            holder.llContent.setVisibility(View.GONE);
            holder.rlBanner.setVisibility(View.VISIBLE);
            return;
        }

        holder.llContent.setVisibility(View.VISIBLE);
        // Subscriptions show the month and year actions and the remark; other items show the
        // single purchase block instead.
        holder.llActions.setVisibility(subscriptionItem.isSubscription() ? View.VISIBLE : View.GONE);
        holder.tvItemRemark.setVisibility(subscriptionItem.isSubscription() ? View.VISIBLE : View.GONE);
        holder.llPurchase.setVisibility(!subscriptionItem.isSubscription() ? View.VISIBLE : View.GONE);
        holder.tvPurchaseExplanation.setVisibility(View.GONE);

        holder.tvItemName.setText(subscriptionItem.getName());
        holder.tvItemDescription.setText(subscriptionItem.getDescription());

        holder.tvMonthPrice.setText(monthPrice);
        holder.tvYearPrice.setText(yearPrice);

        // Each click checks the listener and the SKU id; an empty id is logged as non-fatal with
        // device info and the user sees a toast instead of a purchase.
        holder.llMonth.setOnClickListener(v -> {
            if (byClickListener != null) {
                if (TextUtils.isEmpty(subscriptionItem.getMonthSku().getId())) {
                    CommonUtils.logNonFatalException("Purchase item id empty error : " + subscriptionItem.getMonthSku().toString() + "\n" + CommonUtils.getDeviceInfo());
                    GuiUtils.showToastResource(R.string.message_sku_id_is_empty, 1);
                    return;
                }
                byClickListener.onBuyClick(subscriptionItem, subscriptionItem.getMonthSku());
            }
        });

        holder.llYear.setOnClickListener(v -> {
            if (byClickListener != null) {
                if (TextUtils.isEmpty(subscriptionItem.getYearSku().getId())) {
                    CommonUtils.logNonFatalException("Purchase item id empty error : " + subscriptionItem.getYearSku().toString() + "\n" + CommonUtils.getDeviceInfo());
                    GuiUtils.showToastResource(R.string.message_sku_id_is_empty, 1);
                    return;
                }
                byClickListener.onBuyClick(subscriptionItem, subscriptionItem.getYearSku());
            }
        });

        // One-time purchases use the month SKU's price and id.
        holder.tvPurchasePrice.setText(monthPrice);

        holder.llPurchase.setOnClickListener(v -> {
            if (byClickListener != null) {
                if (TextUtils.isEmpty(subscriptionItem.getMonthSku().getId())) {
                    CommonUtils.logNonFatalException("Purchase item id empty error : " + subscriptionItem.getMonthSku().toString() + "\n" + CommonUtils.getDeviceInfo());
                    GuiUtils.showToastResource(R.string.message_sku_id_is_empty, 1);
                    return;
                }
                byClickListener.onBuyClick(subscriptionItem, subscriptionItem.getMonthSku());
            }
        });
    }

    @Override
    public SubscriptionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_subscriptions_list_item, parent, false);
        return new SubscriptionsViewHolder(view);
    }

    public void setByClickListener(OnBuyClickListener byClickListener) {
        this.byClickListener = byClickListener;
    }

    /**
     * Sort first, so the explanation and banner are placed against the final order of products.
     * The explanation is inserted before the banner, and the banner only when remote config
     * enables it.
     */
    public void setSubscriptionItems(List<SubscriptionItem> subscriptionItems) {
        this.subscriptionItems = subscriptionItems;
        Collections.sort(subscriptionItems, new SubscriptionItemComparator());
        addExplanation(this.subscriptionItems);
        if (remoteConfigManager.showBanner()) {
            addBanner(this.subscriptionItems);
        }
    }
}
