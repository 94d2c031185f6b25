/*
 * Fills the three @Inject fields of a TovarGroupPresenter from Dagger providers. create or the
 * constructor keeps one Provider per field. injectMembers asks each provider for a value and
 * assigns storeRepository, groupRepository and then group through the static inject methods, which
 * can also set a single field on their own.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.GroupStoreRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TovarGroupPresenter_MembersInjector implements MembersInjector<TovarGroupPresenter> {
  /**
   * The providers are final, so an injector stays bound to them; each injectMembers call asks them
   * again.
   */
  private final Provider<GroupStoreRepository> storeRepositoryProvider;

  private final Provider<TovarGroupRepository> groupRepositoryProvider;

  private final Provider<TovarGroup> groupProvider;

  /**
   * Every argument has its own Provider type, so passing them in the wrong order fails to compile
   * instead of mixing up the fields.
   */
  public TovarGroupPresenter_MembersInjector(Provider<GroupStoreRepository> storeRepositoryProvider,
      Provider<TovarGroupRepository> groupRepositoryProvider,
      Provider<TovarGroup> groupProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.groupRepositoryProvider = groupRepositoryProvider;
    this.groupProvider = groupProvider;
  }

  public static MembersInjector<TovarGroupPresenter> create(Provider<GroupStoreRepository> storeRepositoryProvider,
      Provider<TovarGroupRepository> groupRepositoryProvider,
      Provider<TovarGroup> groupProvider) {
    return new TovarGroupPresenter_MembersInjector(storeRepositoryProvider, groupRepositoryProvider, groupProvider);
  }

  @Override
  public void injectMembers(TovarGroupPresenter instance) {
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectGroupRepository(instance, groupRepositoryProvider.get());
    injectGroup(instance, groupProvider.get());
  }

  public static void injectStoreRepository(TovarGroupPresenter instance, GroupStoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectGroupRepository(TovarGroupPresenter instance, TovarGroupRepository groupRepository) {
    instance.groupRepository = groupRepository;
  }

  /**
   * Writes the field directly with no check; readParameterFromIntent and onFirstViewAttach use
   * this model, so it must be set before either one runs.
   */
  public static void injectGroup(TovarGroupPresenter instance, TovarGroup group) {
    instance.group = group;
  }
}
