/*
 * Shows one Excel export column as a row, with its header and the Excel column it maps to, and
 * lets the caller react to taps on either text.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExcelExportColumn;

public class ExcelColumnListViewHolder extends BaseViewHolder {
    private TextView tvColumnName;
    private TextView tvColumnIndex;

    /**
     * Needs bindViews to have run first. column.setting must be non-null; its value is the Excel
     * column shown.
     */
    public void setData(ExcelExportColumn column) {
        tvColumnName.setText(column.header);
        // The setting value is cast to String, so a value of any other type throws
        // ClassCastException here.
        tvColumnIndex.setText((String) column.setting.getValue());
    }


    public ExcelColumnListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        tvColumnName = (TextView) findViewById(R.id.tvColumnName);
        tvColumnIndex = (TextView) findViewById(R.id.tvColumnIndex);
    }

    /**
     * Both texts share one listener, so a tap on the name or on the index is handled the same way.
     * Call this only after bindViews, or both fields are still null.
     */
    public void setColumnIndexClickListener(View.OnClickListener listener) {
        tvColumnIndex.setOnClickListener(listener);
        tvColumnName.setOnClickListener(listener);
    }
}
