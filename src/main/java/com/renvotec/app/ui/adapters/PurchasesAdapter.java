/*
 * RecyclerView adapter listing purchased SKUs, each row showing an order id, a caption and a
 * cancel button. setItems swaps the adapter's own list and redraws everything, and
 * onBindViewHolder builds each row's caption from the item's name, type and count. Cancel taps go
 * straight to the callback given to the constructor.
 */
package com.renvotec.app.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.billing.SkuItem;
import com.renvotec.app.ui.viewholders.PurchaseViewHolder;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchasesAdapter extends RecyclerView.Adapter<PurchaseViewHolder> {

    private final CancelSubscriptionCallback callback;
    private final List<SkuItem> items = new ArrayList<>();

    public PurchasesAdapter(CancelSubscriptionCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps the SKU type to a period caption; any other type gives an empty string, leaving the
     * caption ending in " | ".
     */
    private String getPeriodCaption(SkuItem skuItem) {
        switch (skuItem.getType()) {
            case MONTHLY : return ResUtils.getString(R.string.caption_month_subscription);
            case YEARLY : return ResUtils.getString(R.string.caption_year_subscription);
            case LIFETIME : return ResUtils.getString(R.string.caption_complete_purchase_forever);
            default: return "";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PurchaseViewHolder holder, int position) {
        SkuItem skuItem = items.get(position);
        holder.orderIdTextView.setText(skuItem.getOrderId());
        // Hide the order id row when the id is null or empty, so no blank line shows.
        holder.orderIdTextView.setVisibility(TextUtils.isEmpty(skuItem.getOrderId())
                ? View.GONE
                : View.VISIBLE);
        // Beta items cannot be cancelled from this list, so their button is hidden.
        holder.cancelButton.setVisibility(skuItem.isBeta() ? View.GONE : View.VISIBLE);
        // The lambda captures this row's item, so rebinding a recycled holder replaces the
        // listener with one for the new item.
        holder.cancelButton.setOnClickListener(v -> callback.onCancel(skuItem));
        StringBuilder caption = new StringBuilder();
        caption.append(skuItem.getSimpleName())
                .append(" | ")
                .append(skuItem.isBeta() ? "*****" : getPeriodCaption(skuItem));
        // Lifetime purchases with a positive count get it appended, e.g. name "Pro", count 3 gives
        // "Pro | <forever caption> (3)".
        if (skuItem.isLifeTime() && skuItem.getCount() > 0) {
            caption.append(" (")
                    .append(skuItem.getCount())
                    .append(")");
        }
        holder.titleTextView.setText(caption.toString());
    }

    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.purchase_list_item, parent, false);
        return new PurchaseViewHolder(view);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to newItems do not affect
     * the rows.
     */
    public void setItems(List<SkuItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();

    }

    public interface CancelSubscriptionCallback {
        void onCancel(SkuItem skuItem);
    }
}
