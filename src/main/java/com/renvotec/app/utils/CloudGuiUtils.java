package com.renvotec.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

/**
 * Loads images kept in cloud storage into views.
 */
public class CloudGuiUtils {

    /**
     * The placeholder shows while loading and when the path is empty or fails to load.
     */
    public static void loadCloudImage(Context context, String path, ImageView imageView, Drawable placeholder) {
        StorageReference reference = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                reference = FirebaseStorage.getInstance().getReferenceFromUrl(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Glide.with(context).load(reference)
                .placeholder(placeholder)
                .error(placeholder)
                .signature(new ObjectKey(path != null ? path : ""))
                .into(imageView);
    }
}
