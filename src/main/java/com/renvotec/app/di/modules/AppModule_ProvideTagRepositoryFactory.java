/*
 * Returns a TagRepository built around a new CloudTag, so the repository always receives the cloud
 * tag model type. Each get() creates both objects afresh.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.repos.TagRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideTagRepositoryFactory implements Factory<TagRepository> {
  public final AppModule module;

  public AppModule_ProvideTagRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TagRepository get() {
    return new TagRepository(new CloudTag());
  }
}
