/*
 * Binds one report column row, showing the column's title in a label and whether it is visible in
 * a switch. Views are looked up in bindViews rather than in the constructor, which only passes the
 * row view on.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportColumn;

public class ReportColumnsListViewHolder extends BaseViewHolder {
    private TextView tvColumnName;
    public SwitchCompat swColumnName;

    public ReportColumnsListViewHolder(View convertView) {
        super(convertView);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tvColumnName = (TextView) findViewById(R.id.tvColumnName);
        swColumnName = (SwitchCompat) findViewById(R.id.swColumnName);
    }

    /**
     * Call this only after bindViews has run, since both views are null until then.
     */
    public void setData(ReportColumn reportColumn) {
        tvColumnName.setText(reportColumn.getTitle());
        swColumnName.setChecked(reportColumn.visible);
    }
}
