/*
 * Wires the cloud-facing part of the app's object graph on top of a parent AppComponent, using the
 * Dagger runtime. A Builder collects an optional CloudAppModule and a required AppComponent.
 * CloudAppComponentImpl then turns the module's factories into providers, most of them wrapped in
 * DoubleCheck, so each yields one instance for the life of the component. Those providers hang off
 * a single FirebaseFirestore provider or off each other, so they must be created in dependency
 * order. The inject methods fill fields on objects built elsewhere, mixing these component-wide
 * instances with objects fetched afresh from the parent on every call, and a few getters expose
 * selected instances directly.
 */
package com.renvotec.app.di.components;

import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.database.DbObject_MembersInjector;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.CloudDefaultSettingsManager;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.CloudPrefsManager;
import com.renvotec.app.data.managers.CloudSubscriptionManager;
import com.renvotec.app.data.managers.CloudSubscriptionManager_MembersInjector;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.ExcelColumnNameValidator;
import com.renvotec.app.data.managers.ImageBatchManager;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.managers.PrintFormManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.managers.billing.domain.provider.impl.AccountTypeProviderImpl;
import com.renvotec.app.data.managers.billing.domain.repository.FirebaseMaxUserCountForceInterceptorRepository;
import com.renvotec.app.data.managers.billing.domain.usecase.impl.GetMaxUserCountUseCaseImpl;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.CloudCustomColumn;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudDocumentPayment;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.CloudGroupStore;
import com.renvotec.app.data.models.CloudMeasure;
import com.renvotec.app.data.models.CloudStore;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarCustomColumn;
import com.renvotec.app.data.models.CloudTovarCustomColumnValue;
import com.renvotec.app.data.models.CloudTovarCustomListColumnValue;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.CloudTovarTag;
import com.renvotec.app.data.models.exports.PrintFormFileWriter;
import com.renvotec.app.data.models.transactions.impl.executors.ContragentExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.CustomColumnExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.DocPaymentExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.DocumentExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.DocumentLinesExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.ExpenseCategoryExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.ExpenseExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.GroupStoreExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.MeasureExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.StoreExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TagExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarCustomColumnExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarCustomColumnListValueExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarCustomColumnValueExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarGroupExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarImageExecutor;
import com.renvotec.app.data.models.transactions.impl.executors.TovarTagExecutor;
import com.renvotec.app.data.repos.firebase.BackupRepository;
import com.renvotec.app.data.repos.firebase.CloudDataRepository;
import com.renvotec.app.data.repos.firebase.CloudPrintFormOnlineRepository;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.PermissionsAccessRepository;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.data.repos.firebase.SettingsRepository;
import com.renvotec.app.data.repos.firebase.StoresRepository;
import com.renvotec.app.data.repos.firebase.SubscriptionLogRepository;
import com.renvotec.app.data.repos.firebase.SubscriptionsRepository;
import com.renvotec.app.data.repos.firebase.TransactionRepository;
import com.renvotec.app.data.repos.firebase.UsersRepository;
import com.renvotec.app.di.modules.CloudAppModule;
import com.renvotec.app.di.modules.CloudAppModule_GetFirebaseFirestoreFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideAccessRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideBackupRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideCloudDataRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideCloudPrintFormOnlineRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideConnectionManagerFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideImageBatchManagerFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvidePermissionManagerFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvidePermissionRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvidePermissionsAccessRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvidePrintAccessRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvidePrintFormFileWriterFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvidePrintFormManagerFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideProfileRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideSettingsRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideSubscriptionLogRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideStoresRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideSubscriptionsRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideTransactionListenerFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideTransactionManagerFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideTransactionRepositoryFactory;
import com.renvotec.app.di.modules.CloudAppModule_ProvideUsersRepositoryFactory;
import com.renvotec.app.mvp.presenters.AuthPresenter;
import com.renvotec.app.mvp.presenters.CloudBackupListPresenter;
import com.renvotec.app.mvp.presenters.CloudDbPresenter;
import com.renvotec.app.mvp.presenters.CloudMainMenuPresenter;
import com.renvotec.app.mvp.presenters.CloudMenuPresenter;
import com.renvotec.app.mvp.presenters.CloudPrintAccessPresenter;
import com.renvotec.app.mvp.presenters.CloudPrintListPresenter;
import com.renvotec.app.mvp.presenters.CloudProfileListPresenter;
import com.renvotec.app.mvp.presenters.CloudProfilePresenter;
import com.renvotec.app.mvp.presenters.CloudRecoverPresenter;
import com.renvotec.app.mvp.presenters.CloudStoreAccessPresenter;
import com.renvotec.app.mvp.presenters.CloudStoreListPresenter;
import com.renvotec.app.mvp.presenters.CloudStoresPresenter;
import com.renvotec.app.mvp.presenters.CloudSubscriptionsPresenter;
import com.renvotec.app.mvp.presenters.CloudUserListPresenter;
import com.renvotec.app.mvp.presenters.CloudUserPresenter;
import com.renvotec.app.mvp.presenters.CoroutineCloudUserListPresenter;
import com.renvotec.app.ui.activities.editors.CloudDbActivity;
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker;
import com.renvotec.app.ui.fragments.CloudMenuFragment;
import com.renvotec.app.ui.fragments.settings.CloudAppearanceSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudColumnSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudCommonSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudFileSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudMinQuantityFragment;
import com.renvotec.app.ui.fragments.settings.CloudPriceSettingsFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The outer class keeps no state of its own; builder() is its only method, and all the work
 * happens in the nested Builder and CloudAppComponentImpl.
 */
@DaggerGenerated
public final class DaggerCloudAppComponent {

  /**
   * Every call returns a new Builder, so two builders produce two components with separate
   * DoubleCheck caches. Whether those components end up holding the same underlying objects
   * depends only on what CloudAppModule returns.
   */
  public static Builder builder() {
    return new Builder();
  }
  /**
   * cloudAppModule may be left null, appComponent may not.
   */
  public static final class Builder {
    /**
     * Stays null until it is set or until build() runs. build() then stores a fresh CloudAppModule
     * here, and that single module object is handed to every factory the component creates.
     */
    public CloudAppModule cloudAppModule;

