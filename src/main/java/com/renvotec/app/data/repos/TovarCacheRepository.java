/*
 * Serves an item and its images from an in-memory TovarCache instead of the database, as one
 * implementation of TovarDataProvider. createTovar hands back the cached item. Cancel, save and
 * image loading each wrap a TovarCacheTask, built from this repository and an operation code, in
 * an RxJava create operator.
 */
package com.renvotec.app.data.repos;

import app.data.tasks.TovarCacheTask;

import android.util.Log;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCache;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

public class TovarCacheRepository implements TovarDataProvider {

    public final TovarCache tovarCache;

    public TovarCacheRepository(TovarCache tovarCache) {
        this.tovarCache = tovarCache;
    }

    @Override
    public final CompletableCreate cancelChanges(Tovar tovar) {
        // The task receives this repository, which gives it access to the shared cache, plus code
        // 0, the code used for cancelling.
        TovarCacheTask task = new TovarCacheTask(this, 0);
        return new CompletableCreate(task);
    }

    @Override
    public final Tovar createTovar(int storeId) {
        // Returns the cached item itself rather than a new one. storeId has no effect, and every
        // caller gets the same object.
        return tovarCache.tovar;
    }

    @Override
    public final SingleCreate saveChanges(Tovar tovar) {
        TovarCacheTask task = new TovarCacheTask(this, 2);
        return new SingleCreate<>(task);
    }

    @Override
    public final SingleCreate loadImages(int tovarId) {
        Log.d("copy_tovar", "get cached images count = " + tovarCache.tovarList.size());
        TovarCacheTask task = new TovarCacheTask(this, 1);
        return new SingleCreate<>(task);
    }
}
