/*
 * Lists the columns of an Excel export and lets the user pick the value of each column's setting.
 * Each row binds one ExcelExportColumn. Tapping its column index opens a single picker dialog,
 * created on first use and shared by all rows, loaded with selectedColumns. The chosen string is
 * written into that column's StringSetting, then the row is refreshed and the dialog closed.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExcelExportColumn;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;
import com.renvotec.app.ui.viewholders.ExcelColumnListViewHolder;

import java.util.ArrayList;

public class ExcelColumnListAdapter extends RecyclerView.Adapter<ExcelColumnListViewHolder> {

    public final RxManager rxManager = new RxManager();

    public final LayoutInflater inflater;
    public final ArrayList<ExcelExportColumn> columns;
    public final ArrayList<ExcelExportColumn> selectedColumns;
    public final BaseActivity activity;
    public ExcelColumnDialogPicker columnPicker;

    public ExcelColumnListAdapter(ArrayList<ExcelExportColumn> columns, ArrayList<ExcelExportColumn> selectedColumns, BaseActivity context) {
        // Injection runs before the fields below are assigned.
        StockApp.getInstance().getAppComponent().injectExcelColumnListAdapter(this);
        this.columns = columns;
        this.selectedColumns = selectedColumns;
        this.activity = context;
        this.inflater = context.getLayoutInflater();
    }

    @NonNull
    @Override
    public final ExcelColumnListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_excel_column, parent, false);
        return new ExcelColumnListViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ExcelColumnListViewHolder holder, int position) {
        ExcelExportColumn item = columns.get(position);
        holder.setData(item);
        StringSetting st = item.setting;
        holder.setColumnIndexClickListener(v -> {
            // Created once and reused; each open replaces its result callback, so a result goes to
            // the row that was tapped last.
            if (columnPicker == null) {
                columnPicker = new ExcelColumnDialogPicker(activity, false);
            }
            columnPicker.setColumnValues(selectedColumns);
            columnPicker.setStringResult(term -> {
                st.setValue(term);
                // Looks the item up again instead of using the bound position, which may have
                // changed since binding; indexOf compares with equals.
                notifyItemChanged(columns.indexOf(item));
                columnPicker.dismiss();
            });
            columnPicker.show();
        });
    }

    @Override
    public final int getItemCount() {
        return columns.size();
    }
}
