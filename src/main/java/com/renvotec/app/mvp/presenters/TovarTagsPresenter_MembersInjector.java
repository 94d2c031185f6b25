/*
 * Dagger members injector for TovarTagsPresenter. It holds one provider per repository, and on
 * injectMembers it asks each provider for an instance and writes it into the presenter's public
 * field, tag repository first. The static inject methods do the single field writes and can be
 * called on their own.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.TovarTagRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarTagsPresenter_MembersInjector
        implements MembersInjector<TovarTagsPresenter> {
  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<TovarTagRepository> tovarTagRepositoryProvider;

  public TovarTagsPresenter_MembersInjector(Provider<TagRepository> tagRepositoryProvider,
      Provider<TovarTagRepository> tovarTagRepositoryProvider) {
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.tovarTagRepositoryProvider = tovarTagRepositoryProvider;
  }

  public static MembersInjector<TovarTagsPresenter> create(Provider<TagRepository> tagRepositoryProvider,
      Provider<TovarTagRepository> tovarTagRepositoryProvider) {
    return new TovarTagsPresenter_MembersInjector(tagRepositoryProvider, tovarTagRepositoryProvider);
  }

  @Override
  public void injectMembers(TovarTagsPresenter instance) {
    // Each injection calls get again, so whether instances are shared depends on the provider's
    // scope.
    injectTagRepository(instance, tagRepositoryProvider.get());
    injectTovarTagRepository(instance, tovarTagRepositoryProvider.get());
  }

  public static void injectTagRepository(TovarTagsPresenter instance, TagRepository tagRepository) {
    instance.tagRepository = tagRepository;
  }

  public static void injectTovarTagRepository(TovarTagsPresenter instance, TovarTagRepository tovarTagRepository) {
    instance.tovarTagRepository = tovarTagRepository;
  }
}
