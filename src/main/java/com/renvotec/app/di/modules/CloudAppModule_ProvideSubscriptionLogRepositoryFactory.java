/*
 * Dagger factory for CloudAppModule's SubscriptionLogRepository binding; each get() asks the
 * Firestore provider for an instance and builds a repository around it.
 */
package com.renvotec.app.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.repos.firebase.SubscriptionLogRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SubscriptionLogRepository from CloudAppModule. It caches nothing, so every get() builds a new one.
 */
public final class CloudAppModule_ProvideSubscriptionLogRepositoryFactory implements Factory<SubscriptionLogRepository> {
  private final CloudAppModule module;

  /**
   * Resolved on every get(), so repositories share a Firestore instance only if this provider
   * keeps returning the same one.
   */
  private final Provider<FirebaseFirestore> firestoreProvider;

  public CloudAppModule_ProvideSubscriptionLogRepositoryFactory(CloudAppModule module,
      Provider<FirebaseFirestore> firestoreProvider) {
    this.module = module;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public SubscriptionLogRepository get() {
    return provideSubscriptionLogRepository(module, firestoreProvider.get());
  }

  public static CloudAppModule_ProvideSubscriptionLogRepositoryFactory create(
      CloudAppModule module, Provider<FirebaseFirestore> firestoreProvider) {
    return new CloudAppModule_ProvideSubscriptionLogRepositoryFactory(module, firestoreProvider);
  }

  /**
   * The null check on the result cannot fail, because the repository is created with new right
   * here from the Firestore instance passed in.
   */
  public static SubscriptionLogRepository provideSubscriptionLogRepository(CloudAppModule instance,
      FirebaseFirestore firestore) {
    return Preconditions.checkNotNullFromProvides(new SubscriptionLogRepository(firestore));
  }
}
