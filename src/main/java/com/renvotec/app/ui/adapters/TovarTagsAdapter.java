/*
 * Shows Tag chips in a RecyclerView. Each chip has the tag's name, its color tinted onto the icon
 * background, and a check mark when selected. Taps go through SelectableItemClickHandler. Long
 * presses go through ItemLongClickListener case 11, which calls clickListener.onTagLongClick.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.ui.viewholders.TovarTagsViewHolder;

import java.util.ArrayList;

public class TovarTagsAdapter extends RecyclerView.Adapter<TovarTagsViewHolder> {

    public final ArrayList<Tag> tags = new ArrayList<>();
    public final ClickListener clickListener;

    @Override
    public final long getItemId(int position) {
        // Uses the tag's id as the item id, or -1 when the list is empty.
        if (tags.size() > 0) {
            return tags.get(position).id;
        }
        return -1L;
    }

    @NonNull
    @Override
    public final TovarTagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tovar_tag_item, parent, false);
        return new TovarTagsViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull TovarTagsViewHolder holder, int position) {
        Tag tag = tags.get(position);

        holder.name.setText(tag.name);
        // mutate() gives this icon its own background state, so tinting one row does not recolor
        // other rows that share the same drawable resource.
        holder.tagIcon.getBackground().mutate().setTint(tag.getColor());
        // Resource 0 clears the image, so an unselected tag shows only the tinted background.
        holder.tagIcon.setImageResource(tag.selected ? R.drawable.ic_done_24dp : 0);

        holder.rowFG.setOnClickListener(new SelectableItemClickHandler(this, tag, position, 1));
        holder.rowFG.setOnLongClickListener(new ItemLongClickListener(this, tag, 11));
    }

    @Override
    public final int getItemCount() {
        return tags.size();
    }

    public TovarTagsAdapter(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onTagClick(Tag tag);

        void onTagLongClick(Tag tag);
    }
}