    /**
     * The parent component; build() refuses to go on while this is null. Nothing fetched from it
     * is cached by the child, so its getters are called again on every injection.
     */
    public AppComponent appComponent;

    /**
     * Preconditions.checkNotNull throws NullPointerException right here on a null argument.
     * Passing null therefore fails at this call instead of quietly falling back to the default
     * module in build(). Returns this so calls can be chained.
     */
    public Builder cloudAppModule(CloudAppModule cloudAppModule) {
      this.cloudAppModule = Preconditions.checkNotNull(cloudAppModule);
      return this;
    }

    /**
     * Null is rejected at once with NullPointerException. Calling this twice keeps only the last
     * value, since build() reads the field once.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Each call constructs a new CloudAppComponentImpl. Calling build() twice on one Builder
     * therefore gives two components that share the same module and parent but hold separate
     * cached instances. The default module is filled in before the parent check, so a failed build
     * still leaves the module field set.
     */
    public final CloudAppComponent build() {
      if (cloudAppModule == null) {
        // Default used when the caller never set a module. From here on the field is non-null for
        // this builder, so later builds reuse the same default object.
        this.cloudAppModule = new CloudAppModule();
      }
      // Throws IllegalStateException when appComponent was never set, before any provider exists,
      // so no half-built component is returned.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CloudAppComponentImpl(cloudAppModule, appComponent);
    }
  }

  /**
   * Implements CloudAppComponent by holding one provider per module binding. The Provider fields
   * are raw, so get() returns Object and every read below casts to the concrete type. DoubleCheck
   * providers are lazy: nothing is built until the first get(), and that first result is cached
   * for all later calls on this component.
   */
  public static final class CloudAppComponentImpl implements CloudAppComponent {
    /**
     * Kept for the getters and inject helpers, which read the parent through this field.
     * initialize() uses its own parameter, but both refer to the same parent object.
     */
    public final AppComponent appComponent;

    /**
     * Root of the graph: thirteen providers below take it as their only dependency besides the
     * module, and injectCloudLogWriter2 reads it directly. All of them therefore share whatever
     * single FirebaseFirestore this provider caches.
     */
    public Provider getFirebaseFirestoreProvider;

    /**
     * Shared by the transaction listener and transaction manager factories, and read directly by
     * CloudDbPresenter and CloudBackupListPresenter, so all of them draw on one cached repository.
     */
    public Provider provideTransactionRepositoryProvider;

    /**
     * Built from the transaction repository provider; the transaction manager factory is its only
     * consumer here.
     */
    public Provider provideTransactionListenerProvider;

    /**
     * Not wrapped in DoubleCheck: every get() asks the parent again, so any caching of the
     * StockDbHelper is up to AppComponent.
     */
    public Provider dBProvider;

    public Provider provideBackupRepositoryProvider;

    /**
     * The most widely injected object here. Every Cloud model object injected below, several
     * presenters and CloudMenuFragment receive this same cached instance, and
     * getTransactionManager() returns it too.
     */
    public Provider provideTransactionManagerProvider;

    public Provider provideUsersRepositoryProvider;

    public Provider provideSubscriptionsRepositoryProvider;

    public Provider providePermissionRepositoryProvider;

    public Provider provideAccessRepositoryProvider;

    public Provider providePermissionsAccessRepositoryProvider;

    public Provider provideProfileRepositoryProvider;

    /**
     * Combines the permission, access, permissions-access and profile repository providers. The
     * print form manager factory receives this same provider, so both managers work with one
     * permission manager.
     */
    public Provider providePermissionManagerProvider;

    public Provider provideCloudDataRepositoryProvider;

    public Provider provideCloudPrintFormOnlineRepositoryProvider;

    public Provider providePrintAccessRepositoryProvider;

    /**
     * Built from the online print form repository, print access repository and permission manager
     * providers, so it shares the permission manager that CloudDocument and AuthPresenter receive.
     */
    public Provider providePrintFormManagerProvider;

    public Provider provideSettingsRepositoryProvider;

    public Provider provideStoresRepositoryProvider;

    /**
     * Built from the permission repository provider alone; AuthPresenter is its only consumer
     * here.
     */
    public Provider provideConnectionManagerProvider;

    /**
     * Takes nothing but the module; the cached instance is shared by CloudMainMenuPresenter and
     * CloudDbPresenter.
     */
    public Provider provideImageBatchManagerProvider;

    /**
     * Takes nothing but the module; CloudPrintListPresenter is its only consumer here.
     */
    public Provider providePrintFormFileWriterProvider;

    /**
     * Read only by injectCloudSubscriptionManager.
     */
    public Provider provideSubscriptionLogRepositoryProvider;

    /**
     * Stores the parent, then builds the providers. initialize() only wraps factories and calls
     * none of their get() methods, so constructing a component creates no repository or manager by
     * itself.
     */
    public CloudAppComponentImpl(CloudAppModule cloudAppModuleParam,
        AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      initialize(cloudAppModuleParam, appComponentParam);

    }

