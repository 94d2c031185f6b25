/*
 * Lists the values of a custom list column, each with a name and an optional color dot, and lets
 * the user reorder them by dragging a handle. Taps and long presses report the value to a
 * ListItemClickListener for edit and delete. The adapter creates its own items list, which callers
 * fill directly and must then notify about. onItemMove reorders the list and renumbers each
 * value's sort, and onItemClear hands the reordered list to the MoveItemListener when one was
 * given.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.ui.components.ItemMoveCallback;
import com.renvotec.app.ui.viewholders.CustomListItemViewHolder;
import com.renvotec.app.ui.viewholders.ItemMoveViewHolder;
import com.renvotec.app.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;

public class CustomListItemsAdapter extends RecyclerView.Adapter<CustomListItemViewHolder> implements ItemMoveCallback.ItemTouchHelperContract {
    public final boolean dragEnabled;
    public final ItemMoveCallback.StartDragListener dragListener;
    public final MoveItemListener moveListener;

    public final ListItemClickListener clickListener;
    /**
     * Final and created here, so callers change its contents rather than replace it.
     */
    public final ArrayList<TovarCustomListColumnValue> items = new ArrayList<>();

    public interface ListItemClickListener {
        void onItemEdit(TovarCustomListColumnValue value);
        void onItemDelete(TovarCustomListColumnValue value);
    }
    public interface MoveItemListener {
        void onItemsMoved(ArrayList<TovarCustomListColumnValue> items);
    }

    public CustomListItemsAdapter(ListItemClickListener clickListener, ItemMoveCallback.StartDragListener dragListener, MoveItemListener moveListener){
        this.clickListener = clickListener;
        this.dragListener = dragListener;
        this.moveListener = moveListener;
        // The constructor fixes dragEnabled to true, so the drag handle is shown on every row.
        this.dragEnabled = true;
    }

    @NonNull
    @Override
    public final CustomListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_custom_list, parent, false);
        return new CustomListItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull CustomListItemViewHolder itemViewHolder, int position) {
        TovarCustomListColumnValue value = items.get(position);
        itemViewHolder.nameTextView.setText(value.name);

        // mutate() gives this row's background its own drawable state, so the tint does not
        // recolor other views that share the same drawable. The tint is applied even when the icon
        // is then hidden.
        itemViewHolder.icon.getBackground().mutate().setTint(value.getColor());
        // -1 means no color is assigned
        itemViewHolder.icon.setVisibility(value.color != -1 ? View.VISIBLE : View.GONE);

        itemViewHolder.ivDrag.setVisibility(dragEnabled ? View.VISIBLE : View.GONE);
        // The drag starts on ACTION_DOWN on the handle, without a long press; returning false
        // leaves the touch event unconsumed.
        itemViewHolder.ivDrag.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(itemViewHolder);
            }

            return false;
        });

        itemViewHolder.rowFG.setOnClickListener(view -> clickListener.onItemEdit(value));
        // Returning true consumes the long press, so a delete request is not followed by an edit
        // request.
        itemViewHolder.rowFG.setOnLongClickListener(view -> {
            clickListener.onItemDelete(value);
            return true;
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onItemSelected(ItemMoveViewHolder row) {
        row.getRowView().setBackgroundColor(ColorUtils.getThemeColor(R.attr.selectedColor));
    }

    @Override
    public final void onItemClear(ItemMoveViewHolder row) {
        // Removes the selection highlight, then gives the listener the full list in its new order,
        // with sort already renumbered by onItemMove.
        row.getRowView().setBackgroundColor(ColorUtils.getThemeColor(R.attr.widgetBackground));
        if (moveListener != null){
            moveListener.onItemsMoved(items);
        }
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        // Walks the item one slot at a time: moving from 4 to 2 swaps (4,3) and then (3,2). The
        // dragged value ends at 2 and the values that were at 2 and 3 move down by one, matching
        // the single notifyItemMoved call.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // Each value's sort is set to its index, so the stored order stays 0 to size-1 with no
        // gaps after every drag step.
        for (int i = 0; i < items.size(); i++) {
            TovarCustomListColumnValue column = items.get(i);
            column.sort = i;
        }
        notifyItemMoved(fromPosition, toPosition);
    }

}
