/*
 * Configures the app's Glide instance with an image disk cache capped at 200 MiB and a loader that
 * reads Firebase Storage references.
 */
package com.renvotec.app.ui.components;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;
import com.renvotec.app.StockApp;

import java.io.File;
import java.io.InputStream;

@GlideModule()
public class StockGlideModule extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        File storeDir;
        // The external cache directory is preferred and the internal cache directory is the
        // fallback. If both are null, the factory in the else branch is used.
        if (StockApp.getInstance().getExternalCacheDir() == null) {
            storeDir = StockApp.getInstance().getCacheDir();
        } else {
            storeDir =  StockApp.getInstance().getExternalCacheDir();
        }

        if (storeDir != null) {
            // The limit is 200 * 1024 * 1024 = 209,715,200 bytes, kept in a subfolder named
            // image_manager_disk_cache.
            builder.setDiskCache(new DiskLruCacheFactory(storeDir.getAbsolutePath(), "image_manager_disk_cache", 200 * 1024 * 1024));
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_manager_disk_cache", 200 * 1024 * 1024));
        }
    }
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // Adds a loader from StorageReference to InputStream, so a StorageReference can be passed
        // to load like a URL or a file.
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }

}
