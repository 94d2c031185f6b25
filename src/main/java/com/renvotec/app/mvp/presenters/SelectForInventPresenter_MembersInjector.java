/*
 * Dagger members injector for SelectForInventPresenter. injectMembers takes a TovarRepository from
 * its provider and writes it into the presenter's public tovarRepository field through the static
 * injectTovarRepository.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.repos.TovarRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SelectForInventPresenter_MembersInjector implements MembersInjector<SelectForInventPresenter> {

  private final Provider<TovarRepository> tovarRepositoryProvider;

  public SelectForInventPresenter_MembersInjector(Provider<TovarRepository> tovarRepositoryProvider) {
    this.tovarRepositoryProvider = tovarRepositoryProvider;
  }

  @Override
  public void injectMembers(SelectForInventPresenter instance) {
    // The provider is queried per injection, so a scoped binding gives every presenter the same
    // repository and its shared column settings.
    injectTovarRepository(instance, tovarRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.mvp.presenters.SelectForInventPresenter.tovarRepository")
  public static void injectTovarRepository(SelectForInventPresenter instance, TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }
}
