/*
 * An ItemImageView that treats any non-empty path as present and loads it from Firebase Storage
 * through Glide. loadImage turns the URL into a storage reference and falls back to a no-image
 * drawable when that fails. It caches on disk, keyed by the URL. When the drawable arrives, the
 * target sizes the image view to a square derived from the drawable's size and the screen width,
 * centered horizontally.
 */
package com.renvotec.app.ui.components.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.storage.FirebaseStorage;
import com.renvotec.app.R;
import com.renvotec.app.utils.GuiUtils;

public class CloudItemImageView extends ItemImageView {

    public CloudItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isFileExists(String imagePath) {
        // No lookup is done: here, existing only means the path string is non-empty.
        return !TextUtils.isEmpty(imagePath);
    }

    @Override
    public final void loadImage(String url) {
        Drawable imgErrorDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_image);

        // the error drawable is loaded when the url cannot be resolved
        Object transformationObject = imgErrorDrawable;
        try {
            // An empty URL loads null, while a URL the storage client rejects keeps the error
            // drawable as the model.
            transformationObject = TextUtils.isEmpty(url) ? null : FirebaseStorage.getInstance().getReferenceFromUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBuilder builder = Glide
            .with(getActivity())
            .load(transformationObject)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .disallowHardwareConfig()
            .dontTransform()
            .signature(new ObjectKey(url != null ? url : ""));

        builder.into(new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The larger intrinsic side sets the base size, so non-square images fit the
                // square view.
                int maxSize = Math.max(resource.getIntrinsicHeight(), resource.getIntrinsicWidth());

                BitmapFactory.Options options;

                //получим мах из размеров bitmap, это будет размер иконки
                Activity activity = (Activity) CloudItemImageView.this.getContext();

                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                int scaleImageSize = maxSize * 3;

                //дальше расчитаем, какого размер иконка, мы можем выставить, исходя из раздимера экрана
                int screenWidth = GuiUtils.getScreenWidth(activity);
                // Example: a 100 by 60 drawable gives 300, which stays under the screen width; a
                // 500 px one gives 1500, capped to a screen width of, say, 1080.
                scaleImageSize = Math.min(scaleImageSize, screenWidth);

                // Square params centered horizontally replace whatever params the image view had.
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(scaleImageSize, scaleImageSize);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                imageView.setLayoutParams(imageParams);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

    }


}
