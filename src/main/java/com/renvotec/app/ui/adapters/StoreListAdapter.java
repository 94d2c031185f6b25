/*
 * Shows stores as rows with a color strip and a name, and greys the names of hidden stores. Taps
 * and long taps go to StoreClickListener through ClickDispatcher and ItemLongClickListener. Row
 * ids are store ids. stores, inflater and clickListener are public fields with no constructor, so
 * the owner sets them before the list is used.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.ui.viewholders.StoreListViewHolder;
import com.renvotec.app.utils.ColorUtils;

import java.util.ArrayList;

import app.listeners.ClickDispatcher;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListViewHolder> {

    public ArrayList<Store> stores;
    public LayoutInflater inflater;
    public StoreClickListener clickListener;

    @Override
    public long getItemId(int position) {
        // Returns -1 only when the list is empty. Otherwise position must be in range.
        long id = -1;
        if (stores.size() > 0) {
            Store store = stores.get(position);
            id = store.id;
        }
        return id;
    }

    public interface StoreClickListener {
        void onStoreClick(Store store);
        void onStoreLongClick(Store store);
    }

    @NonNull
    @Override
    public StoreListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.row_store, parent, false);
        return new StoreListViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreListViewHolder holder, int position) {
        final Store store = stores.get(position);
        // The path line is hidden on every row in this list.
        holder.tvPath.setVisibility(View.GONE);
        holder.llStoreColor.setBackgroundColor(store.getColor());
        holder.tvStoreName.setText(store.name);
        // Hidden stores use the hint color. The color is set on every bind so a recycled row does
        // not keep the previous store's color.
        int colorRes = store.hidden ? R.attr.colorTextHint : R.attr.colorTextPrimary;
        holder.tvStoreName.setTextColor(ColorUtils.getThemeColor(colorRes));
        // Both listeners are rebuilt on each bind with the store now shown.
        holder.rowFG.setOnClickListener(new ClickDispatcher(17, this, store));
        holder.rowFG.setOnLongClickListener(new ItemLongClickListener(this, store, 9));
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }
}
