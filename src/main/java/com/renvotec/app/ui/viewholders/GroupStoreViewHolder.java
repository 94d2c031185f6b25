/*
 * Holds the TouchableSwitch of one store row in a group's store list. The field is public for the
 * adapter to set and read, and it is null until bindViews runs.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.TouchableSwitch;

public class GroupStoreViewHolder extends BaseViewHolder {
    public TouchableSwitch swStoreAccess;

    public GroupStoreViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        swStoreAccess = (TouchableSwitch)findViewById(R.id.swStoreAccess);
    }
}
