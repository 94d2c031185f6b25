/*
 * Fills the tovarRepository field of an already built PdfBodyDataCellRender from a provider.
 * injectMembers asks the provider for a repository on every call and passes it to the static
 * injectTovarRepository, which does the plain field assignment and can also be called directly
 * with a ready repository.
 */
package com.renvotec.app.data.models.print.impl;

import com.renvotec.app.data.repos.TovarRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PdfBodyDataCellRender_MembersInjector implements MembersInjector<PdfBodyDataCellRender> {
  private final Provider<TovarRepository> tovarRepositoryProvider;

  public PdfBodyDataCellRender_MembersInjector(Provider<TovarRepository> tovarRepositoryProvider) {
    this.tovarRepositoryProvider = tovarRepositoryProvider;
  }

  public static MembersInjector<PdfBodyDataCellRender> create(
      Provider<TovarRepository> tovarRepositoryProvider) {
    return new PdfBodyDataCellRender_MembersInjector(tovarRepositoryProvider);
  }

  @Override
  public void injectMembers(PdfBodyDataCellRender instance) {
    injectTovarRepository(instance, tovarRepositoryProvider.get());
  }

  /**
   * The annotation names the field this method writes.
   */
  @InjectedFieldSignature("com.renvotec.app.data.models.print.impl.PdfBodyDataCellRender.tovarRepository")
  public static void injectTovarRepository(PdfBodyDataCellRender instance,
      TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }
}
