package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExcelExportColumn;

public class ExcelColumnListViewHolder extends BaseViewHolder {
    private TextView tvColumnName;
    private TextView tvColumnIndex;

    /**
     * Needs bindViews to have run first. column.setting and its excelColumn must be non-null, or
     * getName throws.
     */
    public void setData(ExcelExportColumn column) {
        tvColumnName.setText(column.header);
        tvColumnIndex.setText(column.setting.excelColumn.getName());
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
     * Both labels share one listener, so a tap on the name has the same effect as a tap on the
     * index.
     */
    public void setColumnIndexClickListener(View.OnClickListener listener) {
        tvColumnIndex.setOnClickListener(listener);
        tvColumnName.setOnClickListener(listener);
    }
}
