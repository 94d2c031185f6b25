/*
 * Dagger factory that builds a DocLinesImageManager and writes a debug log line each time it does
 * so.
 */
package com.renvotec.app.di.modules;

import android.util.Log;

import com.renvotec.app.data.managers.impl.DocLinesImageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudImageModule_ProvideDocLinesImageManagerFactory implements Factory<DocLinesImageManager> {
    public final CloudImageModule module;

    @Override
    public final DocLinesImageManager get() {
        // The log line uses the "upload_image" tag and is written on every get(). Counting these
        // lines shows how many managers were actually built.
        Log.d("upload_image", "create new doc line image manager");
        return new DocLinesImageManager();
    }

    public CloudImageModule_ProvideDocLinesImageManagerFactory(CloudImageModule module) {
        this.module = module;
    }
}
