/*
 * Holds a measure row: its name, the rbDefault radio button and the row layout. All are public for
 * the adapter to fill, and all are null until bindViews runs.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class MeasureViewHolder extends BaseViewHolder {
    public TextView tvName;
    public RelativeLayout rowFG;
    public RadioButton rbDefault;

    public MeasureViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvName = (TextView)findViewById(R.id.tvName);
        rbDefault = (RadioButton)findViewById(R.id.rbDefault);
        rowFG = (RelativeLayout)findViewById(R.id.rowFG);
    }
}
