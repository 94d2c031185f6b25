/*
 * Builds the object graph for the directory screens and hands its parts to presenters, fragments,
 * activities, report conditions, exporters and helpers. A Builder collects an optional
 * DirectoriesModule and a required parent AppComponent, then creates a DirectoriesComponentImpl.
 * Its constructor wraps each module factory in DoubleCheck, so every object held in a provider
 * field is created on first request and then reused for the life of that component instance.
 * Repository factories receive the model providers they depend on. Managers and several
 * repositories are fetched from the parent on each request and must not be null. The inject
 * methods assign fields on the target one at a time, and the get methods return single objects.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.database.DbObject_MembersInjector;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.ExpenseCategoriesManager;
import com.renvotec.app.data.managers.ExportManager;
import com.renvotec.app.data.managers.FontDownloadManager;
import com.renvotec.app.data.managers.FontManager;
import com.renvotec.app.data.managers.ImportManager;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.PrintManager;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.managers.StockControlHelper;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.managers.attachments.DocAttachmentsHelper;
import com.renvotec.app.data.managers.attachments.ExpenseAttachmentsHelper;
import com.renvotec.app.data.managers.expiry.ExpiryManager;
import com.renvotec.app.data.managers.imports.TovarImportManager;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.TovarTag;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.exports.impl.CloudDocumentWriteObject;
import com.renvotec.app.data.models.exports.impl.ContrasWriteObject;
import com.renvotec.app.data.models.exports.impl.TovarWriteObject;
import com.renvotec.app.data.models.imports.contras.ContrasLoader;
import com.renvotec.app.data.models.imports.impl.LoadTovarAction;
import com.renvotec.app.data.models.imports.stock.TovarLoader;
import com.renvotec.app.data.models.print.impl.tovar.header.PdfTovarHeaderRender;
import com.renvotec.app.data.models.print.impl.tovar.header.PdfTovarHeaderRender_MembersInjector;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.ExpenseCategoryPeriodReportCondition;
import com.renvotec.app.data.models.reports.reportConditions.GroupPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.stockoperations.DocumentStockManagementStrategy;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.data.repos.GroupStoreRepository;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.TovarCacheRepository;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.TovarTagRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.data.repos.firebase.PrintFontOnlineRepository;
import com.renvotec.app.data.repos.firebase.PrintFormOnlineRepository;
import com.renvotec.app.di.modules.DirectoriesModule;
import com.renvotec.app.di.modules.DirectoriesModule_GetPrintFontOnlineRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideContragentFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideContrasRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideDocAttachmentsHelperFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideDocumentPaymentFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideExpenseAttachmentsHelperFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideExpenseCategoriesRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideExpenseCategoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideExpenseFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideExpensesRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideGroupStoreFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideGroupStoreRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideMeasureFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideMeasureRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvidePrintFormFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvidePrintFormOnlineRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvidePrintFormRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvidePrintValueFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideStoreFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideStoreRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideTagFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideTovarCacheRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideTovarFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideTovarGroupFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideTovarGroupRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideTovarImageFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideTovarRepositoryFactory;
import com.renvotec.app.di.modules.DirectoriesModule_ProvideTovarTagFactory;
import com.renvotec.app.mvp.presenters.ContrasListPresenter;
import com.renvotec.app.mvp.presenters.CoroutineContrasListPresenter;
import com.renvotec.app.mvp.presenters.CustomListItemPresenter;
import com.renvotec.app.mvp.presenters.ExpenseCategoriesListPresenter;
import com.renvotec.app.mvp.presenters.ExpenseListPresenter;
import com.renvotec.app.mvp.presenters.ExpensePresenter;
import com.renvotec.app.mvp.presenters.ImageActivityPresenter;
import com.renvotec.app.mvp.presenters.MeasuresListPresenter;
import com.renvotec.app.mvp.presenters.PrintFontOnlineListPresenter;
import com.renvotec.app.mvp.presenters.PrintFormPresenter;
import com.renvotec.app.mvp.presenters.PrintListPresenter;
import com.renvotec.app.mvp.presenters.PrintOnlineListPresenter;
import com.renvotec.app.mvp.presenters.PrintPresenter;
import com.renvotec.app.mvp.presenters.PrintValuePresenter;
import com.renvotec.app.mvp.presenters.PrintValuePresenter_MembersInjector;
import com.renvotec.app.mvp.presenters.SelectForInventPresenter;
import com.renvotec.app.mvp.presenters.SelectTovarTagsPresenter;
import com.renvotec.app.mvp.presenters.StoreListPresenter;
import com.renvotec.app.mvp.presenters.StorePresenter;
import com.renvotec.app.mvp.presenters.StoresInfoPresenter;
import com.renvotec.app.mvp.presenters.TagItemPresenter;
import com.renvotec.app.mvp.presenters.TovarGroupPresenter;
import com.renvotec.app.mvp.presenters.TovarInfoPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.mvp.presenters.TovarTagsPresenter;
import com.renvotec.app.system.UpdateManager;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.activities.treeview.SelectGroupActivity;
import com.renvotec.app.ui.activities.treeview.SelectStoreActivity;
import com.renvotec.app.ui.fragments.lists.DocumentTabFragment;
import com.renvotec.app.ui.fragments.settings.ColumnSettingsFragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Outside code can only call builder(); the component implementation is reached through the
 * Builder it returns.
 */
