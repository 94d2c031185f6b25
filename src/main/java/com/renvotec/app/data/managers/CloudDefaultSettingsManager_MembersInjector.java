/*
 * Dagger-generated injector that fills the profileRepository field of CloudDefaultSettingsManager.
 * The constructor and create only store a Provider. injectMembers asks that provider for a
 * ProfileRepository on every call and writes it into the instance through the static
 * injectProfileRepository. Because the field is public, the static method can also be called
 * directly with any repository.
 */
package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import com.renvotec.app.data.repos.firebase.ProfileRepository;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class CloudDefaultSettingsManager_MembersInjector implements MembersInjector<CloudDefaultSettingsManager> {
  /**
   * Queried once per injectMembers call; whether the same repository comes back each time depends
   * on how the provider is bound.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public CloudDefaultSettingsManager_MembersInjector(Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static MembersInjector<CloudDefaultSettingsManager> create(Provider<ProfileRepository> profileRepositoryProvider) {
    return new CloudDefaultSettingsManager_MembersInjector(profileRepositoryProvider);
  }

  @Override
  public void injectMembers(CloudDefaultSettingsManager instance) {
    injectProfileRepository(instance, profileRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field that this method writes.
   */
  @InjectedFieldSignature("com.renvotec.app.data.managers.CloudDefaultSettingsManager.profileRepository")
  public static void injectProfileRepository(CloudDefaultSettingsManager instance, ProfileRepository profileRepository) {
    instance.profileRepository = profileRepository;
  }
}
