/*
 * Dagger-generated members injector for ImageBatchUploadManager; its injectMembers leaves the
 * given instance untouched.
 */
package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ImageBatchUploadManager_MembersInjector implements MembersInjector<ImageBatchUploadManager> {

    @Override
    public void injectMembers(ImageBatchUploadManager instance) {
    }
}
