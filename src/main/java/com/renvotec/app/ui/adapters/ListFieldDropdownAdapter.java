/*
 * Backs a filterable dropdown of text entries, each optionally showing a tinted color swatch. The
 * constructor copies the given list twice: allItems keeps the full source, while visibleItems is
 * what getCount, getItem and getView read. The filter does a case-insensitive substring match over
 * allItems on a worker thread. publishResults then replaces the contents of visibleItems on the UI
 * thread and tells the view to redraw.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvotec.app.R;

import java.util.ArrayList;
import java.util.List;

public class ListFieldDropdownAdapter extends ArrayAdapter<ListFieldDropdownAdapter.ListItem> {

    public final Context context;
    public final ArrayList<ListItem> allItems;
    public final ArrayList<ListItem> visibleItems;

    public ListFieldDropdownAdapter(Context context, ArrayList<ListItem> items) {
        // Only the layout goes to the base class, so ArrayAdapter's own list stays empty;
        // counting, lookup and row binding are all overridden to use visibleItems instead.
        super(context, R.layout.item_list_dropdown);
        this.context = context;
        // Both lists are new copies, so later changes to the caller's list do not reach the
        // adapter.
        this.allItems = new ArrayList<>(items);
        this.visibleItems = new ArrayList<>(items);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when offered; otherwise a new row is inflated into the parent
        // without attaching it.
        View view = convertView == null
                ? LayoutInflater.from(context).inflate(R.layout.item_list_dropdown, parent, false)
                : convertView;
        ListItem item = visibleItems.get(position);
        TextView textView = view.findViewById(R.id.tvItemText);
        ImageView colorImage = view.findViewById(R.id.ivColorImage);
        textView.setText(item.text);
        // A color of -1 means the item has no swatch, and the image is removed from the layout
        // with GONE rather than left as empty space.
        if (item.color != -1) {
            colorImage.setVisibility(View.VISIBLE);
            // mutate() gives this drawable its own state, so tinting one row does not tint other
            // rows that share the same drawable.
            colorImage.getDrawable().mutate().setTint(item.color);
        } else {
            colorImage.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final int getCount() {
        return visibleItems.size();
    }

    @Override
    public final ListItem getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    /**
     * getFilter always returns this single instance.
     */
    public final Filter filter = new Filter() {
        @Override
        public final FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            ArrayList<ListItem> filtered = new ArrayList<>();
            // A null or empty query restores every item.
            if (charSequence == null || charSequence.length() == 0) {
                filtered.addAll(allItems);
            } else {
                // The query is lowercased and trimmed, so " Red" becomes "red" and matches "Dark
                // Red" and "redwood". A query of only spaces trims to "", and since every text
                // contains "", all items match.
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (ListItem item : allItems) {
                    String matchValue = item.text;
                    if (matchValue.toLowerCase().contains(filterPattern)) {
                        filtered.add(item);
                    }
                }
            }
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The final list is cleared and refilled in place rather than replaced, so getCount
            // and getItem read the new matches at once.
            visibleItems.clear();
            //noinspection unchecked
            visibleItems.addAll((List<ListItem>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    public static class ListItem {

        public final String text;
        public final int color;

        public ListItem(String text, int color) {
            this.text = text;
            this.color = color;
        }

        @Override
        public final String toString() {
            return text;
        }
    }
}
