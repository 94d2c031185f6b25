/*
 * Dagger-generated injector that fills the four repository fields of PrintListPresenter from
 * providers. injectMembers asks each provider once per call, in declaration order, and the static
 * inject methods write the public fields directly. create is a static factory that gives the same
 * result as the constructor.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PrintListPresenter_MembersInjector implements MembersInjector<PrintListPresenter> {
  /**
   * Only held here; get() is called during injectMembers.
   */
  private final Provider<DocumentLinesRepository> documentLinesRepositoryProvider;

  private final Provider<TovarRepository> tovarRepositoryProvider;

  private final Provider<PrintFormRepository> printFormRepositoryProvider;

  private final Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider;

  /**
   * The providers are stored as given, with no null checks.
   */
  public PrintListPresenter_MembersInjector(Provider<DocumentLinesRepository> documentLinesRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<PrintFormRepository> printFormRepositoryProvider,
      Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider) {
    this.documentLinesRepositoryProvider = documentLinesRepositoryProvider;
    this.tovarRepositoryProvider = tovarRepositoryProvider;
    this.printFormRepositoryProvider = printFormRepositoryProvider;
    this.tovarCustomColumnRepositoryProvider = tovarCustomColumnRepositoryProvider;
  }

  public static MembersInjector<PrintListPresenter> create(Provider<DocumentLinesRepository> documentLinesRepositoryProvider,
      Provider<TovarRepository> tovarRepositoryProvider,
      Provider<PrintFormRepository> printFormRepositoryProvider,
      Provider<TovarCustomColumnRepository> tovarCustomColumnRepositoryProvider) {
    return new PrintListPresenter_MembersInjector(documentLinesRepositoryProvider, tovarRepositoryProvider, printFormRepositoryProvider, tovarCustomColumnRepositoryProvider);
  }

  @Override
  public void injectMembers(PrintListPresenter instance) {
    injectDocumentLinesRepository(instance, documentLinesRepositoryProvider.get());
    injectTovarRepository(instance, tovarRepositoryProvider.get());
    injectPrintFormRepository(instance, printFormRepositoryProvider.get());
    injectTovarCustomColumnRepository(instance, tovarCustomColumnRepositoryProvider.get());
  }

  /**
   * Can be used alone to set one field without the other providers.
   */
  public static void injectDocumentLinesRepository(PrintListPresenter instance, DocumentLinesRepository documentLinesRepository) {
    instance.documentLinesRepository = documentLinesRepository;
  }

  public static void injectTovarRepository(PrintListPresenter instance, TovarRepository tovarRepository) {
    instance.tovarRepository = tovarRepository;
  }

  public static void injectPrintFormRepository(PrintListPresenter instance, PrintFormRepository printFormRepository) {
    instance.printFormRepository = printFormRepository;
  }

  public static void injectTovarCustomColumnRepository(PrintListPresenter instance, TovarCustomColumnRepository tovarCustomColumnRepository) {
    instance.tovarCustomColumnRepository = tovarCustomColumnRepository;
  }
}
