/*
 * Shows Tag items in a row layout chosen by the caller, and colors both the name text and the row
 * background with the tag's color. tags starts empty and the owner fills it and notifies the
 * adapter.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.data.models.Tag;
import com.renvotec.app.ui.viewholders.TagsViewHolder;

import java.util.ArrayList;

public class TagsAdapter extends RecyclerView.Adapter<TagsViewHolder> {

    public final ArrayList tags = new ArrayList();
    /**
     * Layout resource id that must contain the views TagsViewHolder expects.
     */
    public final int layoutId;

    public TagsAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @NonNull
    @Override
    public TagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(layoutId, parent, false);
        return new TagsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TagsViewHolder holder, int position) {
        // tags is a raw list whose entries must all be Tag objects.
        Tag tag = (Tag) tags.get(position);
        holder.nameTextView.setText(tag.name);
        holder.nameTextView.setTextColor(tag.getColor());
        // mutate() keeps the tint on this row's background only, not on other rows that share the
        // drawable.
        holder.itemView.getBackground().mutate().setTint(tag.getColor());
    }
}
