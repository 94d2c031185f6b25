/*
 * Row holder for a custom column entry, built on ItemMoveViewHolder. It has three text views, a
 * drag handle image and the foreground layout, all bound by id in bindViews after the parent's
 * binding.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CustomColumnViewHolder extends ItemMoveViewHolder {
    public TextView tvColumnName;
    public TextView tvColumnType;
    public TextView tvColumnExcel;

    public ImageView ivDrag;

    public RelativeLayout rowFG;

    public CustomColumnViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvColumnName = findViewById(R.id.tvColumnName);
        tvColumnType = findViewById(R.id.tvColumnType);
        tvColumnExcel = findViewById(R.id.tvColumnExcel);
        rowFG = findViewById(R.id.rowFG);
        ivDrag = findViewById(R.id.ivDrag);
    }

    /**
     * Hands the foreground layout to ItemMoveViewHolder as the row view; it is null until
     * bindViews has run.
     */
    @Override
    public View getRowView() {
        return rowFG;
    }
}
