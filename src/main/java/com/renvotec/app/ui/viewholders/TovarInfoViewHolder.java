package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.renvotec.app.R;

/**
 * Row of an item's stock per store (store_info_item): store name and quantity.
 */
public class TovarInfoViewHolder extends BaseViewHolder {
    public TextView tvName;
    public TextView tvQuantity;

    public TovarInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvName = findViewById(R.id.tvName);
        tvQuantity = findViewById(R.id.tvQuantity);
    }
}
