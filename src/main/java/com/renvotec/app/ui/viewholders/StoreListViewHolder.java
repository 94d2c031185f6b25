/*
 * Holds one store row as public fields for the adapter to fill: the name, description, path, the
 * llStoreColor layout and the foreground row layout. Each stays null until bindViews has run after
 * the base binding. Any field whose id is missing from the layout also stays null.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;

public class StoreListViewHolder extends BaseViewHolder {
    public TextView tvStoreName;
    public TextView tvStoreDesc;
    public TextView tvPath;
    public LinearLayout llStoreColor;
    public RelativeLayout rowFG;

    public StoreListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvStoreName = (TextView)findViewById(R.id.tvStoreName);
        tvStoreDesc = (TextView)findViewById(R.id.tvStoreDesc);
        tvPath = (TextView)findViewById(R.id.tvPath);
        llStoreColor = (LinearLayout)findViewById(R.id.llStoreColor);
        rowFG = (RelativeLayout)findViewById(R.id.rowFG);
    }
}
