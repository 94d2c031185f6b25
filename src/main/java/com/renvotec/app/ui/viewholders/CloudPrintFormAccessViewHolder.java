/*
 * Holder for a print form row's name label and access switch; unlike the BaseViewHolder subclasses
 * it looks both up in its constructor, so they are set once the object exists.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.TouchableSwitch;

public class CloudPrintFormAccessViewHolder {
    public TextView tvFormName;
    public TouchableSwitch swFormAccess;

    public CloudPrintFormAccessViewHolder(@NonNull View itemView) {
        bindViews(itemView);
    }

    private void bindViews(View view) {
        tvFormName = view.findViewById(R.id.tvFormName);
        swFormAccess = view.findViewById(R.id.swFormAccess);
    }
}
