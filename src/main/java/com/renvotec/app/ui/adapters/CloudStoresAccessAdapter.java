/*
 * Lists stores in a RecyclerView, each row with a switch showing whether access is granted. Rows
 * bind directly to the PermissionAccess objects in stores, and updateStoreAccess changes one of
 * those objects by id and redraws the list. layoutInflater and stores must be assigned before the
 * adapter is attached.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.ui.viewholders.CloudStoresAccessViewHolder;
import com.renvotec.app.ui.components.views.TouchableSwitch;

import java.util.List;

public class CloudStoresAccessAdapter extends RecyclerView.Adapter<CloudStoresAccessViewHolder> {
    public LayoutInflater layoutInflater;

    public List stores;

    /**
     * Scans stores for the first entry with the same id and stores the negation of isCheck, so
     * isCheck false stores true. With no match nothing changes and no redraw happens.
     */
    public final void updateStoreAccess(PermissionAccess storeAccess, boolean isCheck) {
        for(Object obj : stores) {
            PermissionAccess simpleAccess = (PermissionAccess) obj;
            if(simpleAccess.getId().equals(storeAccess.getId())) {
                simpleAccess.setHasAccess(!isCheck);
                // Rebinds every row; the break leaves any later entry with the same id untouched.
                notifyDataSetChanged();
                break;
            }
        }
    }

    @NonNull
    @Override
    public final CloudStoresAccessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.store_access_item, parent, false);
        return new CloudStoresAccessViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull CloudStoresAccessViewHolder holder, int position) {
        final PermissionAccess storeAccess = (PermissionAccess) stores.get(position);
        holder.tvStoreName.setText(storeAccess.getStoreName());
        holder.swStoreAccess.setChecked(storeAccess.isHasAccess());
        // A new listener is set on each bind so a recycled row acts on the store it now shows.
        holder.swStoreAccess.setChangeListener(new com.google.firebase.sessions.MixedCallbackDispatcher(storeAccess, 16));
    }

    @Override
    public final int getItemCount() {
        return stores.size();
    }

    /**
     * Flips the wrapped entry's flag on each change regardless of newState.
     */
    private class ChangeListener implements TouchableSwitch.OnChangeListener {
        private PermissionAccess simpleAccess;

        public ChangeListener(PermissionAccess simpleAccess) {
            this.simpleAccess = simpleAccess;
        }

        @Override
        public void onStateChanged(boolean newState) {
            this.simpleAccess.setHasAccess(!this.simpleAccess.isHasAccess());
        }
    }
}
