/*
 * Lists group stores as switches whose checked state mirrors each GroupStore's flag, and updates
 * that flag in place when the user toggles a switch, so the caller reads the result from the same
 * list it passed in. With readOnly set, each bound switch is made non-clickable and non-focusable
 * and is given a TouchableSwitchCheckedListener.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.ui.components.views.TouchableSwitchCheckedListener;
import com.renvotec.app.ui.viewholders.GroupStoreViewHolder;

import java.util.ArrayList;

public class GroupStoreAdapter extends RecyclerView.Adapter<GroupStoreViewHolder> {

    public final LayoutInflater inflater;
    public ArrayList items;
    /**
     * Checked on each bind, so it must be set before rows are bound to take effect.
     */
    public boolean readOnly = false;

    public GroupStoreAdapter(Context context, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public GroupStoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_group_store_item, parent, false);
        return new GroupStoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupStoreViewHolder holder, int position) {
        GroupStore groupStore = (GroupStore) items.get(position);
        holder.swStoreAccess.setText(groupStore.name);
        holder.swStoreAccess.setChecked(groupStore.flag);

        // Writes straight into the model object, so the change is stored in items with no separate
        // save step.
        holder.swStoreAccess.setChangeListener(isChecked -> groupStore.flag = isChecked);
        if(readOnly) {
            holder.swStoreAccess.setClickable(false);
            holder.swStoreAccess.setFocusable(false);
            holder.swStoreAccess.setFocusableInTouchMode(false);
            holder.swStoreAccess.setOnCheckedChangeListener(new TouchableSwitchCheckedListener(holder.swStoreAccess, 1));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
