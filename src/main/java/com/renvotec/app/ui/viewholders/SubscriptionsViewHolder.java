/*
 * Caches the views of one subscription card so callers can fill in its name, description, remark,
 * monthly and yearly prices, purchase price with explanation, and banner. The constructor only
 * passes the row view to BaseViewHolder. Every field stays null until bindViews runs, where each
 * view is found by id and cast to its layout type.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;

public class SubscriptionsViewHolder extends BaseViewHolder {
    public TextView tvItemName;
    public TextView tvItemDescription;
    public TextView tvItemRemark;
    /**
     * These are the container layouts for the monthly and yearly options, and their price texts
     * are held separately below.
     */
    public LinearLayout llMonth;
    public LinearLayout llYear;

    public TextView tvMonthPrice;
    public TextView tvYearPrice;

    public TextView tvPurchasePrice;
    public LinearLayout llPurchase;
    public LinearLayout llActions;
    public TextView tvPurchaseExplanation;
    public LinearLayout llContent;
    public RelativeLayout rlBanner;
    public TextView tvBanner;

    public SubscriptionsViewHolder(View convertView) {
        super(convertView);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tvItemName = (TextView) findViewById(R.id.tvItemName);
        tvItemDescription = (TextView) findViewById(R.id.tvItemDescription);
        tvItemRemark = (TextView) findViewById(R.id.tvItemRemark);

        llMonth = (LinearLayout) findViewById(R.id.llMonth);
        llYear = (LinearLayout) findViewById(R.id.llYear);

        tvMonthPrice = (TextView) findViewById(R.id.tvMonthPrice);
        tvYearPrice = (TextView) findViewById(R.id.tvYearPrice);

        tvPurchasePrice = (TextView) findViewById(R.id.tvPurchasePrice);
        llPurchase = (LinearLayout) findViewById(R.id.llPurchase);
        llActions = (LinearLayout) findViewById(R.id.llActions);
        tvPurchaseExplanation = (TextView) findViewById(R.id.tvPurchaseExplanation);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        // A cast throws ClassCastException if the layout declares another view type for an id, for
        // example if rlBanner is not a RelativeLayout.
        rlBanner = (RelativeLayout) findViewById(R.id.rlBanner);
        tvBanner = (TextView) findViewById(R.id.tvBanner);
    }
}
