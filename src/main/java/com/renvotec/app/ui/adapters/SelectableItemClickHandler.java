/*
 * Toggles a flag on a list item when its row is tapped, redraws that row and then tells the
 * adapter's listener. Action 0 flips hidden on a TovarCustomListColumnValue in
 * SelectListFieldsAdapter, and any other action flips selected on a Tag in TovarTagsAdapter. The
 * item and position are captured when the row is bound.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;

public final class SelectableItemClickHandler implements View.OnClickListener {
    public final DbObject item;
    public final RecyclerView.Adapter adapter;
    public final int action;
    public final int position;

    /**
     * The item argument must match the action: a TovarCustomListColumnValue for 0 and a Tag
     * otherwise. A mismatch makes the cast fail on click.
     */
    public SelectableItemClickHandler(RecyclerView.Adapter adapter, DbObject tovarCustomListColumnValue, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = tovarCustomListColumnValue;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SelectListFieldsAdapter selectListFieldsAdapter = (SelectListFieldsAdapter) this.adapter;
                selectListFieldsAdapter.getClass();
                TovarCustomListColumnValue tovarCustomListColumnValue = (TovarCustomListColumnValue) this.item;
                // The flag flips before notifyItemChanged, so the redrawn row shows the new state.
                // The listener also receives the already-toggled value; for example, hidden false
                // becomes true before onFieldClick runs.
                tovarCustomListColumnValue.hidden = !tovarCustomListColumnValue.hidden;
                selectListFieldsAdapter.notifyItemChanged(this.position);
                SelectListFieldsAdapter.ClickListener clickListener = selectListFieldsAdapter.clickListener;
                if (clickListener != null) {
                    clickListener.onFieldClick(tovarCustomListColumnValue);
                    return;
                }
                return;
            default:
                TovarTagsAdapter tovarTagsAdapter = (TovarTagsAdapter) this.adapter;
                tovarTagsAdapter.getClass();
                Tag tag = (Tag) this.item;
                // Same order for tags: selected is flipped, the row at position is redrawn, and
                // then onTagClick sees the new value.
                tag.selected = !tag.selected;
                tovarTagsAdapter.notifyItemChanged(this.position);
                TovarTagsAdapter.ClickListener clickListener2 = tovarTagsAdapter.clickListener;
                if (clickListener2 != null) {
                    clickListener2.onTagClick(tag);
                    return;
                }
                return;
        }

    }

}
