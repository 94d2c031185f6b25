/*
 * Holder for a print type row's name label and icon; both are looked up on the passed item view in
 * the constructor, so the fields are set once it returns.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CloudPrintGroupAccessViewHolder {
    public TextView tvPrintTypeName;
    public ImageView ivTypeItem;

    public CloudPrintGroupAccessViewHolder(@NonNull View itemView) {
        bindViews(itemView);
    }

    private void bindViews(View view) {
        tvPrintTypeName = view.findViewById(R.id.tvPrintTypeName);
        ivTypeItem = view.findViewById(R.id.ivTypeItem);
    }
}
