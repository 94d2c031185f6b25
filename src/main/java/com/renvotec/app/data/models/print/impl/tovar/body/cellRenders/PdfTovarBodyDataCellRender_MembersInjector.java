/*
 * Sets the TovarRepository on a PdfTovarBodyDataCellRender through Dagger's MembersInjector
 * contract. It holds two providers: one for the repository field declared in the base
 * PdfBodyDataCellRender, and one for the field of the same name declared in the subclass, which
 * hides the base field. injectMembers fills both fields, base first, each from its own provider's
 * get() call.
 */
package com.renvotec.app.data.models.print.impl.tovar.body.cellRenders;

import com.renvotec.app.data.models.print.impl.PdfBodyDataCellRender_MembersInjector;
import com.renvotec.app.data.repos.TovarRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata({
    
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PdfTovarBodyDataCellRender_MembersInjector implements MembersInjector<PdfTovarBodyDataCellRender> {
  private final Provider<TovarRepository> tovarRepositoryProvider;

  private final Provider<TovarRepository> tovarRepositoryFieldProvider;

  public PdfTovarBodyDataCellRender_MembersInjector(Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryFieldProvider) {
    this.tovarRepositoryProvider = tovarRepositoryProvider;
    this.tovarRepositoryFieldProvider = tovarRepositoryFieldProvider;
  }

  public static MembersInjector<PdfTovarBodyDataCellRender> create(
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryFieldProvider) {
    return new PdfTovarBodyDataCellRender_MembersInjector(tovarRepositoryProvider, tovarRepositoryFieldProvider);
  }

  @Override
  public void injectMembers(PdfTovarBodyDataCellRender instance) {
    // Sets the base-class field through the base class's injector, while the subclass's own
    // methods read the other field, set on the next line.
    PdfBodyDataCellRender_MembersInjector.injectTovarRepository(instance, tovarRepositoryProvider.get());
    injectTovarRepository(instance, tovarRepositoryFieldProvider.get());
  }

  @InjectedFieldSignature("com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfTovarBodyDataCellRender.tovarRepository")
  public static void injectTovarRepository(PdfTovarBodyDataCellRender instance,
      TovarRepository tovarRepository) {
    // Assigns the subclass field directly, which requires that field not to be private, since the
    // assignment is made from this class in the same package.
    instance.tovarRepository = tovarRepository;
  }
}
