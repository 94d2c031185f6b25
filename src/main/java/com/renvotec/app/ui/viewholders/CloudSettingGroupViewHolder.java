/*
 * Holder for a setting group row's label and icon, bound in the constructor. It reads the
 * tvPrintTypeName and ivTypeItem ids, so the inflated layout must contain views with those ids.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CloudSettingGroupViewHolder {
    public TextView tvSettingItem;
    public ImageView ivSettingsItem;

    public CloudSettingGroupViewHolder(@NonNull View itemView) {
        bindViews(itemView);
    }

    private void bindViews(View view) {
        tvSettingItem = view.findViewById(R.id.tvPrintTypeName);
        ivSettingsItem = view.findViewById(R.id.ivTypeItem);
    }
}
