/*
 * Holds a print value row that can be reordered, with its name, description, data layout, row
 * layout and drag image. These are bound in bindViews after the base binding.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class PrintValuesViewHolder extends ItemMoveViewHolder {
    public TextView tvValueName;
    public TextView tvValueDescription;
    public LinearLayout llValueData;
    public RelativeLayout llValueItem;
    public ImageView ivDrag;

    public PrintValuesViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvValueName = (TextView)findViewById(R.id.tvValueName);
        tvValueDescription = (TextView)findViewById(R.id.tvValueDescription);
        llValueData = (LinearLayout)findViewById(R.id.llValueData);
        llValueItem = (RelativeLayout)findViewById(R.id.llValueItem);
        ivDrag = (ImageView)findViewById(R.id.ivDrag);
    }

    /**
     * Supplies the row layout in place of the base null. Before bindViews runs it still returns
     * null, because llValueItem is unset.
     */
    @Override
    public View getRowView() {
        return llValueItem;
    }
}
