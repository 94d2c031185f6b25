/*
 * Dagger-generated injector for PdfTovarHeaderRender. It holds a provider of StoreRepository, and
 * on injectMembers it asks the provider for an instance and writes it straight into the render's
 * package-private storeRepository field. The InjectedFieldSignature annotation names that field,
 * so renaming it means regenerating this class.
 */
package com.renvotec.app.data.models.print.impl.tovar.header;

import com.renvotec.app.data.repos.StoreRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PdfTovarHeaderRender_MembersInjector
    implements MembersInjector<PdfTovarHeaderRender> {
  private final Provider<StoreRepository> storeRepositoryProvider;

  public PdfTovarHeaderRender_MembersInjector(
      Provider<StoreRepository> storeRepositoryProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
  }

  public static MembersInjector<PdfTovarHeaderRender> create(
      Provider<StoreRepository> storeRepositoryProvider) {
    return new PdfTovarHeaderRender_MembersInjector(storeRepositoryProvider);
  }

  @Override
  public void injectMembers(PdfTovarHeaderRender instance) {
    // Calls get on every injection, so whether renders share one repository depends on the
    // provider's scope.
    injectStoreRepository(instance, storeRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.data.models.print.impl.tovar.header.PdfTovarHeaderRender.storeRepository")
  public static void injectStoreRepository(PdfTovarHeaderRender instance,
      StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}
