/*
 * Holds one report list row: the item text, a star image and an options text. They are exposed as
 * public fields for the adapter and resolved in bindViews after the base binding.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.R;

public class ReportListViewHolder extends BaseViewHolder {
    public TextView tvItem;
    public ImageView ivStar;
    public TextView tvOptions;

    public ReportListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvItem = (TextView)findViewById(R.id.tvItem);
        ivStar = (ImageView)findViewById(R.id.ivStar);
        tvOptions = (TextView)findViewById(R.id.tvOptions);
    }
}
