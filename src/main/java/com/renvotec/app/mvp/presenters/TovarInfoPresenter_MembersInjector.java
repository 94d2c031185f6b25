/*
 * Sets TovarInfoPresenter.tovarRepository from a Dagger Provider. injectMembers calls get and
 * assigns the result through injectTovarRepository, which can also be called on its own.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.repos.TovarRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TovarInfoPresenter_MembersInjector implements MembersInjector<TovarInfoPresenter> {
  private final Provider<TovarRepository> tovarRepositoryProvider;

  public TovarInfoPresenter_MembersInjector(Provider<TovarRepository> tovarRepositoryProvider) {
    this.tovarRepositoryProvider = tovarRepositoryProvider;
  }

  public static MembersInjector<TovarInfoPresenter> create(Provider<TovarRepository> tovarRepositoryProvider) {
    return new TovarInfoPresenter_MembersInjector(tovarRepositoryProvider);
  }

  @Override
  public void injectMembers(TovarInfoPresenter instance) {
    // get is called on every injection; loadTovar passes this repository to its query task.
    injectTovarRepository(instance, tovarRepositoryProvider.get());
  }

  public static void injectTovarRepository(TovarInfoPresenter instance, TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }
}
