/*
 * List adapter that adds cloud rules to TovarListAdapter: after the parent binds a row, price
 * fields are shown or hidden by permission and list mode, and thumbnails are loaded through
 * CloudGuiUtils.loadCloudImage.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.ui.viewholders.TovarListViewHolder;
import com.renvotec.app.utils.CloudGuiUtils;
import com.renvotec.app.utils.helpers.TovarListSettingsHelper;

public class CloudTovarListAdapter extends TovarListAdapter {

    public CloudTovarListAdapter(Context context, TovarListAdapter.TovarClickListener clickListener) {
        super(context, clickListener);
    }

    @Override
    public final void onBindViewHolder(@NonNull TovarListViewHolder holder, int position) {
        // Runs the parent bind first so the visibility set below overrides whatever it set.
        super.onBindViewHolder(holder, position);
        // For example, a user allowed to see in-prices while the list is in detailed mode gets
        // isPriceIn false and no dot.
        boolean isPriceIn = CloudStockApp.getPermissionManager().permissions.canViewInPrice() && TovarListSettingsHelper.isCompactListMode();
        boolean isPriceOut = CloudStockApp.getPermissionManager().permissions.canViewOutPrice() && TovarListSettingsHelper.isDetailedListMode();
        holder.tvDot.setVisibility(isPriceIn && isPriceOut ? View.VISIBLE : View.GONE);
        holder.tvTovarPriceIn.setVisibility(isPriceIn ? View.VISIBLE : View.GONE);
        holder.tvTovarPriceOut.setVisibility(isPriceOut ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void loadThumbnail(String imagePath, ImageView imageView, Drawable placeholder) {
        // All loading is delegated, using the context field inherited from the parent adapter.
        CloudGuiUtils.loadCloudImage(context, imagePath, imageView, placeholder);
    }

}
