/*
 * Lists cloud databases (StoresView entries) and sends row taps and settings-button taps to a
 * DbSelectListener. Each row marks databases owned by the signed-in user in bold. Admin access to
 * a database shows a settings button and a lock icon.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.managers.AdminConnectionManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.models.StoresView;
import com.renvotec.app.ui.viewholders.CloudDbViewHolder;

import java.util.List;

public class CloudDbAdapter extends RecyclerView.Adapter<CloudDbViewHolder> {

    /**
     * Untyped list whose elements are cast to StoresView on bind.
     */
    public List items;
    public final LayoutInflater inflater;
    public final DbSelectListener listener;

    public CloudDbAdapter(Context context, List items, DbSelectListener listener) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public final CloudDbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cloud_db_row, parent, false);
        return new CloudDbViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull CloudDbViewHolder holder, int position) {
        StoresView storeView = (StoresView) items.get(position);
        holder.tvDbName.setText(storeView.toString());
        // The name is bold only when the permission's owner id equals the current cloud user id;
        // every other row gets normal style so recycled rows lose an earlier bold.
        holder.tvDbName.setTypeface(null,
                        storeView.permission.getOwnerId().equals(CloudAuthManager.getUserId())
                        ? Typeface.BOLD
                        : Typeface.NORMAL);
        // The icon is cleared first because rows are recycled; without this a lock from an earlier
        // admin row would stay on a non-admin row.
        holder.ivDb.setImageDrawable(null);
        if (ConnectionManager.hasAdminAccess(storeView.permission)) {
            holder.btnDbSettings.setVisibility(View.VISIBLE);
        } else {
            AdminConnectionManager.ensureAppInitialized();
            holder.btnDbSettings.setVisibility(View.GONE);
        }

        // The same admin check as above sets the lock icon, so the lock and the settings button
        // appear together.
        if (ConnectionManager.hasAdminAccess(storeView.permission)) {
            holder.ivDb.setImageResource(R.drawable.ic_lock_dark);
        }
        // Both lambdas capture this row's StoresView, so taps report the database the row shows.
        holder.btnDbSettings.setOnClickListener(v -> listener.onDbSettingsClick(storeView));
        holder.rowFG.setOnClickListener(v -> listener.onDbSelected(storeView));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface DbSelectListener {
        void onDbSettingsClick(StoresView storeView);
        void onDbSelected(StoresView storeView);
    }
}
