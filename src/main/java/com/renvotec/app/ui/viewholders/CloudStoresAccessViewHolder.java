/*
 * Row holder for a store's name label and access switch. bindViews runs BaseViewHolder's binding
 * first, then reads the tvFormName and swFormAccess ids, so the row layout must carry those ids.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.TouchableSwitch;

public class CloudStoresAccessViewHolder extends BaseViewHolder {
    public TextView tvStoreName;
    public TouchableSwitch swStoreAccess;

    public CloudStoresAccessViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvStoreName = findViewById(R.id.tvFormName);
        swStoreAccess = findViewById(R.id.swFormAccess);
    }
}
