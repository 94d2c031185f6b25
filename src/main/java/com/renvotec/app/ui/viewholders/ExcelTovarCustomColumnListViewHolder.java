/*
 * Shows one custom product column with its name and the Excel column name it maps to.
 * changeExcelColumnName lets the caller update only the mapping text without rebinding the whole
 * row.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

public class ExcelTovarCustomColumnListViewHolder extends BaseViewHolder {
    private TextView tvColumnName;
    private TextView tvColumnIndex;

    public void setData(TovarCustomColumn column) {
        tvColumnName.setText(column.columnName);
        tvColumnIndex.setText(column.excelName);
    }

    public ExcelTovarCustomColumnListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        tvColumnName = (TextView) findViewById(R.id.tvColumnName);
        tvColumnIndex = (TextView) findViewById(R.id.tvColumnIndex);
    }

    /**
     * Changes only the displayed text; the TovarCustomColumn passed to setData is not updated
     * here, so the caller must keep it in step.
     */
    public void changeExcelColumnName(String excelName) {
        tvColumnIndex.setText(excelName);
    }

    /**
     * One listener serves both texts, and bindViews must have run first.
     */
    public void setColumnIndexClickListener(View.OnClickListener listener) {
        tvColumnIndex.setOnClickListener(listener);
        tvColumnName.setOnClickListener(listener);
    }
}
