/*
 * Cloud version of the document-lines list: it binds rows through DocLinesAdapter, then hides or
 * shows the price, dot and sum views by the current user's price permissions. Outgoing documents
 * follow the outgoing-price permission and other documents follow the incoming-price permission.
 * Thumbnails are loaded from Firebase Storage URLs through Glide.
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
import com.renvotec.app.ui.viewholders.DocLinesViewHolder;

public class CloudDocLinesAdapter extends DocLinesAdapter {
    public CloudDocLinesAdapter(Context context, DocLinesAdapter.DocLineClickListener listener) {
        super(context, listener);
    }

    @Override
    public final void onBindViewHolder(DocLinesViewHolder holder, int position) {
        // The base binding runs first; the visibility set below overrides whatever it chose for
        // these three views.
        super.onBindViewHolder(holder, position);

        boolean incomePricePermitted = CloudStockApp.getPermissionManager().permissions.canViewInPrice();
        boolean outSumPermitted = CloudStockApp.getPermissionManager().permissions.canViewOutPrice();

        // Example: a user who may see incoming but not outgoing prices sees prices on incoming
        // documents and has them hidden on outgoing ones.
        if (document.isOuterDoc()) {
            holder.tvDot.setVisibility(outSumPermitted ? View.VISIBLE : View.GONE);
            holder.tvTovarDocPrice.setVisibility(outSumPermitted ? View.VISIBLE : View.GONE);
            holder.tvTovarDocSumma.setVisibility(outSumPermitted ? View.VISIBLE : View.GONE);
        } else {
            holder.tvDot.setVisibility(incomePricePermitted ? View.VISIBLE : View.GONE);
            holder.tvTovarDocPrice.setVisibility(incomePricePermitted ? View.VISIBLE : View.GONE);
            holder.tvTovarDocSumma.setVisibility(incomePricePermitted ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void loadThumbnail(String imageUrl, ImageView imageView, Drawable defaultImageResource) {
        if (imageView == null) {
            return;
        }
        // The reference stays null for an empty URL or one Firebase cannot parse, so Glide then
        // shows the default drawable rather than failing the bind.
        StorageReference storageReference = null;
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                storageReference = FirebaseStorage.getInstance().getReferenceFromUrl(imageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placeholder and error both use the same default image, so loading and failure look the
        // same.
        Glide.with(context)
                .load(storageReference)
                .placeholder(defaultImageResource)
                .error(defaultImageResource)
                .dontAnimate()
                .signature(new ObjectKey(imageUrl != null ? imageUrl : ""))
                .into(imageView);
    }
}
