/*
 * Dagger MembersInjector type declared for ImageUploadManager; the worker's own constructor
 * performs its injection through the app's document component.
 */
package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ImageUploadManager_MembersInjector implements MembersInjector<ImageUploadManager> {

  @Override
  public void injectMembers(ImageUploadManager instance) {
    throw null;
  }
}
