/*
 * Row holder for a custom list value on ItemMoveViewHolder, with a name label, an icon, a drag
 * handle, the foreground group and the value layout. bindViews casts each lookup made on itemView
 * and does not call super.bindViews. getRowView reports the value layout, not rowFG, as the row
 * view.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CustomListItemViewHolder extends ItemMoveViewHolder {
    public ViewGroup rowFG;
    public TextView nameTextView;
    public ImageView icon;
    public ImageView ivDrag;
    public RelativeLayout llValueItem;

    public CustomListItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        rowFG = (ViewGroup) itemView.findViewById(R.id.rowFG);

        nameTextView = (TextView) itemView.findViewById(R.id.tvValueItem);
        icon = (ImageView) itemView.findViewById(R.id.ivValueItem);
        ivDrag = (ImageView) itemView.findViewById(R.id.ivDrag);
        llValueItem = (RelativeLayout) itemView.findViewById(R.id.llValueItem);
    }

    @Override
    public View getRowView() {
        return llValueItem;
    }
}
