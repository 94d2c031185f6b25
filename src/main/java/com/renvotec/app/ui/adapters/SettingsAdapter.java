/*
 * Renders MenuItem entries as settings rows with a title and an icon. A row tap goes through a
 * ClickDispatcher that holds this adapter and the bound item. menuItemClickListener is the
 * interface for receiving it. inflater and items are public fields that the owner must set before
 * the list lays out.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.MenuItem;
import com.renvotec.app.ui.viewholders.SettingsViewHolder;

import java.util.ArrayList;

import app.listeners.ClickDispatcher;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsViewHolder>{

    public LayoutInflater inflater;
    public ArrayList items;
    public MenuItemClickListener menuItemClickListener;

    @NonNull
    @Override
    public SettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.row_settings_item, parent, false);
        return new SettingsViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsViewHolder holder, int position) {
        // items is a raw list, and each entry must be a MenuItem or the cast throws.
        MenuItem settingsItem = (MenuItem) items.get(position);
        holder.tvSettingItem.setText(settingsItem.title);
        holder.ivSettingsItem.setImageResource(settingsItem.iconResId);
        // A new dispatcher is created on each bind, so a recycled row reports the item it
        // currently shows.
        holder.mView.setOnClickListener(new ClickDispatcher(16, this, settingsItem));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(MenuItem settingsItem);
    }
}
