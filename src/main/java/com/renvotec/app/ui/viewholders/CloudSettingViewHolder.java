/*
 * Holder for a setting row's label and icon, found in the constructor through the tvPrintTypeName
 * and ivTypeItem ids, which the inflated layout must therefore provide.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class CloudSettingViewHolder {
    public TextView tvSettingItem;
    public ImageView ivSettingsItem;

    public CloudSettingViewHolder(@NonNull View itemView) {
        bindViews(itemView);
    }

    private void bindViews(View view) {
        tvSettingItem = view.findViewById(R.id.tvPrintTypeName);
        ivSettingsItem = view.findViewById(R.id.ivTypeItem);
    }
}
