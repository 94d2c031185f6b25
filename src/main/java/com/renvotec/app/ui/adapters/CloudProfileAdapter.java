/*
 * Shows Profile names in a RecyclerView and forwards taps and long presses on each row to the
 * ProfileClickListener passed to the constructor. The profiles list is kept by reference, so after
 * the caller changes it the adapter must be notified before item count and binding reflect it.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.ui.viewholders.CloudProfileViewHolder;

import java.util.List;

public class CloudProfileAdapter extends RecyclerView.Adapter<CloudProfileViewHolder> {
    public final LayoutInflater layoutInflater;
    public final ProfileClickListener clickListener;

    public List profiles;

    public CloudProfileAdapter(Context context, List profiles, ProfileClickListener clickListener) {
        this.profiles = profiles;
        this.layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public final CloudProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        View v = layoutInflater.inflate(R.layout.profile_item, parent, false);
        return new CloudProfileViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull CloudProfileViewHolder holder, int position) {
        final Profile profile = (Profile) profiles.get(position);

        holder.tvProfileName.setText(profile.getName());
        // Listeners are set on every bind and capture this position's profile, so a recycled row
        // never reports the profile it showed before.
        holder.rowFG.setOnClickListener(v -> clickListener.onProfileClick(profile));
        holder.rowFG.setOnLongClickListener(v -> {
            clickListener.onProfileLongClick(profile);
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        });
    }

    @Override
    public final int getItemCount() {
        return profiles.size();
    }

    /**
     * Receives the Profile bound to the row that was tapped or long-pressed.
     */
    public interface ProfileClickListener {
        void onProfileClick(Profile profile);
        void onProfileLongClick(Profile profile);
    }
}
