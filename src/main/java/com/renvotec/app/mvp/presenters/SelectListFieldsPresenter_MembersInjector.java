/*
 * Dagger members injector for SelectListFieldsPresenter. injectMembers fetches a
 * TovarCustomListColumnRepository from its provider and assigns it to the presenter's public
 * columnRepository field through the static injectColumnRepository.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.repos.TovarCustomListColumnRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SelectListFieldsPresenter_MembersInjector implements MembersInjector<SelectListFieldsPresenter> {

  private final Provider<TovarCustomListColumnRepository> columnRepositoryProvider;

  public SelectListFieldsPresenter_MembersInjector(
      Provider<TovarCustomListColumnRepository> columnRepositoryProvider) {
    this.columnRepositoryProvider = columnRepositoryProvider;
  }

  @Override
  public void injectMembers(SelectListFieldsPresenter instance) {
    // A new get() runs for each injection; if the binding is scoped, the filter that onDestroy
    // clears is shared with other users of the repository.
    injectColumnRepository(instance, columnRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.mvp.presenters.SelectListFieldsPresenter.columnRepository")
  public static void injectColumnRepository(SelectListFieldsPresenter instance,
      TovarCustomListColumnRepository columnRepository) {
    instance.columnRepository = columnRepository;
  }
}
