/*
 * Shows a dialog where the user reorders sort columns by dragging and picks ascending, descending
 * or no sorting for each column. show gives the caller's list straight to the adapter, so drag
 * moves reorder that list in place. Closing the dialog by any route runs a dismiss listener that
 * is given this dialog. The adapter is an inner class and uses the dialog's activity when binding.
 * Unlike the report column adapter, its onItemMove has no check, so every row can be moved.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.SortType;
import com.renvotec.app.data.database.sort.Column;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.ItemMoveCallback;
import com.renvotec.app.ui.viewholders.ItemMoveViewHolder;
import com.renvotec.app.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortColumnsDialog {
    public final BaseActivity activity;
    public final Callback callback;

    public SortColumnsDialog(BaseActivity activity, final Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * This is a raw list, but its items must be Column objects, because onBindViewHolder casts
     * them.
     */
    public void show(List columns) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.drag_n_drop_dialog_layout, null);
        RecyclerView recyclerView = v.findViewById(R.id.columns_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                linearLayoutManager.getOrientation()));

        Adapter adapter = new Adapter();
        adapter.items = columns;
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.AppTheme_AlertDialog);
        builder.setView(v);
        builder.setTitle(R.string.title_column_sort);
        // With a null handler, OK just dismisses the dialog, which then runs the dismiss listener.
        builder.setPositiveButton(R.string.button_ok, null);
        // The listener is set on the builder, so it fires whether OK, back press or an outside tap
        // closes the dialog.
        builder.setOnDismissListener(new SortColumnsDismissListener(this));
        builder.show();
    }

    public interface Callback {
        void onDismiss();
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {
        public final ItemTouchHelper itemTouchHelper;
        public List items;

        public Adapter() {
            ItemMoveCallback itemTouchHelperCallback = new ItemMoveCallback(this);
            itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            items = new ArrayList();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.sort_column_item_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);

            // Views are looked up here rather than in the holder's constructor, so each field is
            // filled right after creation.
            viewHolder.rowView = v.findViewById(R.id.root_layout);
            viewHolder.titleView = v.findViewById(R.id.column_title);
            viewHolder.dragHandle = v.findViewById(R.id.column_icon);
            viewHolder.ascendingIcon = v.findViewById(R.id.sort_ascending);
            viewHolder.descendingIcon = v.findViewById(R.id.sort_descending);
            viewHolder.noSortIcon = v.findViewById(R.id.sort_off);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            Column column = (Column) items.get(i);
            viewHolder.titleView.setText(column.getColumnCaption());
            SortType sortType = column.getColumnSortType();
            // All three backgrounds are cleared first, because a recycled holder may still show
            // the highlight from its previous column.
            viewHolder.ascendingIcon.setBackground(null);
            viewHolder.descendingIcon.setBackground(null);
            viewHolder.noSortIcon.setBackground(null);
            // A new drawable is loaded on each bind; mutate before setTint keeps the tint from
            // reaching other drawables that share the resource's state.
            Drawable background = ContextCompat.getDrawable(activity,
                    R.drawable.selected_row_bg_shape);
            background.mutate().setTint(ColorUtils.getThemeColor(R.attr.selected_row_bg_color));
            // Any sort type other than stAscending or stDescending highlights the no-sort icon, so
            // exactly one of the three icons is marked.
            switch (sortType) {
                case stAscending:
                    viewHolder.ascendingIcon.setBackground(background);
                    break;
                case stDescending:
                    viewHolder.descendingIcon.setBackground(background);
                    break;
                default:
                    viewHolder.noSortIcon.setBackground(background);
                    break;
            }

            // Each icon gets the shared click listener with the adapter, the column and a code:
            // ascending 0, descending 1, none 2.
            viewHolder.ascendingIcon.setOnClickListener(new SortTypeClickListener(this, column, 0));
            viewHolder.descendingIcon.setOnClickListener(new SortTypeClickListener(this, column, 1));
            viewHolder.noSortIcon.setOnClickListener(new SortTypeClickListener(this, column, 2));

            // The drag handle uses the same touch listener class as the report dialog, but with
            // code 1.
            viewHolder.dragHandle.setOnTouchListener(new ColumnDragTouchListener(this, viewHolder, 1));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * При окончании перестановки
         */
        @Override
        public void onItemClear(ItemMoveViewHolder myViewHolder) {
            myViewHolder.getRowView().setBackgroundColor(ColorUtils.getThemeColor(R.attr.window_bg_color));
        }

        /**
         * При выборе элемента для перестановки
         */
        @Override
        public void onItemSelected(ItemMoveViewHolder myViewHolder) {
            myViewHolder.getRowView().setBackgroundColor(ColorUtils.getThemeColor(R.attr.selected_row_bg_color));
        }

        /**
         * Когда элемент перемещаем ставим его в нужное положение
         */
        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // This is the same shift as in the report adapter. Moving up, from 3 to 0 on
            // [A,B,C,D], does swap(3,2), swap(2,1), swap(1,0) and gives [D,A,B,C].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The RecyclerView is not stored here; only the touch helper is attached.
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        /**
         * The fields are public and not final because onCreateViewHolder fills them after
         * construction.
         */
        public class ViewHolder extends ItemMoveViewHolder {
            public ViewGroup rowView;
            public TextView titleView;
            public ImageView dragHandle;
            public ImageView ascendingIcon;
            public ImageView descendingIcon;
            public ImageView noSortIcon;

            public ViewHolder(@NonNull View v) {
                super(v);
            }

            @Override
            public View getRowView() {
                // rowView is root_layout, so the colors set in onItemSelected and onItemClear land
                // there.
                return rowView;
            }
        }
    }
}