@DaggerGenerated
public final class DaggerDirectoriesComponent {

    /**
     * Each call returns a fresh Builder, so settings made on one builder never leak into another.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both setters reject null at once through Preconditions.checkNotNull, which throws
     * NullPointerException. Only build() fills in a missing module.
     */
    public static final class Builder {

        /**
         * This is optional. If it is still null when build() runs, a default DirectoriesModule is
         * created.
         */
        public DirectoriesModule directoriesModule;

        /**
         * This is required. build() fails if it is still null, because DirectoriesComponentImpl
         * reads every parent-supplied manager and repository through it.
         */
        public AppComponent appComponent;

        /**
         * The builder returns itself so calls can be chained. A second call replaces the module
         * passed by the first.
         */
        public Builder directoriesModule(DirectoriesModule directoriesModule) {
            this.directoriesModule = Preconditions.checkNotNull(directoriesModule);
            return this;
        }

        /**
         * Like the module setter, this returns the builder for chaining, and the last value set
         * wins.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The default module is filled in before the requirement check. When no AppComponent was
         * set, checkBuilderRequirement throws IllegalStateException naming AppComponent. Each call
         * builds a new DirectoriesComponentImpl with its own cached instances, but two builds from
         * one builder share the same module object.
         */
        public final DirectoriesComponent build() {
            if (this.directoriesModule == null) {
                this.directoriesModule = new DirectoriesModule();
            }
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new DirectoriesComponentImpl(this.directoriesModule, this.appComponent);
        }
    }

    /**
     * Implements DirectoriesComponent. Objects made by the module are cached per instance of this
     * class, while objects taken from appComponent are fetched anew on each use, so whether those
     * are shared is up to the parent.
     */
    public static final class DirectoriesComponentImpl implements DirectoriesComponent {

        public Provider priceManagerProvider;
        public Provider stockManagerProvider;
        public Provider tovarCacheProvider;
        /**
         * This is read on every get or inject call that needs a parent-supplied object. No result
         * from it is cached in this class.
         */
        public final AppComponent appComponent;
        /**
         * The provider fields use the raw Provider type, so get() returns Object and each caller
         * casts it. A factory that returned the wrong type would fail with ClassCastException at
         * injection time, not at build time.
         */
        public final Provider tovarProvider;
        public final Provider tovarImageProvider;
        public final Provider tovarGroupProvider;
        public final Provider storeProvider;
        public final Provider getStoreRepositoryProvider;
        public final Provider getPrintFormOnlineRepositoryProvider;
        public final Provider printFormProvider;
        public final Provider getPrintFormRepositoryProvider;
        public final Provider contragentProvider;
        public final Provider measureProvider;
        public final Provider getMeasureRepositoryProvider;
        public final Provider documentPaymentProvider;
        public final Provider docAttachmentsHelperProvider;
        public final Provider expenseAttachmentsHelperProvider;
        public final Provider tovarRepositoryProvider;
        public final Provider contrasRepositoryProvider;
        public final Provider tovarCacheRepositoryProvider;
        public final Provider tovarGroupRepositoryProvider;
        public final Provider groupStoreProvider;
        public final Provider groupStoreRepositoryProvider;
        public final Provider expenseProvider;
        public final Provider expensesRepositoryProvider;
        public final Provider expenseCategoryProvider;
        public final Provider expenseCategoriesRepositoryProvider;
        public final Provider printValueProvider;
        public final Provider getPrintFontOnlineRepositoryProvider;
        public final Provider tovarTagProvider;
        public final Provider tagProvider;

