/*
 * Dagger-generated injector that fills five fields of PrintValuePresenter from their providers:
 * two model objects, two repositories and one factory. injectMembers asks each provider once per
 * call, in declaration order, and the static methods assign the fields directly. create gives the
 * same result as the constructor.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PrintValuePresenter_MembersInjector implements MembersInjector<PrintValuePresenter> {
  /**
   * The form model itself comes from Dagger, so whether each presenter gets a new PrintForm or a
   * shared one is decided by the binding, not here.
   */
  private final Provider<PrintForm> printFormProvider;

  /**
   * The same holds for the value model.
   */
  private final Provider<PrintValue> printValueProvider;

  private final Provider<PrintFormRepository> printFormRepositoryProvider;

  private final Provider<PrintValueIdObjectsFactory> printValueIdObjectsFactoryProvider;

  private final Provider<CustomColumnRepository> customColumnRepositoryProvider;

  /**
   * Stores the providers only; nothing is resolved until injectMembers.
   */
  public PrintValuePresenter_MembersInjector(Provider<PrintForm> printFormProvider,
      Provider<PrintValue> printValueProvider,
      Provider<PrintFormRepository> printFormRepositoryProvider,
      Provider<PrintValueIdObjectsFactory> printValueIdObjectsFactoryProvider,
      Provider<CustomColumnRepository> customColumnRepositoryProvider) {
    this.printFormProvider = printFormProvider;
    this.printValueProvider = printValueProvider;
    this.printFormRepositoryProvider = printFormRepositoryProvider;
    this.printValueIdObjectsFactoryProvider = printValueIdObjectsFactoryProvider;
    this.customColumnRepositoryProvider = customColumnRepositoryProvider;
  }

  public static MembersInjector<PrintValuePresenter> create(Provider<PrintForm> printFormProvider,
      Provider<PrintValue> printValueProvider,
      Provider<PrintFormRepository> printFormRepositoryProvider,
      Provider<PrintValueIdObjectsFactory> printValueIdObjectsFactoryProvider,
      Provider<CustomColumnRepository> customColumnRepositoryProvider) {
    return new PrintValuePresenter_MembersInjector(printFormProvider, printValueProvider, printFormRepositoryProvider, printValueIdObjectsFactoryProvider, customColumnRepositoryProvider);
  }

  @Override
  public void injectMembers(PrintValuePresenter instance) {
    injectPrintForm(instance, printFormProvider.get());
    injectPrintValue(instance, printValueProvider.get());
    injectPrintFormRepository(instance, printFormRepositoryProvider.get());
    injectPrintValueIdObjectsFactory(instance, printValueIdObjectsFactoryProvider.get());
    injectCustomColumnRepository(instance, customColumnRepositoryProvider.get());
  }

  /**
   * Each static setter overwrites its field, so calling it after injectMembers replaces the
   * injected object.
   */
  public static void injectPrintForm(PrintValuePresenter instance, PrintForm printForm) {
    instance.printForm = printForm;
  }

  public static void injectPrintValue(PrintValuePresenter instance, PrintValue printValue) {
    instance.printValue = printValue;
  }

  public static void injectPrintFormRepository(PrintValuePresenter instance, PrintFormRepository printFormRepository) {
    instance.printFormRepository = printFormRepository;
  }

  public static void injectPrintValueIdObjectsFactory(PrintValuePresenter instance, PrintValueIdObjectsFactory printValueIdObjectsFactory) {
    instance.printValueIdObjectsFactory = printValueIdObjectsFactory;
  }

  public static void injectCustomColumnRepository(PrintValuePresenter instance, CustomColumnRepository customColumnRepository) {
    instance.customColumnRepository = customColumnRepository;
  }
}
