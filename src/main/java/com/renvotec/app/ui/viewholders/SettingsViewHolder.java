/*
 * Holds the text and icon of one settings entry, bound in bindViews. mView keeps the row's root
 * view from the constructor, so it is available even before bindViews runs.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.R;

public class SettingsViewHolder extends BaseViewHolder {
    public TextView tvSettingItem;
    public ImageView ivSettingsItem;
    public final View mView;

    public SettingsViewHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvSettingItem = (TextView)findViewById(R.id.tvSettingItem);
        ivSettingsItem = (ImageView)findViewById(R.id.ivSettingsItem);
    }
}
