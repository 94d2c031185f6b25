/*
 * Supplies the rows of a popup menu list, each showing an icon and a caption from a CardMenuItem.
 * The list passed to the constructor is kept by reference, so the caller's later edits show up
 * once the view is refreshed. getView follows the view-holder pattern: the holder is created with
 * a new row, stored as its tag and read back when the row is reused.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.ui.viewholders.CardMenuViewHolder;
import com.renvotec.app.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuItemsAdapter extends ArrayAdapter<CardMenuItem> {
    public final LayoutInflater inflater;
    public final List<CardMenuItem> items;

    public MenuItemsAdapter(Context context, ArrayList<CardMenuItem> objects) {
        // The base ArrayAdapter list stays empty; getItem and getCount are overridden to read
        // items.
        super(context, R.layout.list_popup_menu_item);
        this.items = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final CardMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        CardMenuViewHolder holder;
        CardMenuItem item = items.get(position);
        if (view == null) {
            // Inflated without a parent, and the holder is attached to the row through setTag.
            view = inflater.inflate(R.layout.list_popup_menu_item, null);
            holder = new CardMenuViewHolder();
            holder.setIvImage((ImageView) view.findViewById(R.id.ivImage));
            holder.setTvCaption((TextView) view.findViewById(R.id.tvCaption));
            view.setTag(holder);
        } else {
            holder = (CardMenuViewHolder) view.getTag();
        }
        holder.getIvImage().setImageResource(item.imageResId);
        holder.getTvCaption().setText(item.caption);
        // An item with id -99 gets a separate theme text color, and every other id gets
        // menuItemTextColor. The color is set on every bind because a reused row keeps the color
        // of the item it showed last.
        int colorAttr = item.id != -99
                ? R.attr.menuItemTextColor
                : R.attr.repMenuItemTextColor;
        holder.getTvCaption().setTextColor(ColorUtils.getThemeColor(colorAttr));
        return view;
    }

}
