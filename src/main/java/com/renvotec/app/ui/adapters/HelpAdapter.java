/*
 * Lists help topics, each with a title and an image, and hands the tapped topic to clickListener.
 * clickListener, inflater and items have no constructor and must be assigned before the
 * RecyclerView lays out.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.HelpItem;
import com.renvotec.app.ui.viewholders.HelpViewHolder;
import com.renvotec.app.utils.ColorUtils;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpViewHolder> {
    public HelpClickListener clickListener;
    public LayoutInflater inflater;
    public List items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HelpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_help_item, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HelpViewHolder holder, int position) {
        final HelpItem helpItem = (HelpItem) items.get(position);
        holder.tvHelpItem.setText(helpItem.title);
        // The text colour is looked up from the current theme's textPrimaryColor attribute on
        // every bind.
        holder.tvHelpItem.setTextColor(ColorUtils.getThemeColor(R.attr.textPrimaryColor));
        holder.ivHelpItem.setImageResource(helpItem.imageResId);

        // The lambda captures this row's HelpItem, so a recycled row reports the item it now
        // shows.
        holder.mView.setOnClickListener(view -> clickListener.onHelpItemClick(helpItem));
    }

    public interface HelpClickListener {
        void onHelpItemClick(HelpItem helpItem);
    }
}
