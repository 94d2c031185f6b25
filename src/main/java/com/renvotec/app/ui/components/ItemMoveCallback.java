/*
 * Connects RecyclerView drag gestures to an ItemTouchHelperContract. ItemTouchHelper calls this
 * callback, which forwards each move as a pair of adapter positions. For ItemMoveViewHolder rows
 * it also reports when a drag starts and ends. Swiping does nothing.
 */
package com.renvotec.app.ui.components;

import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.ui.viewholders.ItemMoveViewHolder;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    public interface ItemTouchHelperContract {
        void onItemMove(int fromPosition, int toPosition);
        void onItemSelected(ItemMoveViewHolder itemViewHolder);
        void onItemClear(ItemMoveViewHolder itemViewHolder);
    }

    public interface StartDragListener { void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public final ItemTouchHelperContract contract;

    public ItemMoveCallback(ItemTouchHelperContract contract) {
        this.contract = contract;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // up/down drag flags, no swipe
        return 196611;
    }

    /**
     * Returns true on every call, telling ItemTouchHelper that the move took place, so the
     * contract is expected to reorder its own data to match.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        Log.d("drag_drop", "row moved");
        // Positions are read at the moment of each move, so one long drag can produce several
        // calls, e.g. 2 to 3 and then 3 to 4.
        contract.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped, so onItemSelected fires only when an interaction starts. The
        // end of the interaction is reported through clearView().
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemMoveViewHolder) {
                Log.d("drag_drop", "select changed - ItemMoveViewHolder");
                ItemMoveViewHolder itemViewHolder = (ItemMoveViewHolder) viewHolder;
                contract.onItemSelected(itemViewHolder);
            }

        }

    }

    /**
     * The superclass resets the dragged view first. onItemClear then fires only for
     * ItemMoveViewHolder rows and pairs with onItemSelected.
     */
    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemMoveViewHolder) {
            Log.d("drag_drop", "clear view - ItemMoveViewHolder");
            ItemMoveViewHolder itemViewHolder = (ItemMoveViewHolder) viewHolder;
            contract.onItemClear(itemViewHolder);
        }

    }

}