        /**
         * The order of the assignments matters. A factory that takes another provider must come
         * after the line that assigns that provider: the store provider before the store
         * repository, the print form before its repository, and the measure before its repository.
         * Java will not read a blank final field before its assignment.
         */
        public DirectoriesComponentImpl(DirectoriesModule directoriesModuleParam, AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
            // DoubleCheck.provider calls the factory on the first get(), stores the result and
            // returns that same instance on later calls, using locking so that concurrent first
            // calls still yield one object. For example, injectTovarPresenter and
            // injectTovarImportManager receive the same Tovar from this component.
            this.tovarProvider = DoubleCheck.provider(new DirectoriesModule_ProvideTovarFactory(directoriesModuleParam));
            this.tovarImageProvider = DoubleCheck.provider(new DirectoriesModule_ProvideTovarImageFactory(directoriesModuleParam));
            this.tovarGroupProvider = DoubleCheck.provider(new DirectoriesModule_ProvideTovarGroupFactory(directoriesModuleParam));
            this.storeProvider = DoubleCheck.provider(new DirectoriesModule_ProvideStoreFactory(directoriesModuleParam));
            // The store repository factory gets the cached store provider, not a Store value, so
            // the Store is made only when the factory asks for it.
            this.getStoreRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideStoreRepositoryFactory(directoriesModuleParam, this.storeProvider));
            this.getPrintFormOnlineRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvidePrintFormOnlineRepositoryFactory(directoriesModuleParam));
            this.printFormProvider = DoubleCheck.provider(new DirectoriesModule_ProvidePrintFormFactory(directoriesModuleParam));
            this.getPrintFormRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvidePrintFormRepositoryFactory(directoriesModuleParam, this.printFormProvider));
            this.contragentProvider = DoubleCheck.provider(new DirectoriesModule_ProvideContragentFactory(directoriesModuleParam));
            this.measureProvider = DoubleCheck.provider(new DirectoriesModule_ProvideMeasureFactory(directoriesModuleParam));
            this.getMeasureRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideMeasureRepositoryFactory(directoriesModuleParam, this.measureProvider));
            this.documentPaymentProvider = DoubleCheck.provider(new DirectoriesModule_ProvideDocumentPaymentFactory(directoriesModuleParam));
            this.docAttachmentsHelperProvider = DoubleCheck.provider(new DirectoriesModule_ProvideDocAttachmentsHelperFactory(directoriesModuleParam));
            this.expenseAttachmentsHelperProvider = DoubleCheck.provider(new DirectoriesModule_ProvideExpenseAttachmentsHelperFactory(directoriesModuleParam));
            // These adapters are deliberately not wrapped in DoubleCheck. Each get() asks the
            // parent again and null-checks the answer. They are passed only to repository
            // factories, so looking up the parent manager is put off until that factory requests
            // it.
            ProvidePriceManagerProvider providePriceManagerProvider = new ProvidePriceManagerProvider(appComponentParam);
            ProvideStockManagerProvider provideStockManagerProvider = new ProvideStockManagerProvider(appComponentParam);
            // The arguments follow the factory constructor's order: module, Tovar, price manager,
            // stock manager, then TovarImage. The price and stock managers come from the parent,
            // and the Tovar and TovarImage providers come from the cached fields above.
            this.tovarRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideTovarRepositoryFactory(directoriesModuleParam, this.tovarProvider, providePriceManagerProvider, provideStockManagerProvider, this.tovarImageProvider));
            this.contrasRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideContrasRepositoryFactory(directoriesModuleParam, this.contragentProvider));
            ProvideTovarCacheProvider provideTovarCacheProvider = new ProvideTovarCacheProvider(appComponentParam);
            // The cache is reached through the parent adapter, so this repository relies on the
            // parent's TovarCache, not on one made by the module.
            this.tovarCacheRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideTovarCacheRepositoryFactory(directoriesModuleParam, provideTovarCacheProvider));
            this.tovarGroupRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideTovarGroupRepositoryFactory(directoriesModuleParam, this.tovarGroupProvider));
            this.groupStoreProvider = DoubleCheck.provider(new DirectoriesModule_ProvideGroupStoreFactory(directoriesModuleParam));
            // This needs both the group-store provider and the already cached store repository
            // provider, so the same StoreRepository instance is shared by both graphs of this
            // component.
            this.groupStoreRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideGroupStoreRepositoryFactory(directoriesModuleParam, this.groupStoreProvider, this.getStoreRepositoryProvider));
            this.expenseProvider = DoubleCheck.provider(new DirectoriesModule_ProvideExpenseFactory(directoriesModuleParam));
            this.expensesRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideExpensesRepositoryFactory(directoriesModuleParam, this.expenseProvider));
            this.expenseCategoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideExpenseCategoryFactory(directoriesModuleParam));
            this.expenseCategoriesRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_ProvideExpenseCategoriesRepositoryFactory(directoriesModuleParam, this.expenseCategoryProvider));
            this.printValueProvider = DoubleCheck.provider(new DirectoriesModule_ProvidePrintValueFactory(directoriesModuleParam));
            // This is cached like the others. injectFontDownloadManager, injectFontManager and
            // injectPrintFontOnlineListPresenter all receive this one online font repository.
            this.getPrintFontOnlineRepositoryProvider = DoubleCheck.provider(new DirectoriesModule_GetPrintFontOnlineRepositoryFactory(directoriesModuleParam));
            this.tovarTagProvider = DoubleCheck.provider(new DirectoriesModule_ProvideTovarTagFactory(directoriesModuleParam));
            this.tagProvider = DoubleCheck.provider(new DirectoriesModule_ProvideTagFactory(directoriesModuleParam));
        }

        /**
         * Fields are set one after another. If the parent returns null for the price manager or
         * the tovar cache, checkNotNullFromComponent throws NullPointerException partway through,
         * and fields assigned before that point stay set.
         */
        @Override
        public final void injectTovarPresenter(TovarPresenter tovarPresenter) {
            tovarPresenter.tovar = (Tovar) this.tovarProvider.get();
            tovarPresenter.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
            PriceManager priceManager = this.appComponent.getPriceManager();
            // This throws NullPointerException if the parent component supplied null, so the
            // presenter never holds a null price manager.
            Preconditions.checkNotNullFromComponent(priceManager);
            tovarPresenter.priceManager = priceManager;
            tovarPresenter.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
            tovarPresenter.contrasRepository = (ContrasRepository) this.contrasRepositoryProvider.get();
            // This TovarCache comes straight from the parent on each call. The tovar cache
            // repository injected below was built from a parent adapter as well.
            TovarCache tovarCache = this.appComponent.getTovarCache();
            Preconditions.checkNotNullFromComponent(tovarCache);
            tovarPresenter.tovarCache = tovarCache;
            tovarPresenter.tovarCacheRepository = (TovarCacheRepository) this.tovarCacheRepositoryProvider.get();
            tovarPresenter.measureRepository = (MeasureRepository) this.getMeasureRepositoryProvider.get();
        }

        /**
         * The fragment only needs the store repository, which is the same cached instance given to
         * the presenters.
         */
        @Override
        public final void injectDocumentTabFragment(DocumentTabFragment documentTabFragment) {
            documentTabFragment.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
        }

        /**
         * The presenter receives the component's one cached Tag, so edits made through one
         * TagItemPresenter are visible to any other injected by this component.
         */
        @Override
        public final void injectTagItemPresenter(TagItemPresenter tagItemPresenter) {
            tagItemPresenter.tag = (Tag) this.tagProvider.get();
        }

        /**
         * Unlike most inject methods, this one builds new objects on each call. A DocumentLines is
         * made from the cached Tovar and the parent's price manager, given a db helper and a stock
         * strategy, and then wrapped in a new DocumentLinesRepository. Two presenters injected
         * this way do not share document lines.
         */
        @Override
        public final void injectPrintListPresenter(PrintListPresenter printListPresenter) {
            printListPresenter.printFormRepository = (PrintFormRepository) this.getPrintFormRepositoryProvider.get();
            Tovar tovar = (Tovar) this.tovarProvider.get();
            // The stock manager is only checked for null, it is not passed on.
            Preconditions.checkNotNullFromComponent(this.appComponent.getStockManager());
            // If the stock manager check above threw, no step from here on runs. The presenter
            // then keeps only its print form repository.
            PriceManager priceManager = this.appComponent.getPriceManager();
            Preconditions.checkNotNullFromComponent(priceManager);
            // The shared cached Tovar goes into the new DocumentLines, so changes to that Tovar
            // are visible through the lines as well.
            DocumentLines documentLines = new DocumentLines(tovar, priceManager);
            StockDbHelper stockDbHelper = this.appComponent.getStockDbHelper();
            Preconditions.checkNotNullFromComponent(stockDbHelper);
            // The db helper and stock strategy are set before the lines are wrapped, so the
            // repository receives an object whose dependencies are already in place.
            DbObject_MembersInjector.injectDbHelper(documentLines, stockDbHelper);
            DocumentStockManagementStrategy strategy = this.appComponent.getDocumentStockManagementStrategy();
            Preconditions.checkNotNullFromComponent(strategy);
            documentLines.stockStrategy = strategy;
            // The repository is created here with new and is not cached, because it wraps the
            // DocumentLines made for this call.
            printListPresenter.documentLinesRepository = new DocumentLinesRepository(documentLines);
            printListPresenter.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
            // The custom column repository comes from the parent on each call. Which instance is
            // returned is up to the parent.
            TovarCustomColumnRepository tovarCustomColumnRepository = this.appComponent.getTovarCustomColumnRepository();
            Preconditions.checkNotNullFromComponent(tovarCustomColumnRepository);
            printListPresenter.tovarCustomColumnRepository = tovarCustomColumnRepository;
        }

        @Override
        public final void injectStoreListPresenter(StoreListPresenter storeListPresenter) {
            storeListPresenter.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
        }

        /**
         * This returns the cached instance, which is the same object held by every presenter,
         * fragment, activity and report condition that this component gives a StoreRepository.
         */
        @Override
        public final StoreRepository getStoreRepository() {
            return (StoreRepository) this.getStoreRepositoryProvider.get();
        }

        @Override
        public final void injectTovarInfoPresenter(TovarInfoPresenter tovarInfoPresenter) {
            // Image, info, stock, expiry and import targets all receive this one cached tovar
            // repository.
            tovarInfoPresenter.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
        }

        @Override
        public final PrintFormOnlineRepository getPrintFormOnlineRepository() {
            // This is the same cached object injected into PrintOnlineListPresenter.
            return (PrintFormOnlineRepository) this.getPrintFormOnlineRepositoryProvider.get();
        }

        @Override
        public final void injectCoroutineContrasListPresenter(CoroutineContrasListPresenter coroutineContrasListPresenter) {
            // This and injectContrasListPresenter give out the same cached contras repository.
            coroutineContrasListPresenter.contrasRepository = (ContrasRepository) this.contrasRepositoryProvider.get();
        }

        @Override
        public final void injectCloudDocumentWriteObject(CloudDocumentWriteObject cloudDocumentWriteObject) {
            // This repository is cached, while the custom column repository below is fetched from
            // the parent on each call.
            cloudDocumentWriteObject.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
            TovarCustomColumnRepository tovarCustomColumnRepository = this.appComponent.getTovarCustomColumnRepository();
            Preconditions.checkNotNullFromComponent(tovarCustomColumnRepository);
            cloudDocumentWriteObject.tovarCustomColumnRepository = tovarCustomColumnRepository;
        }

        @Override
        public final void injectStockControlHelper(StockControlHelper stockControlHelper) {
            // Both repositories are cached, so this helper shares them with StockControlManager
            // and the report conditions.
            stockControlHelper.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
            stockControlHelper.tovarGroupRepository = (TovarGroupRepository) this.tovarGroupRepositoryProvider.get();
        }

        @Override
        public final void injectCustomListItemPresenter(CustomListItemPresenter customListItemPresenter) {
            // The value comes from the parent on each call. It is not taken from the module, so it
            // is not cached here.
            TovarCustomListColumnValue tovarCustomListColumnValue = this.appComponent.getTovarCustomListColumnValue();
            Preconditions.checkNotNullFromComponent(tovarCustomListColumnValue);
            customListItemPresenter.value = tovarCustomListColumnValue;
        }

        /**
         * Some fields are set directly and others through PrintValuePresenter_MembersInjector
         * helpers. The print value and print form are this component's cached instances, and the
         * custom column repository and id-objects factory come from the parent.
         */
        @Override
        public final void injectPrintValuePresenter(PrintValuePresenter printValuePresenter) {
            printValuePresenter.printValue = (PrintValue) this.printValueProvider.get();
            PrintValuePresenter_MembersInjector.injectPrintFormRepository(printValuePresenter, (PrintFormRepository) this.getPrintFormRepositoryProvider.get());
            printValuePresenter.printForm = (PrintForm) this.printFormProvider.get();
            CustomColumnRepository customColumnRepository = this.appComponent.getCustomColumnRepository();
            Preconditions.checkNotNullFromComponent(customColumnRepository);
            PrintValuePresenter_MembersInjector.injectCustomColumnRepository(printValuePresenter, customColumnRepository);
            PrintValueIdObjectsFactory printValueIdObjectsFactory = this.appComponent.getPrintValueIdObjectsFactory();
            Preconditions.checkNotNullFromComponent(printValueIdObjectsFactory);
            PrintValuePresenter_MembersInjector.injectPrintValueIdObjectsFactory(printValuePresenter, printValueIdObjectsFactory);
        }

        @Override
        public final void injectExpenseCategoryPeriodReportCondition(ExpenseCategoryPeriodReportCondition expenseCategoryPeriodReportCondition) {
            // The expense category repository is the same cached one used by the expense list and
            // category screens.
            expenseCategoryPeriodReportCondition.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
            expenseCategoryPeriodReportCondition.expenseCategoriesRepository = (ExpenseCategoriesRepository) this.expenseCategoriesRepositoryProvider.get();
        }

        @Override
        public final DocumentPayment getDocumentPayment() {
            // A single cached payment object serves every caller of this component, so state set
            // on it by one caller is seen by the next.
            return (DocumentPayment) this.documentPaymentProvider.get();
        }

        @Override
        public final void injectPrintPresenter(PrintPresenter printPresenter) {
            // The print manager comes from the parent with a null check, after the cached store
            // repository has been set.
            printPresenter.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
            PrintManager printManager = this.appComponent.getPrintManager();
            Preconditions.checkNotNullFromComponent(printManager);
            printPresenter.printManager = printManager;
        }

        @Override
        public final void injectFontDownloadManager(FontDownloadManager fontDownloadManager) {
            // This has the same repository that injectFontManager sets on a FontManager.
            fontDownloadManager.printFontRepository = (PrintFontOnlineRepository) this.getPrintFontOnlineRepositoryProvider.get();
        }

        @Override
        public final void injectGroupPeriodReportConditions(GroupPeriodReportConditions groupPeriodReportConditions) {
            // This pairs the cached store repository with the cached group repository, the same
            // ones StockControlHelper receives.
            groupPeriodReportConditions.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
            groupPeriodReportConditions.tovarGroupRepository = (TovarGroupRepository) this.tovarGroupRepositoryProvider.get();
        }

        @Override
        public final void injectPrintOnlineListPresenter(PrintOnlineListPresenter printOnlineListPresenter) {
            // The presenter gets the cached online print form repository, which
            // getPrintFormOnlineRepository also returns.
            printOnlineListPresenter.printFormOnlineRepository = (PrintFormOnlineRepository) this.getPrintFormOnlineRepositoryProvider.get();
        }

        @Override
        public final Contragent getContragent() {
            // The cached Contragent is also the provider that the contras repository factory was
            // given.
            return (Contragent) this.contragentProvider.get();
        }

        @Override
        public final void injectContrasPeriodReportConditions(ContrasPeriodReportConditions contrasPeriodReportConditions) {
            // The repositories set here are the ones shared with the contras list presenters and
            // ContrasWriteObject.
            contrasPeriodReportConditions.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
            contrasPeriodReportConditions.contrasRepository = (ContrasRepository) this.contrasRepositoryProvider.get();
        }

        @Override
        public final void injectPdfTovarHeaderRender(PdfTovarHeaderRender pdfTovarHeaderRender) {
            // The store repository is set through the members-injector helper for this renderer,
            // not by direct assignment.
            PdfTovarHeaderRender_MembersInjector.injectStoreRepository(pdfTovarHeaderRender, (StoreRepository) this.getStoreRepositoryProvider.get());
        }

        @Override
        public final PrintFormRepository getPrintFormRepository() {
            // This returns the cached instance shared with PrintListPresenter, PrintValuePresenter
            // and PrintFormPresenter.
            return (PrintFormRepository) this.getPrintFormRepositoryProvider.get();
        }

        @Override
        public final MeasureRepository getMeasureRepository() {
            // Measure lists and the column settings fragment share this cached measure repository.
            return (MeasureRepository) this.getMeasureRepositoryProvider.get();
        }

        @Override
        public final void injectPrintFontOnlineListPresenter(PrintFontOnlineListPresenter printFontOnlineListPresenter) {
            printFontOnlineListPresenter.printFontOnlineRepository = (PrintFontOnlineRepository) this.getPrintFontOnlineRepositoryProvider.get();
            // The font manager comes from the parent. Unlike the online font repository above it,
            // it is not cached by this component.
            FontManager fontManager = this.appComponent.getFontManager();
            Preconditions.checkNotNullFromComponent(fontManager);
            printFontOnlineListPresenter.fontManager = fontManager;
        }

        @Override
        public final void injectPrintFormPresenter(PrintFormPresenter printFormPresenter) {
            // The presenter gets the same cached PrintForm that injectPrintValuePresenter sets.
            printFormPresenter.printForm = (PrintForm) this.printFormProvider.get();
            printFormPresenter.printFormRepository = (PrintFormRepository) this.getPrintFormRepositoryProvider.get();
        }

        @Override
        public final PriceManager getPriceManager() {
            // This passes the call through to the parent with a null check and caches nothing.
            // Each call asks the parent again.
            PriceManager priceManager = this.appComponent.getPriceManager();
            Preconditions.checkNotNullFromComponent(priceManager);
            return priceManager;
        }

        @Override
        public final void injectPeriodReportConditions(PeriodReportConditions periodReportConditions) {
            // Only the store repository is needed here. It is the cached one shared with the other
            // report conditions.
            periodReportConditions.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
        }

        @Override
        public final StockDbHelper getStockDbHelper() {
            // The db helper is a pass-through to the parent. injectPrintListPresenter fetches it
            // the same way for its DocumentLines.
            StockDbHelper stockDbHelper = this.appComponent.getStockDbHelper();
            Preconditions.checkNotNullFromComponent(stockDbHelper);
            return stockDbHelper;
        }

        @Override
        public final void injectSelectForInventPresenter(SelectForInventPresenter selectForInventPresenter) {
            // The presenter receives the cached tovar repository.
            selectForInventPresenter.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
        }

        @Override
        public final TovarCustomListColumnRepository getTovarCustomListColumnRepository() {
            // Like the other parent pass-through getters, this throws NullPointerException instead
            // of returning null.
            TovarCustomListColumnRepository repository = this.appComponent.getTovarCustomListColumnRepository();
            Preconditions.checkNotNullFromComponent(repository);
            return repository;
        }

        @Override
        public final void injectLoadTovarAction(LoadTovarAction loadTovarAction) {
            // The import action uses the same cached repository as the presenters, so rows it
            // loads go through the same instance.
            loadTovarAction.repository = (TovarRepository) this.tovarRepositoryProvider.get();
        }

        @Override
        public final Tovar getTovar() {
            // This returns the one cached Tovar, which is also used by TovarPresenter,
            // TovarImportManager and each DocumentLines built in injectPrintListPresenter.
            return (Tovar) this.tovarProvider.get();
        }

        @Override
        public final void injectContrasListPresenter(ContrasListPresenter contrasListPresenter) {
            // The cached contras repository is set first. The loader below comes from the parent
            // and is null-checked.
            contrasListPresenter.contrasRepository = (ContrasRepository) this.contrasRepositoryProvider.get();
            ContrasLoader contrasLoader = this.appComponent.getContrasLoader();
            Preconditions.checkNotNullFromComponent(contrasLoader);
            contrasListPresenter.contrasLoader = contrasLoader;
        }

        @Override
        public final TovarGroup getTovarGroup() {
            // This returns the cached TovarGroup, which is also given to TovarGroupPresenter,
            // SelectGroupActivity and TovarImportManager.
            return (TovarGroup) this.tovarGroupProvider.get();
        }

        @Override
        public final void injectSelectTovarTagsPresenter(SelectTovarTagsPresenter selectTovarTagsPresenter) {
            // The tag repository comes from the parent. TovarTagsPresenter and getTagRepository
            // fetch it in the same way.
            TagRepository tagRepository = this.appComponent.getTagRepository();
            Preconditions.checkNotNullFromComponent(tagRepository);
            selectTovarTagsPresenter.tagRepository = tagRepository;
        }

        @Override
        public final ReportManager getReportManager() {
            // This is a null-checked pass-through to the parent.
            ReportManager reportManager = this.appComponent.getReportManager();
            Preconditions.checkNotNullFromComponent(reportManager);
            return reportManager;
        }

        @Override
        public final void injectExpenseListPresenter(ExpenseListPresenter expenseListPresenter) {
            // A new ExpenseCategoriesManager is built for each call. Because
            // expensesRepositoryProvider is cached, its two get() calls return one instance, so
            // the manager and the presenter share the same ExpensesRepository and
            // ExpenseCategoriesRepository.
            expenseListPresenter.expensesRepository = (ExpensesRepository) this.expensesRepositoryProvider.get();
            expenseListPresenter.expenseCategoriesManager = new ExpenseCategoriesManager((ExpenseCategoriesRepository) this.expenseCategoriesRepositoryProvider.get(),
                    (ExpensesRepository) this.expensesRepositoryProvider.get());
            expenseListPresenter.expenseCategoriesRepository = (ExpenseCategoriesRepository) this.expenseCategoriesRepositoryProvider.get();
            expenseListPresenter.expenseAttachmentsHelper = (ExpenseAttachmentsHelper) this.expenseAttachmentsHelperProvider.get();
        }

        @Override
        public final ExportManager getExportManager() {
            // This is a null-checked pass-through to the parent, with no caching here.
            ExportManager exportManager = this.appComponent.getExportManager();
            Preconditions.checkNotNullFromComponent(exportManager);
            return exportManager;
        }

        @Override
        public final void injectTovarImportManager(TovarImportManager tovarImportManager) {
            // The import manager receives the cached TovarImage, Tovar and TovarGroup, the same
            // objects held by the presenters. Only the price manager is fetched from the parent.
            tovarImportManager.tovarImage = (TovarImage) this.tovarImageProvider.get();
            tovarImportManager.tovar = (Tovar) this.tovarProvider.get();
            tovarImportManager.tovarGroup = (TovarGroup) this.tovarGroupProvider.get();
            PriceManager priceManager = this.appComponent.getPriceManager();
            Preconditions.checkNotNullFromComponent(priceManager);
            tovarImportManager.priceManager = priceManager;
        }

        @Override
        public final TovarImage getTovarImage() {
            // This returns the cached TovarImage, which was also passed to the tovar repository
            // factory.
            return (TovarImage) this.tovarImageProvider.get();
        }

        @Override
        public final void injectImageActivityPresenter(ImageActivityPresenter imageActivityPresenter) {
            // The presenter receives the cached tovar repository.
            imageActivityPresenter.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
        }

        @Override
        public final TovarCustomColumnValue getTovarCustomColumnValue() {
            // This value comes from the parent, unlike the cached models made by the module.
            TovarCustomColumnValue value = this.appComponent.getTovarCustomColumnValue();
            Preconditions.checkNotNullFromComponent(value);
            return value;
        }

        @Override
        public final void injectSelectActivity(SelectActivity selectActivity) {
            // The select, store-select and stores-info screens all share this cached store
            // repository.
            selectActivity.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
        }

        @Override
        public final TovarCache getTovarCache() {
            // TovarPresenter fetches the same parent cache on its own when it is injected.
            TovarCache tovarCache = this.appComponent.getTovarCache();
            Preconditions.checkNotNullFromComponent(tovarCache);
            return tovarCache;
        }

        @Override
        public final void injectContrasWriteObject(ContrasWriteObject contrasWriteObject) {
            // The exporter shares the cached contras repository with the list presenters.
            contrasWriteObject.contrasRepository = (ContrasRepository) this.contrasRepositoryProvider.get();
        }

        @Override
        public final TagRepository getTagRepository() {
            // This is a null-checked pass-through to the parent.
            TagRepository tagRepository = this.appComponent.getTagRepository();
            Preconditions.checkNotNullFromComponent(tagRepository);
            return tagRepository;
        }

        /**
         * The storeRepository field here is a GroupStoreRepository, so it receives the group store
         * repository, not the plain StoreRepository the other targets get.
         */
        @Override
        public final void injectTovarGroupPresenter(TovarGroupPresenter tovarGroupPresenter) {
            tovarGroupPresenter.group = (TovarGroup) this.tovarGroupProvider.get();
            tovarGroupPresenter.groupRepository = (TovarGroupRepository) this.tovarGroupRepositoryProvider.get();
            tovarGroupPresenter.storeRepository = (GroupStoreRepository) this.groupStoreRepositoryProvider.get();
        }

        @Override
        public final TovarLoader getTovarLoader() {
            // This is a null-checked pass-through to the parent.
            TovarLoader tovarLoader = this.appComponent.getTovarLoader();
            Preconditions.checkNotNullFromComponent(tovarLoader);
            return tovarLoader;
        }

        @Override
        public final DocAttachmentsHelper getDocAttachmentsHelper() {
            // This returns the cached helper for document attachments. Expense attachments use a
            // separate cached helper.
            return (DocAttachmentsHelper) this.docAttachmentsHelperProvider.get();
        }

        @Override
        public final void injectSelectGroupActivity(SelectGroupActivity selectGroupActivity) {
            // The activity receives the cached TovarGroup, not a new group object.
            selectGroupActivity.tovarGroup = (TovarGroup) this.tovarGroupProvider.get();
        }

        @Override
        public final void injectStockControlManager(StockControlManager stockControlManager) {
            // The repositories are resolved but not stored on the manager.
            TovarRepository tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
            // Calling get() here still creates and caches either repository if nothing asked for
            // it earlier, so this method can trigger their construction.
            TovarGroupRepository tovarGroupRepository = (TovarGroupRepository) this.tovarGroupRepositoryProvider.get();
        }

        @Override
        public final LogManager getLogManager() {
            // This is a null-checked pass-through to the parent.
            LogManager logManager = this.appComponent.getLogManager();
            Preconditions.checkNotNullFromComponent(logManager);
            return logManager;
        }

        @Override
        public final void injectTovarTagsPresenter(TovarTagsPresenter tovarTagsPresenter) {
            // The tag repository comes from the parent. The tovar-tag repository below is built
            // new for each call around the cached TovarTag, so two presenters get different
            // repositories over one TovarTag.
            TagRepository tagRepository = this.appComponent.getTagRepository();
            Preconditions.checkNotNullFromComponent(tagRepository);
            tovarTagsPresenter.tagRepository = tagRepository;
            tovarTagsPresenter.tovarTagRepository = new TovarTagRepository((TovarTag) this.tovarTagProvider.get());
        }

        @Override
        public final ImportManager getImportManager() {
            // This is a null-checked pass-through to the parent.
            ImportManager importManager = this.appComponent.getImportManager();
            Preconditions.checkNotNullFromComponent(importManager);
            return importManager;
        }

        @Override
        public final void injectFontManager(FontManager fontManager) {
            // This sets only the online font repository. The FontManager instance itself comes
            // from the caller.
            fontManager.printFontRepository = (PrintFontOnlineRepository) this.getPrintFontOnlineRepositoryProvider.get();
        }

        @Override
        public final UpdateManager getUpdateManager() {
            // This is a null-checked pass-through to the parent.
            UpdateManager updateManager = this.appComponent.getUpdateManager();
            Preconditions.checkNotNullFromComponent(updateManager);
            return updateManager;
        }

        @Override
        public final void injectExpenseCategoriesListPresenter(ExpenseCategoriesListPresenter expenseCategoriesListPresenter) {
            // The presenter shares the cached category repository with the expense list presenter
            // and its category manager.
            expenseCategoriesListPresenter.expenseCategoriesRepository = (ExpenseCategoriesRepository) this.expenseCategoriesRepositoryProvider.get();
        }

        @Override
        public final CustomColumnRepository getCustomColumnRepository() {
            // PrintValuePresenter receives this parent repository through its members injector.
            CustomColumnRepository customColumnRepository = this.appComponent.getCustomColumnRepository();
            Preconditions.checkNotNullFromComponent(customColumnRepository);
            return customColumnRepository;
        }

        @Override
        public final TovarCustomColumn getTovarCustomColumn() {
            // This is a null-checked pass-through to the parent.
            TovarCustomColumn tovarCustomColumn = this.appComponent.getTovarCustomColumn();
            Preconditions.checkNotNullFromComponent(tovarCustomColumn);
            return tovarCustomColumn;
        }

        @Override
        public final void injectColumnSettingsFragment(ColumnSettingsFragment columnSettingsFragment) {
            // The fragment and the measure list share one cached measure repository.
            columnSettingsFragment.measureRepository = (MeasureRepository) this.getMeasureRepositoryProvider.get();
        }

        @Override
        public final void injectMeasuresListPresenter(MeasuresListPresenter measuresListPresenter) {
            measuresListPresenter.measureRepository = (MeasureRepository) this.getMeasureRepositoryProvider.get();
        }

        @Override
        public final void injectExpiryManager(ExpiryManager expiryManager) {
            // The expiry manager receives the cached tovar repository.
            expiryManager.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
        }

        @Override
        public final void injectStorePresenter(StorePresenter storePresenter) {
            // The presenter gets the same cached Store that the store repository factory was given
            // as a provider.
            storePresenter.store = (Store) this.storeProvider.get();
        }

        @Override
        public final void injectStoresInfoPresenter(StoresInfoPresenter storesInfoPresenter) {
            // The presenter receives the cached store repository.
            storesInfoPresenter.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
        }

        @Override
        public final void injectExpensePresenter(ExpensePresenter expensePresenter) {
            // The cached Expense and its repository are set together, followed by the shared store
            // repository and the expense attachments helper. The expense list presenter gets the
            // same helper.
            expensePresenter.expense = (Expense) this.expenseProvider.get();
            expensePresenter.expensesRepository = (ExpensesRepository) this.expensesRepositoryProvider.get();
            expensePresenter.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
            expensePresenter.attachmentsHelper = (ExpenseAttachmentsHelper) this.expenseAttachmentsHelperProvider.get();
        }

        @Override
        public final void injectTovarWriteObject(TovarWriteObject tovarWriteObject) {
            // The exporter gets cached store and tovar repositories. The custom column repository
            // comes from the parent and is null-checked.
            tovarWriteObject.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
            tovarWriteObject.tovarRepository = (TovarRepository) this.tovarRepositoryProvider.get();
            TovarCustomColumnRepository tovarCustomColumnRepository = this.appComponent.getTovarCustomColumnRepository();
            Preconditions.checkNotNullFromComponent(tovarCustomColumnRepository);
            tovarWriteObject.customColumnRepository = tovarCustomColumnRepository;
        }

        @Override
        public final void injectSelectStoreActivity(SelectStoreActivity selectStoreActivity) {
            // The activity receives the cached store repository.
            selectStoreActivity.storeRepository = (StoreRepository) this.getStoreRepositoryProvider.get();
        }

        /**
         * This adapts the parent's price manager accessor to the Provider interface that module
         * factories expect. It does no caching: each get() asks the parent again and throws
         * NullPointerException if the result is null.
         */
        public static final class ProvidePriceManagerProvider implements Provider<PriceManager> {

            public final AppComponent appComponent;

            @Override
            public final PriceManager get() {
                PriceManager priceManager = this.appComponent.getPriceManager();
                Preconditions.checkNotNullFromComponent(priceManager);
                return priceManager;
            }

            /**
             * It keeps only the parent reference and does not call the parent during construction.
             */
            public ProvidePriceManagerProvider(AppComponent appComponentParam) {
                this.appComponent = appComponentParam;
            }
        }

        /**
         * This works like the price manager adapter but for the stock manager. It is handed only
         * to the tovar repository factory.
         */
        public static final class ProvideStockManagerProvider implements Provider<StockManager> {

            public final AppComponent appComponent;

            @Override
            public final StockManager get() {
                StockManager stockManager = this.appComponent.getStockManager();
                Preconditions.checkNotNullFromComponent(stockManager);
                return stockManager;
            }

            public ProvideStockManagerProvider(AppComponent appComponentParam) {
                this.appComponent = appComponentParam;
            }
        }

        /**
         * This works like the other adapters but for the tovar cache. It is handed only to the
         * tovar cache repository factory.
         */
        public static final class ProvideTovarCacheProvider implements Provider<TovarCache> {

            public final AppComponent appComponent;

            @Override
            public final TovarCache get() {
                TovarCache tovarCache = this.appComponent.getTovarCache();
                Preconditions.checkNotNullFromComponent(tovarCache);
                return tovarCache;
            }

            public ProvideTovarCacheProvider(AppComponent appComponentParam) {
                this.appComponent = appComponentParam;
            }
        }
    }
}
