/*
 * Dagger factory for CloudDocumentModule's DocAttachmentsRepository binding; the repository takes
 * no dependencies, so get() just builds one through the static provider.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.repos.firebase.DocAttachmentsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DocAttachmentsRepository from CloudDocumentModule. It caches nothing, so every get()
 * builds a new one.
 */
public final class CloudDocumentModule_ProvideCloudDocAttachmentsRepositoryFactory implements Factory<DocAttachmentsRepository> {
  private final CloudDocumentModule module;

  public CloudDocumentModule_ProvideCloudDocAttachmentsRepositoryFactory(CloudDocumentModule module) {
    this.module = module;
  }

  @Override
  public DocAttachmentsRepository get() {
    return provideCloudDocAttachmentsRepository(module);
  }

  public static CloudDocumentModule_ProvideCloudDocAttachmentsRepositoryFactory create(
      CloudDocumentModule module) {
    return new CloudDocumentModule_ProvideCloudDocAttachmentsRepositoryFactory(module);
  }

  /**
   * Each new repository calls FirebaseStorage.getInstance() and keeps its own root reference,
   * while the paths it builds still follow whichever connection is current.
   */
  public static DocAttachmentsRepository provideCloudDocAttachmentsRepository(
      CloudDocumentModule instance) {
    return Preconditions.checkNotNullFromProvides(new DocAttachmentsRepository());
  }
}
