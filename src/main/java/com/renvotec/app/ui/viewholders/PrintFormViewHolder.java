/*
 * Holds the views of one print form row as public fields that an adapter fills: the name, an
 * options text, a description and the data layout. Each is null until bindViews runs, then holds
 * the view with the matching id.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class PrintFormViewHolder extends BaseViewHolder {
    public TextView tvFormName;
    public TextView tvOptions;
    public TextView tvFormDescription;
    public LinearLayout llFormData;


    public PrintFormViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvFormName = (TextView)findViewById(R.id.tvFormName);
        tvOptions = (TextView)findViewById(R.id.tvOptions);
        tvFormDescription = (TextView)findViewById(R.id.tvFormDescription);
        llFormData = (LinearLayout)findViewById(R.id.llFormData);
    }
}
