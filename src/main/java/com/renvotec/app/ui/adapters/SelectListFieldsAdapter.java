/*
 * Lists TovarCustomListColumnValue entries as tag rows with a tinted icon, and passes the tapped
 * value to ClickListener through SelectableItemClickHandler. values starts empty and the owner
 * fills it. Row ids come from each value's id.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.ui.viewholders.TovarTagsViewHolder;
import com.renvotec.app.utils.ColorUtils;

import java.util.ArrayList;

public class SelectListFieldsAdapter extends RecyclerView.Adapter<TovarTagsViewHolder> {

    public final ClickListener clickListener;
    public final ArrayList values = new ArrayList();

    public interface ClickListener {
        public void onFieldClick(TovarCustomListColumnValue value);
    }

    public SelectListFieldsAdapter(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 only for an empty list. Otherwise position must be in range, or get throws.
        long id = -1;
        if (values.size() > 0) {
            TovarCustomListColumnValue value = (TovarCustomListColumnValue) values.get(position);
            id = value.id;
        }
        return id;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @NonNull
    @Override
    public TovarTagsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_tags, parent, false);
        return new TovarTagsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TovarTagsViewHolder holder, int position) {
        final TovarCustomListColumnValue item = (TovarCustomListColumnValue) values.get(position);
        holder.name.setText(item.name);
        // A color of -1 means the value has none of its own, so the theme's primary color is used.
        if (item.color != -1) {
            // mutate() gives this row's background its own drawable state, so the tint does not
            // spread to other rows that share the drawable.
            holder.tagIcon.getBackground().mutate().setTint(item.getColor());
        } else {
            holder.tagIcon.getBackground().mutate().setTint(ColorUtils.getThemeColor(R.attr.colorPrimary));
        }
        if (item.hidden) {
            holder.tagIcon.setImageResource(R.drawable.hidden);
        } else {
            // Clearing the image matters because a recycled holder may still show the hidden icon.
            holder.tagIcon.setImageResource(0);
        }

        // The position is captured at bind time and goes stale if items are inserted or removed
        // without rebinding.
        holder.rowFG.setOnClickListener(new SelectableItemClickHandler(this, item, position, 0));
    }
}