    /**
     * Java passes each provider field's current value when a factory is constructed. Each field
     * must therefore be assigned before any factory that takes it; moving an assignment below its
     * consumer would hand that factory a null provider. The order below follows dependencies, not
     * use.
     */
    private void initialize(final CloudAppModule cloudAppModuleParam,
        final AppComponent appComponentParam) {
      // Comes first because thirteen later factories take it as an argument; within this component
      // it is the only source of the FirebaseFirestore instance.
      this.getFirebaseFirestoreProvider = DoubleCheck.provider(
          new CloudAppModule_GetFirebaseFirestoreFactory(cloudAppModuleParam));
      // Must follow the Firestore provider and precede the listener and manager factories that
      // receive this provider.
      this.provideTransactionRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideTransactionRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Needs only the repository provider assigned just above.
      this.provideTransactionListenerProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideTransactionListenerFactory(cloudAppModuleParam, provideTransactionRepositoryProvider));
      // Assigned before the transaction manager factory, the one factory that receives it.
      this.dBProvider = new ProvideDBProvider(appComponentParam);
      // Also needed by the transaction manager factory as its fourth dependency, so it has to be
      // set before that factory is built.
      this.provideBackupRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideBackupRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Needs the repository, listener, DB and backup providers, all assigned above. Its cached
      // result is the TransactionManager that every model object and getTransactionManager()
      // receive.
      this.provideTransactionManagerProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideTransactionManagerFactory(cloudAppModuleParam, provideTransactionRepositoryProvider, provideTransactionListenerProvider, dBProvider, provideBackupRepositoryProvider));
      // The users repository is read by AuthPresenter and is wrapped, per injection, in
      // FirebaseMaxUserCountForceInterceptorRepository for CoroutineCloudUserListPresenter.
      this.provideUsersRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideUsersRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Shared by getSubscriptionsRepository() and CloudSubscriptionManager.
      this.provideSubscriptionsRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideSubscriptionsRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Assigned before the permission manager and connection manager factories, both of which
      // take it.
      this.providePermissionRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvidePermissionRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // The access repository serves only as an input to the permission manager factory.
      this.provideAccessRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideAccessRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // An input to the permission manager, and also read by CloudStoreAccessPresenter and
      // CloudStoreListPresenter.
      this.providePermissionsAccessRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvidePermissionsAccessRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // The last of the four inputs to the permission manager, so it must be set before the next
      // assignment.
      this.provideProfileRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideProfileRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Built from the four repository providers just above. The print form manager factory takes
      // this provider, so this assignment has to stay ahead of that one.
      this.providePermissionManagerProvider = DoubleCheck.provider(
          new CloudAppModule_ProvidePermissionManagerFactory(cloudAppModuleParam, providePermissionRepositoryProvider, provideAccessRepositoryProvider, providePermissionsAccessRepositoryProvider, provideProfileRepositoryProvider));
      // Returned by getCloudDataRepository() and assigned to CloudDbPresenter, both from this one
      // cache.
      this.provideCloudDataRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideCloudDataRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Unlike its neighbours, this repository factory takes only the module, not Firestore.
      this.provideCloudPrintFormOnlineRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideCloudPrintFormOnlineRepositoryFactory(cloudAppModuleParam));
      // Feeds the print form manager and is read by CloudPrintAccessPresenter and
      // CloudPrintListPresenter.
      this.providePrintAccessRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvidePrintAccessRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Its three inputs, the online print form repository, the print access repository and the
      // permission manager, are all assigned earlier, which is why it sits after them.
      this.providePrintFormManagerProvider = DoubleCheck.provider(
          new CloudAppModule_ProvidePrintFormManagerFactory(cloudAppModuleParam, provideCloudPrintFormOnlineRepositoryProvider, providePrintAccessRepositoryProvider, providePermissionManagerProvider));
      // One settings repository is shared by six settings fragments and CloudPrefsManager.
      this.provideSettingsRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideSettingsRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Read by AuthPresenter, CloudDbPresenter and CloudStoresPresenter, all through this one
      // cache.
      this.provideStoresRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideStoresRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
      // Depends on the permission repository provider, which is assigned earlier.
      this.provideConnectionManagerProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideConnectionManagerFactory(cloudAppModuleParam, providePermissionRepositoryProvider));
      this.provideImageBatchManagerProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideImageBatchManagerFactory(cloudAppModuleParam));
      this.providePrintFormFileWriterProvider = DoubleCheck.provider(
          new CloudAppModule_ProvidePrintFormFileWriterFactory(cloudAppModuleParam));
      // Placed last because no other factory takes it; only the subscription manager injection
      // reads it.
      this.provideSubscriptionLogRepositoryProvider = DoubleCheck.provider(
          new CloudAppModule_ProvideSubscriptionLogRepositoryFactory(cloudAppModuleParam, getFirebaseFirestoreProvider));
    }

    /**
     * Every public inject method forwards to a private helper with the same name plus 2. The
     * helper returns the instance, and that return value is dropped here because the caller
     * already holds the object.
     */
    @Override
    public final void injectDocumentLinesExecutor(DocumentLinesExecutor documentLinesExecutor) {
      injectDocumentLinesExecutor2(documentLinesExecutor);
    }

    @Override
    public final void injectTovarGroupExecutor(TovarGroupExecutor tovarGroupExecutor) {
      injectTovarGroupExecutor2(tovarGroupExecutor);
    }

    /**
     * Model objects like this one receive their database helper through DbObject_MembersInjector,
     * then the shared TransactionManager.
     */
    @Override
    public final void injectCloudGroupStore(CloudGroupStore cloudGroupStore) {
      injectCloudGroupStore2(cloudGroupStore);
    }

    @Override
    public final void injectTovarImageExecutor(TovarImageExecutor tovarImageExecutor) {
      injectTovarImageExecutor2(tovarImageExecutor);
    }

    @Override
    public final void injectCloudTovarGroup(CloudTovarGroup cloudTovarGroup) {
      injectCloudTovarGroup2(cloudTovarGroup);
    }

    @Override
    public final void injectDocumentExecutor(DocumentExecutor documentExecutor) {
      injectDocumentExecutor2(documentExecutor);
    }

    /**
     * The log writer is the only target that receives the FirebaseFirestore instance itself, not a
     * repository built on it.
     */
    @Override
    public final void injectCloudLogWriter(CloudLogWriter cloudLogWriter) {
      injectCloudLogWriter2(cloudLogWriter);
    }

    @Override
    public final void injectCloudTovar(CloudTovar cloudTovar) {
      injectCloudTovar2(cloudTovar);
    }

    @Override
    public final void injectCloudExpenseCategory(CloudExpenseCategory cloudExpenseCategory) {
      injectCloudExpenseCategory2(cloudExpenseCategory);
    }

    @Override
    public final void injectTovarCustomColumnListValueExecutor(TovarCustomColumnListValueExecutor tovarCustomColumnListValueExecutor) {
      injectTovarCustomColumnListValueExecutor2(tovarCustomColumnListValueExecutor);
    }

    @Override
    public final void injectCloudTovarCustomColumn(CloudTovarCustomColumn cloudTovarCustomColumn) {
      injectCloudTovarCustomColumn2(cloudTovarCustomColumn);
    }

    /**
     * AuthPresenter receives the largest set of fields of any target in this component.
     */
    @Override
    public final void injectAuthPresenter(AuthPresenter authPresenter) {
      injectAuthPresenter2(authPresenter);
    }

    @Override
    public final void injectCloudExpense(CloudExpense cloudExpense) {
      injectCloudExpense2(cloudExpense);
    }

    @Override
    public final void injectCloudUserPresenter(CloudUserPresenter cloudUserPresenter) {
      injectCloudUserPresenter2(cloudUserPresenter);
    }

    @Override
    public final void injectGroupStoreExecutor(GroupStoreExecutor groupStoreExecutor) {
      injectGroupStoreExecutor2(groupStoreExecutor);
    }

    @Override
    public final void injectCloudDocumentLines(CloudDocumentLines cloudDocumentLines) {
      injectCloudDocumentLines2(cloudDocumentLines);
    }

    @Override
    public final void injectCloudUserListPresenter(CloudUserListPresenter cloudUserListPresenter) {
      injectCloudUserListPresenter2(cloudUserListPresenter);
    }

    @Override
    public final void injectTovarCustomColumnValueExecutor(TovarCustomColumnValueExecutor tovarCustomColumnValueExecutor) {
      injectTovarCustomColumnValueExecutor2(tovarCustomColumnValueExecutor);
    }

    @Override
    public final void injectCloudPrintAccessPresenter(CloudPrintAccessPresenter cloudPrintAccessPresenter) {
      injectCloudPrintAccessPresenter2(cloudPrintAccessPresenter);
    }

    @Override
    public final void injectCustomColumnExecutor(CustomColumnExecutor customColumnExecutor) {
      injectCustomColumnExecutor2(customColumnExecutor);
    }

    @Override
    public final void injectCloudTovarCustomListColumnValue(
        CloudTovarCustomListColumnValue cloudTovarCustomListColumnValue) {
      injectCloudTovarCustomListColumnValue2(cloudTovarCustomListColumnValue);
    }

    @Override
    public final void injectCloudMainMenuPresenter(CloudMainMenuPresenter cloudMainMenuPresenter) {
      injectCloudMainMenuPresenter2(cloudMainMenuPresenter);
    }

    @Override
    public final void injectCloudTovarCustomColumnValue(
        CloudTovarCustomColumnValue cloudTovarCustomColumnValue) {
      injectCloudTovarCustomColumnValue2(cloudTovarCustomColumnValue);
    }

    @Override
    public final void injectDocPaymentExecutor(DocPaymentExecutor docPaymentExecutor) {
      injectDocPaymentExecutor2(docPaymentExecutor);
    }

    @Override
    public final void injectCloudMenuFragment(CloudMenuFragment cloudMenuFragment) {
      injectCloudMenuFragment2(cloudMenuFragment);
    }

    @Override
    public final void injectContragentExecutor(ContragentExecutor contragentExecutor) {
      injectContragentExecutor2(contragentExecutor);
    }

    @Override
    public final void injectCloudStore(CloudStore cloudStore) {
      injectCloudStore2(cloudStore);
    }

    @Override
    public final void injectCloudProfileListPresenter(CloudProfileListPresenter cloudProfileListPresenter) {
      injectCloudProfileListPresenter2(cloudProfileListPresenter);
    }

    @Override
    public final void injectCloudContragent(CloudContragent cloudContragent) {
      injectCloudContragent2(cloudContragent);
    }

    @Override
    public final void injectExpenseCategoryExecutor(ExpenseCategoryExecutor expenseCategoryExecutor) {
      injectExpenseCategoryExecutor2(expenseCategoryExecutor);
    }

    @Override
    public final void injectMeasureExecutor(MeasureExecutor measureExecutor) {
      injectMeasureExecutor2(measureExecutor);
    }

    @Override
    public final void injectCloudDocument(CloudDocument cloudDocument) {
      injectCloudDocument2(cloudDocument);
    }

    @Override
    public final void injectCloudColumnSettingsFragment(
        CloudColumnSettingsFragment cloudColumnSettingsFragment) {
      injectCloudColumnSettingsFragment2(cloudColumnSettingsFragment);
    }

    @Override
    public final void injectTagExecutor(TagExecutor tagExecutor) {
      injectTagExecutor2(tagExecutor);
    }

    @Override
    public final void injectTovarExecutor(TovarExecutor tovarExecutor) {
      injectTovarExecutor2(tovarExecutor);
    }

    @Override
    public final void injectExpenseExecutor(ExpenseExecutor expenseExecutor) {
      injectExpenseExecutor2(expenseExecutor);
    }

    @Override
    public final void injectCloudMinQuantityFragment(CloudMinQuantityFragment cloudMinQuantityFragment) {
      injectCloudMinQuantityFragment2(cloudMinQuantityFragment);
    }

    @Override
    public final void injectCloudPrefsManager(CloudPrefsManager cloudPrefsManager) {
      injectCloudPrefsManager2(cloudPrefsManager);
    }

    @Override
    public final void injectCloudPriceSettingsFragment(
        CloudPriceSettingsFragment cloudPriceSettingsFragment) {
      injectCloudPriceSettingsFragment2(cloudPriceSettingsFragment);
    }

    @Override
    public final void injectCloudPrintListPresenter(CloudPrintListPresenter cloudPrintListPresenter) {
      injectCloudPrintListPresenter2(cloudPrintListPresenter);
    }

    @Override
    public final void injectCloudDefaultSettingsManager(
        CloudDefaultSettingsManager cloudDefaultSettingsManager) {
      injectCloudDefaultSettingsManager2(cloudDefaultSettingsManager);
    }

    @Override
    public final void injectCloudStoreAccessPresenter(CloudStoreAccessPresenter cloudStoreAccessPresenter) {
      injectCloudStoreAccessPresenter2(cloudStoreAccessPresenter);
    }

    @Override
    public final void injectCloudDbPresenter(CloudDbPresenter cloudDbPresenter) {
      injectCloudDbPresenter2(cloudDbPresenter);
    }

    @Override
    public final void injectCloudCustomColumn(CloudCustomColumn cloudCustomColumn) {
      injectCloudCustomColumn2(cloudCustomColumn);
    }

    @Override
    public final void injectCloudSubscriptionsPresenter(
        CloudSubscriptionsPresenter cloudSubscriptionsPresenter) {
      injectCloudSubscriptionsPresenter2(cloudSubscriptionsPresenter);
    }

    @Override
    public final void injectCloudAppearanceSettingsFragment(
        CloudAppearanceSettingsFragment cloudAppearanceSettingsFragment) {
      injectCloudAppearanceSettingsFragment2(cloudAppearanceSettingsFragment);
    }

    @Override
    public final void injectCloudRecoverPresenter(CloudRecoverPresenter cloudRecoverPresenter) {
      injectCloudRecoverPresenter2(cloudRecoverPresenter);
    }

    @Override
    public final void injectCloudCommonSettingsFragment(
        CloudCommonSettingsFragment cloudCommonSettingsFragment) {
      injectCloudCommonSettingsFragment2(cloudCommonSettingsFragment);
    }

    @Override
    public final void injectTovarTagExecutor(TovarTagExecutor tovarTagExecutor) {
      injectTovarTagExecutor2(tovarTagExecutor);
    }

    @Override
    public final void injectCloudBackupListPresenter(CloudBackupListPresenter cloudBackupListPresenter) {
      injectCloudBackupListPresenter2(cloudBackupListPresenter);
    }

    @Override
    public final void injectCloudStoreListPresenter(CloudStoreListPresenter cloudStoreListPresenter) {
      injectCloudStoreListPresenter2(cloudStoreListPresenter);
    }

    @Override
    public final void injectCloudMeasure(CloudMeasure cloudMeasure) {
      injectCloudMeasure2(cloudMeasure);
    }

    @Override
    public final void injectCloudStoresPresenter(CloudStoresPresenter cloudStoresPresenter) {
      injectCloudStoresPresenter2(cloudStoresPresenter);
    }

    @Override
    public final void injectCloudFileSettingsFragment(
        CloudFileSettingsFragment cloudFileSettingsFragment) {
      injectCloudFileSettingsFragment2(cloudFileSettingsFragment);
    }

    @Override
    public final void injectCloudTovarTag(CloudTovarTag cloudTovarTag) {
      injectCloudTovarTag2(cloudTovarTag);
    }

    @Override
    public final void injectCloudDocumentPayment(CloudDocumentPayment cloudDocumentPayment) {
      injectCloudDocumentPayment2(cloudDocumentPayment);
    }

    @Override
    public final void injectCoroutineCloudUserListPresenter(
        CoroutineCloudUserListPresenter coroutineCloudUserListPresenter) {
      injectCoroutineCloudUserListPresenter2(coroutineCloudUserListPresenter);
    }

    @Override
    public final void injectCloudTag(CloudTag cloudTag) {
      injectCloudTag2(cloudTag);
    }

    @Override
    public final void injectCloudDbActivity(CloudDbActivity cloudDbActivity) {
      injectCloudDbActivity2(cloudDbActivity);
    }

    @Override
    public final void injectStoreExecutor(StoreExecutor storeExecutor) {
      injectStoreExecutor2(storeExecutor);
    }

    @Override
    public final void injectCloudMenuPresenter(CloudMenuPresenter cloudMenuPresenter) {
      injectCloudMenuPresenter2(cloudMenuPresenter);
    }

    @Override
    public final void injectTovarCustomColumnExecutor(TovarCustomColumnExecutor tovarCustomColumnExecutor) {
      injectTovarCustomColumnExecutor2(tovarCustomColumnExecutor);
    }

    @Override
    public final void injectCloudProfilePresenter(CloudProfilePresenter cloudProfilePresenter) {
      injectCloudProfilePresenter2(cloudProfilePresenter);
    }

    @Override
    public final void injectCloudTovarImage(CloudTovarImage cloudTovarImage) {
      injectCloudTovarImage2(cloudTovarImage);
    }

    /**
     * Returns the cached repository, the same object injectCloudDbPresenter2 assigns, so callers
     * and that presenter work on one instance.
     */
    @Override
    public final CloudDataRepository getCloudDataRepository() {
      return (CloudDataRepository) provideCloudDataRepositoryProvider.get();
    }

    /**
     * Not cached: each call builds a new AccountTypeProviderImpl, so two calls return two distinct
     * objects and any state they hold is not shared.
     */
    @Override
    public final AccountTypeProviderImpl getAccountTypeProvider() {
      return new AccountTypeProviderImpl();
    }

    /**
     * Returns the single TransactionManager this component caches; model objects injected earlier
     * hold the same instance.
     */
    @Override
    public final TransactionManager getTransactionManager() {
      return (TransactionManager) provideTransactionManagerProvider.get();
    }

    @Override
    public final PrintFormManager getPrintFormManager() {
      // Same cached instance that CloudPrintListPresenter receives.
      return (PrintFormManager) providePrintFormManagerProvider.get();
    }

    @Override
    public final PermissionManager getPermissionManager() {
      // Same cached instance that AuthPresenter and CloudDocument receive, and that the print form
      // manager factory was given.
      return (PermissionManager) providePermissionManagerProvider.get();
    }

    /**
     * Delegates to the parent on every call. checkNotNullFromComponent throws NullPointerException
     * if the parent returns null, so a null never reaches the caller.
     */
    @Override
    public final PrefsManager getPrefsManager() {
      return Preconditions.checkNotNullFromComponent(appComponent.getPrefsManager());
    }

    /**
     * The same cached instance that injectCloudSubscriptionManager passes to
     * CloudSubscriptionManager.
     */
    @Override
    public final SubscriptionsRepository getSubscriptionsRepository() {
      return (SubscriptionsRepository) provideSubscriptionsRepositoryProvider.get();
    }

    /**
     * Executors receive only the database helper, taken from the parent on each injection. The
     * null check runs before the assignment, so if the parent returns null, NullPointerException
     * is thrown and the field keeps its old value.
     */
    private DocumentLinesExecutor injectDocumentLinesExecutor2(
        DocumentLinesExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    private TovarGroupExecutor injectTovarGroupExecutor2(TovarGroupExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * The database helper is written first. If resolving the TransactionManager throws on its
     * first use, the object is left with dbHelper set and transactionManager unset.
     */
    private CloudGroupStore injectCloudGroupStore2(CloudGroupStore instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private TovarImageExecutor injectTovarImageExecutor2(TovarImageExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * Same two-step injection as the other model objects: the parent's database helper, then this
     * component's TransactionManager.
     */
    private CloudTovarGroup injectCloudTovarGroup2(CloudTovarGroup instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private DocumentExecutor injectDocumentExecutor2(DocumentExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * Receives the same cached FirebaseFirestore that backs every Firestore repository in this
     * component.
     */
    private CloudLogWriter injectCloudLogWriter2(CloudLogWriter instance) {
      instance.firestore = (FirebaseFirestore) getFirebaseFirestoreProvider.get();
      return instance;
    }

    /**
     * Takes four collaborators from the parent and one from this component. The stock manager,
     * price manager and tag repository are whatever the parent returns at this moment, not values
     * cached here.
     */
    private CloudTovar injectCloudTovar2(CloudTovar instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.stockManager = Preconditions.checkNotNullFromComponent(appComponent.getStockManager());
      instance.priceManager = Preconditions.checkNotNullFromComponent(appComponent.getPriceManager());
      // checked for null, but not kept
      Preconditions.checkNotNullFromComponent(appComponent.getTovarCustomColumnRepository());
      instance.tagRepository = Preconditions.checkNotNullFromComponent(appComponent.getTagRepository());
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private CloudExpenseCategory injectCloudExpenseCategory2(CloudExpenseCategory instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private TovarCustomColumnListValueExecutor injectTovarCustomColumnListValueExecutor2(
        TovarCustomColumnListValueExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    private CloudTovarCustomColumn injectCloudTovarCustomColumn2(CloudTovarCustomColumn instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * Fills eight fields. All except the auth manager and database helper come from this
     * component's caches, so injecting the first AuthPresenter may be the call that first creates
     * the users, stores, transaction, connection, permission and backup instances.
     */
    private AuthPresenter injectAuthPresenter2(AuthPresenter instance) {
      instance.authManager = Preconditions.checkNotNullFromComponent(appComponent.getFirebaseAuthManager());
      instance.usersRepository = (UsersRepository) provideUsersRepositoryProvider.get();
      instance.storesRepository = (StoresRepository) provideStoresRepositoryProvider.get();
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      instance.connectionManager = (ConnectionManager) provideConnectionManagerProvider.get();
      Preconditions.checkNotNullFromComponent(appComponent.getPrefsManager());
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      instance.permissionManager = (PermissionManager) providePermissionManagerProvider.get();
      instance.firebaseBackupRepository = (BackupRepository) provideBackupRepositoryProvider.get();
      return instance;
    }

    /**
     * Follows the common model pattern: the parent's database helper first, then the shared
     * TransactionManager.
     */
    private CloudExpense injectCloudExpense2(CloudExpense instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * The permission and profile repositories come from the same cached providers the permission
     * manager factory was given, so presenter and manager share them.
     */
    private CloudUserPresenter injectCloudUserPresenter2(CloudUserPresenter instance) {
      instance.permissionRepository = (PermissionRepository) providePermissionRepositoryProvider.get();
      instance.profileRepository = (ProfileRepository) provideProfileRepositoryProvider.get();
      instance.permissionManager = (PermissionManager) providePermissionManagerProvider.get();
      // resolves the singleton; the value is not kept
      provideUsersRepositoryProvider.get();
      return instance;
    }

    /**
     * Executor pattern: only the parent's database helper is set.
     */
    private GroupStoreExecutor injectGroupStoreExecutor2(GroupStoreExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * The stock strategy is fetched from the parent at injection time. CloudDocument receives one
     * the same way, so whether the two share an instance depends on AppComponent.
     */
    private CloudDocumentLines injectCloudDocumentLines2(CloudDocumentLines instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.stockStrategy = Preconditions.checkNotNullFromComponent(appComponent.getDocumentStockManagementStrategy());
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * The permission and profile repositories assigned here are the same cached objects that
     * CloudUserPresenter receives.
     */
    private CloudUserListPresenter injectCloudUserListPresenter2(CloudUserListPresenter instance) {
      instance.permissionRepository = (PermissionRepository) providePermissionRepositoryProvider.get();
      provideUsersRepositoryProvider.get();
      providePermissionManagerProvider.get();
      instance.profileRepository = (ProfileRepository) provideProfileRepositoryProvider.get();
      return instance;
    }

    private TovarCustomColumnValueExecutor injectTovarCustomColumnValueExecutor2(
        TovarCustomColumnValueExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * The print access repository is the same cached instance whose provider was given to the
     * print form manager factory.
     */
    private CloudPrintAccessPresenter injectCloudPrintAccessPresenter2(
        CloudPrintAccessPresenter instance) {
      instance.printAccessRepository = (PrintAccessRepository) providePrintAccessRepositoryProvider.get();
      return instance;
    }

    private CustomColumnExecutor injectCustomColumnExecutor2(CustomColumnExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    private CloudTovarCustomListColumnValue injectCloudTovarCustomListColumnValue2(
        CloudTovarCustomListColumnValue instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * Shares the cached ImageBatchManager with CloudDbPresenter.
     */
    private CloudMainMenuPresenter injectCloudMainMenuPresenter2(CloudMainMenuPresenter instance) {
      instance.imageBatchManager = (ImageBatchManager) provideImageBatchManagerProvider.get();
      return instance;
    }

    private CloudTovarCustomColumnValue injectCloudTovarCustomColumnValue2(
        CloudTovarCustomColumnValue instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private DocPaymentExecutor injectDocPaymentExecutor2(DocPaymentExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * The main menu manager and log manager come from the parent; only the TransactionManager is
     * this component's own.
     */
    private CloudMenuFragment injectCloudMenuFragment2(CloudMenuFragment instance) {
      instance.mainMenuManager = Preconditions.checkNotNullFromComponent(appComponent.getMainMenuManager());
      instance.logManager = Preconditions.checkNotNullFromComponent(appComponent.getLogManager());
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private ContragentExecutor injectContragentExecutor2(ContragentExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    private CloudStore injectCloudStore2(CloudStore instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * Both repositories come from caches whose providers were also given to the permission manager
     * factory.
     */
    private CloudProfileListPresenter injectCloudProfileListPresenter2(
        CloudProfileListPresenter instance) {
      instance.profileRepository = (ProfileRepository) provideProfileRepositoryProvider.get();
      instance.permissionRepository = (PermissionRepository) providePermissionRepositoryProvider.get();
      return instance;
    }

    private CloudContragent injectCloudContragent2(CloudContragent instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private ExpenseCategoryExecutor injectExpenseCategoryExecutor2(
        ExpenseCategoryExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    private MeasureExecutor injectMeasureExecutor2(MeasureExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * The price manager is requested twice and written to both priceManager and priceManager2.
     * The stock manager is also requested twice and is kept neither time.
     */
    private CloudDocument injectCloudDocument2(CloudDocument instance) {
      // Of all model objects, only CloudDocument receives the permission manager, so injecting one
      // may be what first builds that manager. The steps between the two price manager reads can
      // each fail on first resolution, which would leave priceManager set and priceManager2 unset.
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.priceManager = Preconditions.checkNotNullFromComponent(appComponent.getPriceManager());
      Preconditions.checkNotNullFromComponent(appComponent.getStockManager());
      instance.stockStrategy = Preconditions.checkNotNullFromComponent(appComponent.getDocumentStockManagementStrategy());
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      instance.priceManager2 = Preconditions.checkNotNullFromComponent(appComponent.getPriceManager());
      Preconditions.checkNotNullFromComponent(appComponent.getStockManager());
      instance.permissionManager = (PermissionManager) providePermissionManagerProvider.get();
      return instance;
    }

    /**
     * The settings repository is the only field; every settings fragment here receives this same
     * cached object.
     */
    private CloudColumnSettingsFragment injectCloudColumnSettingsFragment2(
        CloudColumnSettingsFragment instance) {
      instance.settingsRepository = (SettingsRepository) provideSettingsRepositoryProvider.get();
      return instance;
    }

    private TagExecutor injectTagExecutor2(TagExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    private TovarExecutor injectTovarExecutor2(TovarExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    private ExpenseExecutor injectExpenseExecutor2(ExpenseExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * Builds a fresh ExcelColumnDialogPicker and ExcelColumnNameValidator on each injection, with
     * nothing cached, so this fragment and CloudFileSettingsFragment never share a picker. The
     * validator's arguments are positional: the getTovarCustomColumnRepository() result first,
     * then getCustomColumnRepository().
     */
    private CloudMinQuantityFragment injectCloudMinQuantityFragment2(
        CloudMinQuantityFragment instance) {
      instance.settingsRepository = (SettingsRepository) provideSettingsRepositoryProvider.get();
      instance.excelColumnPicker = new ExcelColumnDialogPicker(new ExcelColumnNameValidator(
          Preconditions.checkNotNullFromComponent(appComponent.getTovarCustomColumnRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.getCustomColumnRepository())));
      return instance;
    }

    /**
     * Mixes sources: the database helper and font manager come from the parent, the settings
     * repository from this component's cache.
     */
    private CloudPrefsManager injectCloudPrefsManager2(CloudPrefsManager instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      instance.settingsRepository = (SettingsRepository) provideSettingsRepositoryProvider.get();
      instance.fontManager = Preconditions.checkNotNullFromComponent(appComponent.getFontManager());
      return instance;
    }

    private CloudPriceSettingsFragment injectCloudPriceSettingsFragment2(
        CloudPriceSettingsFragment instance) {
      instance.settingsRepository = (SettingsRepository) provideSettingsRepositoryProvider.get();
      return instance;
    }

    /**
     * The print form manager assigned here was built from the same cached print access and online
     * print form providers used for the two repository fields, so both paths reach one instance of
     * each.
     */
    private CloudPrintListPresenter injectCloudPrintListPresenter2(
        CloudPrintListPresenter instance) {
      instance.printAccessRepository = (PrintAccessRepository) providePrintAccessRepositoryProvider.get();
      providePermissionManagerProvider.get();
      instance.cloudPrintFormRepository = (CloudPrintFormOnlineRepository) provideCloudPrintFormOnlineRepositoryProvider.get();
      instance.printFormManager = (PrintFormManager) providePrintFormManagerProvider.get();
      instance.printFormFileWriter = (PrintFormFileWriter) providePrintFormFileWriterProvider.get();
      return instance;
    }

    /**
     * Only the profile repository is set, the same cached instance the profile presenters use.
     */
    private CloudDefaultSettingsManager injectCloudDefaultSettingsManager2(
        CloudDefaultSettingsManager instance) {
      instance.profileRepository = (ProfileRepository) provideProfileRepositoryProvider.get();
      return instance;
    }

    /**
     * Same cached permissions-access repository that CloudStoreListPresenter receives and that the
     * permission manager factory was given.
     */
    private CloudStoreAccessPresenter injectCloudStoreAccessPresenter2(
        CloudStoreAccessPresenter instance) {
      instance.permissionsAccessRepository = (PermissionsAccessRepository) providePermissionsAccessRepositoryProvider.get();
      return instance;
    }

    /**
     * Eight fields, all from this component's caches except the database helper, which comes from
     * the parent. The transaction repository here comes from the same provider the
     * TransactionManager factory received.
     */
    private CloudDbPresenter injectCloudDbPresenter2(CloudDbPresenter instance) {
      instance.storesRepository = (StoresRepository) provideStoresRepositoryProvider.get();
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      instance.stockDbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      instance.permissionRepository = (PermissionRepository) providePermissionRepositoryProvider.get();
      instance.backupRepository = (BackupRepository) provideBackupRepositoryProvider.get();
      instance.transactionRepository = (TransactionRepository) provideTransactionRepositoryProvider.get();
      instance.imageBatchManager = (ImageBatchManager) provideImageBatchManagerProvider.get();
      instance.cloudDataRepository = (CloudDataRepository) provideCloudDataRepositoryProvider.get();
      return instance;
    }

    private CloudCustomColumn injectCloudCustomColumn2(CloudCustomColumn instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private CloudSubscriptionsPresenter injectCloudSubscriptionsPresenter2(
        CloudSubscriptionsPresenter instance) {
      provideSubscriptionsRepositoryProvider.get();
      return instance;
    }

    private CloudAppearanceSettingsFragment injectCloudAppearanceSettingsFragment2(
        CloudAppearanceSettingsFragment instance) {
      instance.settingsRepository = (SettingsRepository) provideSettingsRepositoryProvider.get();
      return instance;
    }

    /**
     * Gets the parent's database helper and the shared TransactionManager, the same pair the model
     * objects use.
     */
    private CloudRecoverPresenter injectCloudRecoverPresenter2(CloudRecoverPresenter instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private CloudCommonSettingsFragment injectCloudCommonSettingsFragment2(
        CloudCommonSettingsFragment instance) {
      instance.settingsRepository = (SettingsRepository) provideSettingsRepositoryProvider.get();
      Preconditions.checkNotNullFromComponent(appComponent.getLogManager());
      return instance;
    }

    private TovarTagExecutor injectTovarTagExecutor2(TovarTagExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * Receives the transaction repository, the TransactionManager built from that repository's
     * provider, and the backup repository, which the manager factory also takes; all come from the
     * same caches.
     */
    private CloudBackupListPresenter injectCloudBackupListPresenter2(
        CloudBackupListPresenter instance) {
      instance.backupRepository = (BackupRepository) provideBackupRepositoryProvider.get();
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      instance.transactionRepository = (TransactionRepository) provideTransactionRepositoryProvider.get();
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private CloudStoreListPresenter injectCloudStoreListPresenter2(CloudStoreListPresenter instance) {
      instance.permissionsAccessRepository = (PermissionsAccessRepository) providePermissionsAccessRepositoryProvider.get();
      return instance;
    }

    private CloudMeasure injectCloudMeasure2(CloudMeasure instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * The stores repository is the same instance that AuthPresenter and CloudDbPresenter receive.
     */
    private CloudStoresPresenter injectCloudStoresPresenter2(CloudStoresPresenter instance) {
      instance.storesRepository = (StoresRepository) provideStoresRepositoryProvider.get();
      instance.permissionRepository = (PermissionRepository) providePermissionRepositoryProvider.get();
      return instance;
    }

    /**
     * The parent's getTovarCustomColumnRepository() is called twice here, once for the validator
     * and once for the field. Validator and field hold the same object only if AppComponent
     * returns the same one each time.
     */
    private CloudFileSettingsFragment injectCloudFileSettingsFragment2(
        CloudFileSettingsFragment instance) {
      instance.settingsRepository = (SettingsRepository) provideSettingsRepositoryProvider.get();
      instance.excelColumnDialogPicker = new ExcelColumnDialogPicker(new ExcelColumnNameValidator(
          Preconditions.checkNotNullFromComponent(appComponent.getTovarCustomColumnRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.getCustomColumnRepository())));
      instance.tovarCustomColumnRepository = Preconditions.checkNotNullFromComponent(appComponent.getTovarCustomColumnRepository());
      return instance;
    }

    private CloudTovarTag injectCloudTovarTag2(CloudTovarTag instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    private CloudDocumentPayment injectCloudDocumentPayment2(CloudDocumentPayment instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * Builds a new use case on every injection, with three constructor arguments in order: the
     * parent's purchased products use case, a new interceptor repository wrapping the cached users
     * repository, and the parent's max user count cache. Two presenters therefore get separate use
     * cases that share the users repository.
     */
    private CoroutineCloudUserListPresenter injectCoroutineCloudUserListPresenter2(
        CoroutineCloudUserListPresenter instance) {
      instance.getMaxUserCountUseCase = new GetMaxUserCountUseCaseImpl(
          Preconditions.checkNotNullFromComponent(appComponent.getPurchasedProductsUseCase()),
          new FirebaseMaxUserCountForceInterceptorRepository((UsersRepository) provideUsersRepositoryProvider.get()),
          Preconditions.checkNotNullFromComponent(appComponent.getFirebaseMaxUserCountCache()));
      return instance;
    }

    private CloudTag injectCloudTag2(CloudTag instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * The activity keeps only the parent's database helper.
     */
    private CloudDbActivity injectCloudDbActivity2(CloudDbActivity instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      provideTransactionManagerProvider.get();
      return instance;
    }

    private StoreExecutor injectStoreExecutor2(StoreExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    private CloudMenuPresenter injectCloudMenuPresenter2(CloudMenuPresenter instance) {
      providePermissionManagerProvider.get();
      return instance;
    }

    private TovarCustomColumnExecutor injectTovarCustomColumnExecutor2(
        TovarCustomColumnExecutor instance) {
      instance.dbHelper = Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      return instance;
    }

    /**
     * The profile repository is the same cached instance given to the user, user list, profile
     * list and default settings targets.
     */
    private CloudProfilePresenter injectCloudProfilePresenter2(CloudProfilePresenter instance) {
      instance.profileRepository = (ProfileRepository) provideProfileRepositoryProvider.get();
      return instance;
    }

    /**
     * Same model pattern: the database helper is set through DbObject_MembersInjector, then the
     * shared TransactionManager.
     */
    private CloudTovarImage injectCloudTovarImage2(CloudTovarImage instance) {
      DbObject_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper()));
      instance.transactionManager = (TransactionManager) provideTransactionManagerProvider.get();
      return instance;
    }

    /**
     * Unlike the other inject methods, this one has no private helper and writes through
     * CloudSubscriptionManager_MembersInjector. The subscriptions repository it passes is the
     * object getSubscriptionsRepository() returns.
     */
    @Override
    public final void injectCloudSubscriptionManager(CloudSubscriptionManager instance) {
      CloudSubscriptionManager_MembersInjector.injectSubscriptionsRepository(instance, (SubscriptionsRepository) provideSubscriptionsRepositoryProvider.get());
      CloudSubscriptionManager_MembersInjector.injectSubscriptionLogRepository(instance, (SubscriptionLogRepository) provideSubscriptionLogRepositoryProvider.get());
    }

    /**
     * TransactionManager has no injected members, so there is nothing to set.
     */
    @Override
    public final void injectTransactionManager(TransactionManager instance) {
    }

    /**
     * Adapts the parent's StockDbHelper getter to the Provider interface so it can be handed to
     * the transaction manager factory. It adds no caching, so each get() goes back to the parent.
     */
    public static final class ProvideDBProvider implements Provider<StockDbHelper> {
      public final AppComponent appComponent;

      /**
       * Holds the parent reference given at construction; the component passes its own parent
       * here.
       */
      public ProvideDBProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public final StockDbHelper get() {
        // Throws NullPointerException when the parent returns null, so the transaction manager
        // factory never receives a null helper from this provider.
        return Preconditions.checkNotNullFromComponent(appComponent.getStockDbHelper());
      }
    }
  }
}
