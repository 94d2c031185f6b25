/*
 * Row holder for an entry in a list of contras, with text views for name, description, options,
 * info and pending sum, a hide button and the foreground layout. All seven fields are public and
 * start null. bindViews sets each one by id after BaseViewHolder's own binding, so none of them
 * may be read before that step.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;

public class ContrasListViewHolder extends BaseViewHolder {

    public TextView tvContrasName;

    public TextView tvContrasDesc;

    public TextView tvOptions;

    public TextView tvContrasInfo;

    public TextView tvPendingSum;

    public ImageButton btnHideContras;

    public RelativeLayout rowFG;

    public ContrasListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        tvContrasName = findViewById(R.id.tvContrasName);
        tvContrasDesc = findViewById(R.id.tvContrasDesc);
        tvOptions = findViewById(R.id.tvOptions);
        tvContrasInfo = findViewById(R.id.tvContrasInfo);
        tvPendingSum = findViewById(R.id.tvPendingSum);
        btnHideContras = findViewById(R.id.btnHideContras);
        rowFG = findViewById(R.id.rowFG);
    }
}
