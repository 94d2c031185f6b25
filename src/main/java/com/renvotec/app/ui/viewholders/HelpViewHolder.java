/*
 * Holds the text and icon of one help entry. mView keeps the row's root view from the constructor
 * so callers can reach the whole row. The other two fields stay null until bindViews runs.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.R;

public class HelpViewHolder extends BaseViewHolder {
    public TextView tvHelpItem;
    public ImageView ivHelpItem;
    public final View mView;

    public HelpViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvHelpItem = (TextView)findViewById(R.id.tvHelpItem);
        ivHelpItem = (ImageView)findViewById(R.id.ivHelpItem);
    }
}
