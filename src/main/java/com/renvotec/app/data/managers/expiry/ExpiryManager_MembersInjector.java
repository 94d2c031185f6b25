/*
 * Writes the tovarRepository field of an ExpiryManager from a stored provider.
 */
package com.renvotec.app.data.managers.expiry;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import com.renvotec.app.data.repos.TovarRepository;

import javax.inject.Provider;

/**
 * Sets ExpiryManager.tovarRepository; ExpiryManager also gets its repository from the app component in its
 * constructor.
 */
@QualifierMetadata
@DaggerGenerated
public final class ExpiryManager_MembersInjector implements MembersInjector<ExpiryManager> {
  private final Provider<TovarRepository> tovarRepositoryProvider;

  public ExpiryManager_MembersInjector(Provider<TovarRepository> tovarRepositoryProvider) {
    this.tovarRepositoryProvider = tovarRepositoryProvider;
  }

  public static MembersInjector<ExpiryManager> create(Provider<TovarRepository> tovarRepositoryProvider) {
    return new ExpiryManager_MembersInjector(tovarRepositoryProvider);
  }

  @Override
  public void injectMembers(ExpiryManager instance) {
    // Each injection calls get() again. The static helper below only assigns the field, so it can
    // also be called directly with a ready repository.
    injectTovarRepository(instance, tovarRepositoryProvider.get());
  }

  /**
   * The annotation names the field this method writes by its fully qualified name.
   */
  @InjectedFieldSignature("com.renvotec.app.data.managers.expiry.ExpiryManager.tovarRepository")
  public static void injectTovarRepository(ExpiryManager instance, TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }
}
