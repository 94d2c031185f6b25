/*
 * Fills the repository fields of a PdfDocumentBodyDataCellRender for Dagger. It holds two
 * providers of the same type. injectMembers first passes one to the base class injector's
 * injectTovarRepository, then sets this class's own field from the other, so both declared fields
 * get a value.
 */
package com.renvotec.app.data.models.print.impl.document.body.cellRenders;

import com.renvotec.app.data.models.print.impl.PdfBodyDataCellRender_MembersInjector;
import com.renvotec.app.data.repos.TovarRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PdfDocumentBodyDataCellRender_MembersInjector implements MembersInjector<PdfDocumentBodyDataCellRender> {
  /**
   * Feeds the field that the base class injector sets.
   */
  private final Provider<TovarRepository> tovarRepositoryProvider;

  /**
   * Feeds the tovarRepository field declared on PdfDocumentBodyDataCellRender itself.
   */
  private final Provider<TovarRepository> tovarRepositoryProvider2;

  public PdfDocumentBodyDataCellRender_MembersInjector(
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryProvider2) {
    this.tovarRepositoryProvider = tovarRepositoryProvider;
    this.tovarRepositoryProvider2 = tovarRepositoryProvider2;
  }

  public static MembersInjector<PdfDocumentBodyDataCellRender> create(
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryProvider2) {
    return new PdfDocumentBodyDataCellRender_MembersInjector(tovarRepositoryProvider, tovarRepositoryProvider2);
  }

  @Override
  public void injectMembers(PdfDocumentBodyDataCellRender instance) {
    PdfBodyDataCellRender_MembersInjector.injectTovarRepository(instance, tovarRepositoryProvider.get());
    injectTovarRepository(instance, tovarRepositoryProvider2.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in the same package as the
   * render.
   */
  @InjectedFieldSignature("com.renvotec.app.data.models.print.impl.document.body.cellRenders.PdfDocumentBodyDataCellRender.tovarRepository")
  public static void injectTovarRepository(PdfDocumentBodyDataCellRender instance,
      TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }
}
