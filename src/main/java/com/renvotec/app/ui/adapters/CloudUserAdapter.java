/*
 * Lists Permission entries as users in a RecyclerView: each row shows the alias and email, the
 * profile name when there is one, and a delete button except on the user's own permission. Taps
 * and long presses go to the UserClickListener passed to the constructor. The users list is kept
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.ui.viewholders.CloudUserViewHolder;

import java.util.List;

public class CloudUserAdapter extends RecyclerView.Adapter<CloudUserViewHolder> {

    public final LayoutInflater layoutInflater;
    public final UserClickListener clickListener;

    public List users;

    public CloudUserAdapter(Context context, List users, UserClickListener clickListener) {
        this.users = users;
        this.layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public final CloudUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.users_item, parent, false);
        return new CloudUserViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull CloudUserViewHolder holder, int position) {
        final Permission permission = (Permission) users.get(position);
        String userAlias = permission.getUserAlias();
        // With an alias the name is two lines, alias then email; a null or empty alias shows the
        // email alone.
        if(!TextUtils.isEmpty(userAlias)) {
            holder.tvUserName.setText(userAlias + "\n" + permission.getTargetEmail());
        } else {
            holder.tvUserName.setText(permission.getTargetEmail());
        }
        // The description is hidden when the profile name is null or empty, though its text is
        // still set.
        holder.tvUserDesc.setVisibility(TextUtils.isEmpty(permission.getProfileName()) ? View.GONE : View.VISIBLE);
        holder.tvUserDesc.setText(permission.getProfileName());
        // The delete button is hidden only on the row for the user's own permission.
        holder.deleteButton.setVisibility(permission.isSelfPermission() ? View.GONE : View.VISIBLE);
        holder.rowFG.setOnClickListener(v -> clickListener.onUserClick(permission));
        holder.rowFG.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            clickListener.onUserLongClick(permission);
            return true;
        });
    }

    @Override
    public final int getItemCount() {
        return users.size();
    }

    /**
     * Receives the Permission bound to the row that was tapped or long-pressed.
     */
    public interface UserClickListener {
        void onUserClick(Permission permission);
        void onUserLongClick(Permission permission);
    }
}
