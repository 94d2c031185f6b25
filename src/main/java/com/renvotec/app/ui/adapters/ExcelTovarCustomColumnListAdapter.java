/*
 * Shows a list of TovarCustomColumn entries in a RecyclerView, one inflated row per column, and
 * lets the user pick the Excel column for a row through a dialog. Each bound entry is handed to
 * its holder, and the row's column-index click goes to a single dialog handler built from the
 * activity. The dialog's callback writes the updated column back into the same holder.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.repos.customcolumns.CustomColumnsExcelNameChecker;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.CustomColumnExcelDialogHandler;
import com.renvotec.app.ui.viewholders.ExcelTovarCustomColumnListViewHolder;

import java.util.ArrayList;

import javax.inject.Inject;

public class ExcelTovarCustomColumnListAdapter extends RecyclerView.Adapter<ExcelTovarCustomColumnListViewHolder> {
    /**
     * Raw list whose elements must all be TovarCustomColumn, because onBindViewHolder casts each
     * one; any other type fails with ClassCastException at bind time.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    public final CustomColumnExcelDialogHandler dialogHandler;
    @Inject
    public CustomColumnsExcelNameChecker excelNameChecker;
    @Inject
    public TovarCustomColumnRepository tovarCustomColumnRepository;

    public ExcelTovarCustomColumnListAdapter(BaseActivity baseActivity, ArrayList items) {
        this.items = items;
        inflater = baseActivity.getLayoutInflater();
        // One handler serves the whole adapter, so every row's click opens its dialog through the
        // same instance.
        dialogHandler = new CustomColumnExcelDialogHandler(baseActivity);
    }

    @Override
    public ExcelTovarCustomColumnListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_excel_column_list_item, parent, false);
        return new ExcelTovarCustomColumnListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExcelTovarCustomColumnListViewHolder holder, int position) {
        final TovarCustomColumn customColumn = (TovarCustomColumn) items.get(position);
        holder.setData(customColumn);
        // Once the dialog has saved the column, the callback refreshes this holder's row, so the
        // row is updated from the dialog callback and not by rebinding.
        holder.setColumnIndexClickListener(v -> dialogHandler.showColumnNamePicker(customColumn, () -> holder.setData(customColumn)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
