/*
 * Shows custom columns in a reorderable list: each row gives the column name, its type and its
 * Excel mapping, a tap asks to edit and a long press asks to delete. Touching the drag handle
 * starts a move through the StartDragListener. onItemMove reorders the list and renumbers
 * sortOrder, and onItemClear passes the new order to the MoveColumnListener. Create and bind read
 * inflater, columns and the listeners straight from public fields, so these must be assigned
 * before the list is shown.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.BaseCustomColumn;
import com.renvotec.app.ui.components.ItemMoveCallback;
import com.renvotec.app.ui.viewholders.CustomColumnViewHolder;
import com.renvotec.app.ui.viewholders.ItemMoveViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;
import java.util.Collections;

public class CustomColumnAdapter<ColumnType extends BaseCustomColumn<ColumnType>> extends RecyclerView.Adapter<CustomColumnViewHolder>
        implements ItemMoveCallback.ItemTouchHelperContract {
    public ArrayList<ColumnType> columns;
    public LayoutInflater inflater;
    public ItemMoveCallback.StartDragListener dragListener;
    public CustomColumnClickListener clickListener;
    public MoveColumnListener moveListener;

    public interface CustomColumnClickListener<ColumnName extends BaseCustomColumn<ColumnName>> {
        void onColumnEdit(ColumnName column);

        void onColumnDelete(ColumnName column);
    }

    public interface MoveColumnListener<ColumnName extends BaseCustomColumn<ColumnName>>{
        void onColumnsMoved(ArrayList<ColumnName> columns);
    }

    @NonNull
    @Override
    public final CustomColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_custom_columns, parent, false);
        return new CustomColumnViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull CustomColumnViewHolder customColumnHolder, int position) {
        ColumnType column = columns.get(position);
        customColumnHolder.tvColumnName.setText(column.columnName);

        String typeStr = ResUtils.getString(R.string.alert_column_type) + ": " + column.getColumnType().toString();
        customColumnHolder.tvColumnType.setText(typeStr);

        // Falls back to the not_region string when hasExcelName() is false, so every row shows
        // some Excel label.
        String excelStr = ResUtils.getString(R.string.excel_column_title) + ": " +
                (column.hasExcelName() ? column.excelName : ResUtils.getString(R.string.not_region));
        customColumnHolder.tvColumnExcel.setText(excelStr);

        // The drag starts on ACTION_DOWN on the handle, with no long press needed; returning false
        // leaves the touch event unconsumed.
        customColumnHolder.ivDrag.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(customColumnHolder);
            }

            return false;
        });
        customColumnHolder.rowFG.setOnClickListener(v -> clickListener.onColumnEdit(column));
        // Returning true consumes the long press, so a delete request is not followed by an edit
        // request.
        customColumnHolder.rowFG.setOnLongClickListener(v -> {
            clickListener.onColumnDelete(column);
            return true;
        });
    }

    @Override
    public final int getItemCount() {
        return columns.size();
    }

    @Override
    public final void onItemSelected(ItemMoveViewHolder row) {
        row.getRowView().setBackgroundColor(ColorUtils.getThemeColor(R.attr.selectedColor));
    }

    @Override
    public final void onItemClear(ItemMoveViewHolder row) {
        // Restores the normal background after the selection highlight, then hands the listener
        // the whole list in its current order, with sortOrder already renumbered by onItemMove.
        row.getRowView().setBackgroundColor(ColorUtils.getThemeColor(R.attr.widgetBackground));
        if (moveListener != null){
            moveListener.onColumnsMoved(columns);
        }
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        // Moves one item by swapping it along the path: moving from 1 to 3 swaps (1,2) and then
        // (2,3), so the item ends at 3 and the items that were at 2 and 3 shift up by one. This
        // matches the single move reported by notifyItemMoved.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(columns, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(columns, i, i - 1);
            }
        }
        // Every column's sortOrder is rewritten to its new index after each step of a drag, so the
        // values stay contiguous from 0 to size-1 and match the list order.
        for (int i = 0; i < columns.size(); i++) {
            ColumnType column = columns.get(i);
            column.sortOrder = i;
        }
        notifyItemMoved(fromPosition, toPosition);
    }

}
