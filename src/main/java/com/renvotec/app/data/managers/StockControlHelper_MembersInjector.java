/*
 * Dagger members injector that sets the two public repository fields of a StockControlHelper.
 * injectMembers calls get() on each provider at every injection, so whether helpers share one
 * repository depends on how the providers are scoped. The static inject methods are plain field
 * assignments that can also be called alone, and create does the same as the constructor.
 */
package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class StockControlHelper_MembersInjector implements MembersInjector<StockControlHelper> {
  private final Provider<TovarRepository> tovarRepositoryProvider;
  private final Provider<TovarGroupRepository> tovarGroupRepositoryProvider;

  public StockControlHelper_MembersInjector(Provider<TovarRepository> tovarRepositoryProvider, Provider<TovarGroupRepository> tovarGroupRepositoryProvider) {
    this.tovarRepositoryProvider = tovarRepositoryProvider;
    this.tovarGroupRepositoryProvider = tovarGroupRepositoryProvider;
  }

  public static MembersInjector<StockControlHelper> create(Provider<TovarRepository> tovarRepositoryProvider, Provider<TovarGroupRepository> tovarGroupRepositoryProvider) {
    return new StockControlHelper_MembersInjector(tovarRepositoryProvider, tovarGroupRepositoryProvider);
  }

  @Override
  public void injectMembers(StockControlHelper instance) {
    // Fields are set in a fixed order; if the first provider throws, neither field is set.
    injectTovarRepository(instance, tovarRepositoryProvider.get());
    injectTovarGroupRepository(instance, tovarGroupRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.data.managers.StockControlHelper.tovarRepository")
  public static void injectTovarRepository(StockControlHelper instance, TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }

  @InjectedFieldSignature("com.renvotec.app.data.managers.StockControlHelper.tovarGroupRepository")
  public static void injectTovarGroupRepository(StockControlHelper instance, TovarGroupRepository tovarGroupRepository) {
    instance.tovarGroupRepository = tovarGroupRepository;
  }
}
