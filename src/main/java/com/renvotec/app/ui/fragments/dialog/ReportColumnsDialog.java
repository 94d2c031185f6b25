/*
 * Lets the user reorder report columns by dragging and switch each column's visibility in a
 * dialog. show records the passed list as originalColumns and fills columns with new ReportColumn
 * objects that copy title, type, visibility and position. It then gives the original list to the
 * adapter, so drags and switch changes act on the caller's objects while columns keeps the values
 * from show time. The OK button passes this dialog to a shared button listener with code 0. The
 * nested adapter reorders its list by adjacent swaps and plugs an ItemTouchHelper into its
 * RecyclerView. Columns flagged selected have their drag icon hidden and refuse moves.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportColumn;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.ItemMoveCallback;
import com.renvotec.app.ui.viewholders.ItemMoveViewHolder;
import com.renvotec.app.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportColumnsDialog {
    public final BaseActivity activity;
    public final Callback callback;
    /**
     * These are raw lists, but both must hold ReportColumn objects, because show and the adapter
     * cast their items.
     */
    public ArrayList columns;
    public ArrayList originalColumns;

    public ReportColumnsDialog(BaseActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    public void show(ArrayList columns) {
        originalColumns = columns;
        // A fresh list on each call, so a repeated show replaces the previous snapshot.
        this.columns = new ArrayList<>();

        // keep a copy of every column
        for (ReportColumn reportColumn : (ArrayList<ReportColumn>) columns) {
            ReportColumn clonedColumn = new ReportColumn();
            clonedColumn.columnType = ReportColumnType.none;
            // Only title, type, visible and position are copied; selected and any other field keep
            // whatever a new ReportColumn starts with.
            clonedColumn.title = reportColumn.title;

            clonedColumn.columnType = reportColumn.columnType;
            clonedColumn.visible = reportColumn.visible;
            clonedColumn.position = reportColumn.position;

            this.columns.add(clonedColumn);
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.drag_n_drop_dialog_layout, null);
        RecyclerView recyclerView = v.findViewById(R.id.columns_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                linearLayoutManager.getOrientation()));

        Adapter adapter = new Adapter();
        // The adapter works on the caller's list itself, not on the copies in columns.
        adapter.items = originalColumns;
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.AppTheme_AlertDialog);
        builder.setView(v);
        builder.setTitle(R.string.title_manage_columns);
        builder.setPositiveButton(R.string.button_ok, new DialogButtonClickListener(this, 0));
        builder.show();
    }

    public interface Callback {
        void onDismiss();
    }

    /**
     * The class is static, so it reaches nothing of the dialog; each row is drawn from items
     * alone.
     */
    public static class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>
            implements ItemMoveCallback.ItemTouchHelperContract {

        /**
         * Created in the constructor but attached only once onAttachedToRecyclerView supplies the
         * list view.
         */
        public final ItemTouchHelper itemTouchHelper;
        public List items;
        public RecyclerView recyclerView;

        public Adapter() {
            ItemMoveCallback itemTouchHelperCallback = new ItemMoveCallback(this);
            itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            // Starts empty so getItemCount works until the dialog assigns items.
            items = new ArrayList();
        }

        @Override
        public void onItemClear(ItemMoveViewHolder myViewHolder) {
            // When a drag ends, the row goes back to the theme's window background color.
            myViewHolder.getRowView().setBackgroundColor(ColorUtils
                    .getThemeColor(R.attr.window_bg_color));
        }

        @Override
        public void onItemSelected(ItemMoveViewHolder myViewHolder) {
            // While a row is being dragged, it takes the theme's selected-row color.
            myViewHolder.getRowView().setBackgroundColor(ColorUtils
                    .getThemeColor(R.attr.selected_row_bg_color));
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // selected columns stay where they are
            try {
                // The move is refused if either the dragged column or the one at the target is
                // selected; returning here also skips notifyItemMoved.
                ReportColumn clickedColumn = (ReportColumn) items.get(fromPosition);
                ReportColumn selectedColumn = (ReportColumn) items.get(toPosition);

                boolean changeClickedPosition = clickedColumn != null && clickedColumn.selected;
                boolean changeFromPosition = selectedColumn != null && selectedColumn.selected;

                if (changeClickedPosition || changeFromPosition) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Adjacent swaps shift every row in between by one. For example, from 1 to 3 on
            // [A,B,C,D] does swap(1,2) giving [A,C,B,D], then swap(2,3) giving [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            // One notifyItemMoved matches the net effect of all the swaps above.
            notifyItemMoved(fromPosition, toPosition);
        }

        @NonNull
        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.column_item_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.ViewHolder viewHolder, int i) {
            ReportColumn reportColumn = (ReportColumn) items.get(i);
            viewHolder.switchView.setText(reportColumn.getTitle());

            final boolean visible = reportColumn.visible;
            final SwitchCompat switchView = viewHolder.switchView;
            // The old listener is removed first, because on a recycled holder setChecked would
            // otherwise fire it for the previous column.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(visible);
            // The new listener is given the adapter, this column and the position at bind time.
            switchView.setOnCheckedChangeListener(new ReportColumnCheckListener(this, reportColumn, i));

            // INVISIBLE rather than GONE hides the drag icon of selected columns but keeps the row
            // layout unchanged.
            int visibility = reportColumn.selected ? View.INVISIBLE : View.VISIBLE;
            viewHolder.iconView.setVisibility(visibility);
            // Touching the icon hands this holder to the shared touch listener with code 0; the
            // sort dialog uses the same class with code 1.
            viewHolder.iconView.setOnTouchListener(new ColumnDragTouchListener(this, viewHolder, 0));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            // Attaching here enables dragging as soon as the adapter is set on a list.
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        public static class ViewHolder extends ItemMoveViewHolder {
            public final ViewGroup container;
            public final SwitchCompat switchView;
            public final ImageView iconView;

            public ViewHolder(@NonNull View v) {
                super(v);
                // getRowView returns this container, so the drag highlight colors are applied to
                // root_layout.
                container = v.findViewById(R.id.root_layout);
                switchView = v.findViewById(R.id.column_switch);
                iconView = v.findViewById(R.id.column_icon);
            }

            @Override
            public View getRowView() {
                return container;
            }
        }
    }
}
