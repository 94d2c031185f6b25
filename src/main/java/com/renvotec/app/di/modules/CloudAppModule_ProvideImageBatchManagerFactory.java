/*
 * Dagger factory that builds an ImageBatchManager and also stores it in the static listener field
 * of ImageBatchUploadManager.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.ImageBatchManager;
import com.renvotec.app.data.managers.ImageBatchUploadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvideImageBatchManagerFactory implements Factory<ImageBatchManager> {
    public final CloudAppModule module;

    public CloudAppModule_ProvideImageBatchManagerFactory(CloudAppModule module) {
        this.module = module;
    }

    /**
     * Each call replaces the static listener with the newest manager, so after repeated calls the
     * upload manager refers only to the last one built. The cast narrows the assignment's type
     * back to ImageBatchManager.
     */
    @Override
    public ImageBatchManager get() {
        // The new manager is also kept as the shared instance of the upload manager
        return (ImageBatchManager) (ImageBatchUploadManager.listener = new ImageBatchManager());
    }
}
