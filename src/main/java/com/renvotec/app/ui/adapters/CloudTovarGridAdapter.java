/*
 * Grid adapter that loads item thumbnails from Firebase Storage with Glide and shows price fields
 * only when the user's permissions and the current list mode allow. Both methods override hooks of
 * TovarGridAdapter.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.ui.viewholders.TovarGridViewHolder;
import com.renvotec.app.utils.helpers.TovarListSettingsHelper;

public class CloudTovarGridAdapter extends TovarGridAdapter {

    public CloudTovarGridAdapter(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final void loadImage(String imagePath, ImageView imageView, Drawable placeholder, int thumbSize) {
        // Without a target view there is nothing to load into.
        if (null == imageView) {
            return;
        }
        // Stays null when the path is empty or not a valid storage URL; Glide then shows the
        // placeholder, which is also set as the error image.
        StorageReference pathReference = null;
        try {
            if (!TextUtils.isEmpty(imagePath)) {
                pathReference = FirebaseStorage.getInstance().getReferenceFromUrl(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Loads a square thumbSize by thumbSize image without animation; the cache signature is
        // the path string, or an empty string for null, so a changed path gets a fresh cache
        // entry.
        Glide.with(context).load(pathReference)
                .override(thumbSize, thumbSize)
                .placeholder(placeholder)
                .error(placeholder)
                .dontAnimate()
                .signature(new ObjectKey((imagePath != null) ? imagePath : ""))
                .into(imageView);

    }

    @Override
    public final void onBindHolder(TovarGridViewHolder holder) {
        // In-price needs its permission and compact mode, out-price needs its permission and
        // detailed mode, and the separator dot appears only when both are true.
        boolean isPriceIn = CloudStockApp.getPermissionManager().permissions.canViewInPrice() && TovarListSettingsHelper.isCompactListMode();
        boolean isPriceOut = CloudStockApp.getPermissionManager().permissions.canViewOutPrice() && TovarListSettingsHelper.isDetailedListMode();
        holder.tvDot.setVisibility(isPriceIn && isPriceOut ? View.VISIBLE : View.GONE);
        holder.tvTovarPriceIn.setVisibility(isPriceIn ? View.VISIBLE : View.GONE);
        holder.tvTovarPriceOut.setVisibility(isPriceOut ? View.VISIBLE : View.GONE);
    }
}
