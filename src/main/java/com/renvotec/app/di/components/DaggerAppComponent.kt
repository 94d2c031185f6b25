/*
 * Builds the application's object graph and hands out its parts. The Builder collects a required
 * AppModule and an optional DbModule, and build() wires every provider into a fresh
 * AppComponentImpl before returning it. Providers are created in dependency order, and most are
 * wrapped in DoubleCheck, so each of those yields one shared instance per component. The billing
 * graph assembles three backends (Google Play, stub and RevenueCat) and hands them to one creator,
 * closing a cycle through two DelegateFactory placeholders that are bound near the end of build().
 * AppComponentImpl then serves getters and inject methods that read those providers and cast their
 * untyped results. Some members, such as the billing service factory, the restriction state use
 * case and the support info provider, are assembled by hand on each call instead.
 */
package com.renvotec.app.di.components

import android.content.Context

import com.renvotec.app.data.auth.GoogleAuthManager
import com.renvotec.app.data.billing.impl.handlers.Complete1PurchaseHandler
import com.renvotec.app.data.billing.impl.handlers.ContrasPurchaseHandler
import com.renvotec.app.data.billing.impl.handlers.PricePurchaseHandler
import com.renvotec.app.data.billing.impl.handlers.StorePurchaseHandler
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Purchase
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Purchase_MembersInjector
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Subscription
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Subscription_MembersInjector
import com.renvotec.app.data.billing.impl.subscriptions.ContrasSubscription
import com.renvotec.app.data.billing.impl.subscriptions.ContrasSubscription_MembersInjector
import com.renvotec.app.data.billing.impl.subscriptions.PriceSubscription
import com.renvotec.app.data.billing.impl.subscriptions.PriceSubscription_MembersInjector
import com.renvotec.app.data.billing.impl.subscriptions.StoreSubscription
import com.renvotec.app.data.billing.impl.subscriptions.StoreSubscription_MembersInjector
import com.renvotec.app.data.cloud.GoogleRestDriveManager
import com.renvotec.app.data.managers.BackupManager
import com.renvotec.app.data.managers.BackupManager_MembersInjector
import com.renvotec.app.data.managers.ISubscriptionManager
import com.renvotec.app.data.managers.RemoteConfigManager
import com.renvotec.app.data.managers.RestrictionManager
import com.renvotec.app.di.modules.AppModule_ProvideComplete1PurchaseHandlerFactory
import com.renvotec.app.di.modules.AppModule_ProvideContrasPurchaseHandlerFactory
import com.renvotec.app.di.modules.AppModule_ProvideGoogleRestDriveManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvidePricePurchaseHandlerFactory
import com.renvotec.app.di.modules.AppModule_ProvideRemoteConfigManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideRestrictionManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideStorePurchaseHandlerFactory
import com.renvotec.app.di.modules.AppModule_ProvideSubscriptionManagerFactory
import com.renvotec.app.mvp.presenters.GDriveExplorerPresenter
import com.renvotec.app.mvp.presenters.GDriveExplorerPresenter_MembersInjector
import com.renvotec.app.mvp.presenters.GDrivePresenter
import com.renvotec.app.mvp.presenters.GDrivePresenter_MembersInjector
import com.renvotec.app.mvp.presenters.SubscriptionsListPresenter
import com.renvotec.app.mvp.presenters.SubscriptionsListPresenter_MembersInjector
import com.renvotec.app.ui.activities.editors.TovarActivity
import com.renvotec.app.ui.adapters.SubscriptionsAdapter
import com.renvotec.app.ui.adapters.SubscriptionsAdapter_MembersInjector

import com.google.firebase.firestore.FirebaseFirestore
import com.renvotec.app.StockApp
import com.renvotec.app.data.auth.AuthorizationStateObserver
import com.renvotec.app.data.auth.AuthorizationStateObserverImpl_Factory
import com.renvotec.app.data.auth.FirebaseAuthManager
import com.renvotec.app.data.auth.UserCountryProviderImpl_Factory
import com.renvotec.app.data.banner.factory.BannerFactory
import com.renvotec.app.data.banner.factory.FirebaseBannerFactory_Factory
import com.renvotec.app.data.banner.presentation.PresentationBannerMapper
import com.renvotec.app.data.banner.repository.FirebaseBannerFetcher_Factory
import com.renvotec.app.data.banner.repository.FirebaseBannerRepository_Factory
import com.renvotec.app.data.common.provider.AndroidPlatformLocaleProvider_Factory
import com.renvotec.app.data.database.DbObject_MembersInjector
import com.renvotec.app.data.database.StockDbHelper
import com.renvotec.app.data.managers.ExcelColumnNameValidator
import com.renvotec.app.data.managers.ExportManager
import com.renvotec.app.data.managers.FontManager
import com.renvotec.app.data.managers.ImportManager
import com.renvotec.app.data.managers.LogManager
import com.renvotec.app.data.managers.MainMenuManager
import com.renvotec.app.data.managers.PasswordManager
import com.renvotec.app.data.managers.PrefsManager
import com.renvotec.app.data.managers.PriceManager
import com.renvotec.app.data.managers.PrintManager
import com.renvotec.app.data.managers.ReportManager
import com.renvotec.app.data.managers.RestrictionProductIdProviderFactory
import com.renvotec.app.data.managers.StockManager
import com.renvotec.app.data.managers.billing.BillingCheckManager
import com.renvotec.app.data.managers.billing.CommonBuyProductLauncher
import com.renvotec.app.data.managers.billing.domain.factory.CommonGetBillingServiceFactoryCreator
import com.renvotec.app.data.managers.billing.domain.factory.CommonGetBillingServiceFactoryCreator_Factory
import com.renvotec.app.data.managers.billing.domain.factory.GetBillingServiceFactory
import com.renvotec.app.data.managers.billing.domain.factory.google.GooglePlayGetBillingServiceFactory_Factory
import com.renvotec.app.data.managers.billing.domain.factory.google.GooglePlayGetProductsFullInfoRepositoryFactory_Factory
import com.renvotec.app.data.managers.billing.domain.factory.google.GooglePlayGetPurchasedProductsRepositoryFactory_Factory
import com.renvotec.app.data.managers.billing.domain.factory.revenuecat.RevenueCatGetBillingServiceFactory_Factory
import com.renvotec.app.data.managers.billing.domain.factory.revenuecat.RevenueCatGetProductsFullInfoRepositoryFactory_Factory
import com.renvotec.app.data.managers.billing.domain.factory.revenuecat.RevenueCatGetPurchasedProductsRepositoryFactory_Factory
import com.renvotec.app.data.managers.billing.domain.factory.stub.StubGetBillingServiceFactory_Factory
import com.renvotec.app.data.managers.billing.domain.factory.stub.StubGetProductsFullInfoRepositoryFactory_Factory
import com.renvotec.app.data.managers.billing.domain.processor.CheckUseCustomColumnsChecker_Factory
import com.renvotec.app.data.managers.billing.domain.processor.CommonBillingPurchasesChecker_Factory
import com.renvotec.app.data.managers.billing.domain.processor.EnablePricesPurchasedProductsChecker_Factory
import com.renvotec.app.data.managers.billing.domain.provider.google.GooglePlayPlatformPurchaseProvider_Factory
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider
import com.renvotec.app.data.managers.billing.domain.provider.impl.ActivePlanTypeContainerProvider_Factory
import com.renvotec.app.data.managers.billing.domain.provider.impl.DeprecatedPlanTypeContainerProvider_Factory
import com.renvotec.app.data.managers.billing.domain.provider.impl.SupportInfoProviderImpl
import com.renvotec.app.data.managers.billing.domain.provider.impl.SupportInfoProviderImpl_Factory
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatCustomerInfoMapper_Factory
import com.renvotec.app.data.managers.billing.domain.provider.revenuecat.RevenueCatPlatformPurchaseProvider_Factory
import com.renvotec.app.data.managers.billing.domain.repository.CombinedOwnerPurchasedProductsRepository_Factory
import com.renvotec.app.data.managers.billing.domain.repository.FirebaseCheckPurchasesRepository_Factory
import com.renvotec.app.data.managers.billing.domain.repository.FirebaseFunctionOwnerPurchasedProductsRepository_Factory
import com.renvotec.app.data.managers.billing.domain.repository.FirebaseMaxUserCountCache
import com.renvotec.app.data.managers.billing.domain.repository.FirestoreOwnerPurchasedProductsRepository_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.FirebaseGetBillingServiceUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.GetBillingServiceUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.SynchronizeOwnerPurchasesUseCase
import com.renvotec.app.data.managers.billing.domain.usecase.google.GooglePlayGetPlansUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.google.GooglePlayRestorePurchaseUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.impl.EnableCanUseCustomColumnsImpl
import com.renvotec.app.data.managers.billing.domain.usecase.impl.EnablePricesUseCaseImpl
import com.renvotec.app.data.managers.billing.domain.usecase.impl.GetBasicSupportInfoUseCaseImpl
import com.renvotec.app.data.managers.billing.domain.usecase.impl.GetBasicSupportInfoUseCaseImpl_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.impl.GetPlanDataUseCaseImpl
import com.renvotec.app.data.managers.billing.domain.usecase.impl.GetPurchasedStateUseCaseImpl
import com.renvotec.app.data.managers.billing.domain.usecase.impl.StubRestorePurchaseUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.impl.StubSynchronizeOwnerPurchasesUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.revenucat.RevenuCatSynchronizeOwnerPurchasesUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.revenucat.RevenueCatGetPurchasedProductsUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.revenuecat.RevenueCatGetPlansUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.revenuecat.RevenueCatRestorePurchaseUseCase_Factory
import com.renvotec.app.data.managers.billing.domain.usecase.stub.StubGetPlansUseCase_Factory
import com.renvotec.app.data.managers.billing.google.GooglePlayBillingCheckManager_Factory
import com.renvotec.app.data.managers.billing.google.GooglePlayBuyProductLauncher_Factory
import com.renvotec.app.data.managers.billing.revenuecat.RevenueCatBillingCheckManager_Factory
import com.renvotec.app.data.managers.billing.revenuecat.RevenueCatBuyProductLauncher_Factory
import com.renvotec.app.data.managers.billing.stub.StubBillingCheckManager_Factory
import com.renvotec.app.data.managers.billing.stub.StubBuyProductLauncher_Factory
import com.renvotec.app.data.managers.firebase.FirebaseUserCollectionPathProviderImpl
import com.renvotec.app.data.managers.impl.FirebaseHasExtraProUsagePermissionProvider
import com.renvotec.app.data.managers.impl.FirebaseHasExtraProUsagePermissionProvider_Factory
import com.renvotec.app.data.managers.impl.GetRestrictionStateUseCaseImpl
import com.renvotec.app.data.managers.impl.GetRestrictionStateUseCaseImpl_Factory
import com.renvotec.app.data.managers.impl.RestrictionProductIdProviderFactoryImpl_Factory
import com.renvotec.app.data.managers.impl.google.GooglePlayGetSubscriptionSupportInfoUseCase_Factory
import com.renvotec.app.data.managers.impl.revenuecat.RevenueCatGetSubscriptionSupportInfoUseCase_Factory
import com.renvotec.app.data.managers.impl.stub.StubGetSubscriptionSupportInfoUseCase_Factory
import com.renvotec.app.data.models.Contragent
import com.renvotec.app.data.models.Document
import com.renvotec.app.data.models.DocumentLines
import com.renvotec.app.data.models.DocumentPayment
import com.renvotec.app.data.models.Expense
import com.renvotec.app.data.models.ExpenseCategory
import com.renvotec.app.data.models.GroupStock
import com.renvotec.app.data.models.GroupStore
import com.renvotec.app.data.models.Measure
import com.renvotec.app.data.models.PrintForm
import com.renvotec.app.data.models.PrintValue
import com.renvotec.app.data.models.Stock
import com.renvotec.app.data.models.Store
import com.renvotec.app.data.models.Tag
import com.renvotec.app.data.models.Tovar
import com.renvotec.app.data.models.TovarCache
import com.renvotec.app.data.models.TovarGroup
import com.renvotec.app.data.models.TovarImage
import com.renvotec.app.data.models.TovarTag
import com.renvotec.app.data.models.backup.BackupOperation
import com.renvotec.app.data.models.backup.DownloadOperation
import com.renvotec.app.data.models.backup.RestoreOperation
import com.renvotec.app.data.models.customcolumns.CustomColumn
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue
import com.renvotec.app.data.models.imports.contras.ContrasLoader
import com.renvotec.app.data.models.imports.stock.ExcelTovarDataLoader
import com.renvotec.app.data.models.imports.stock.TovarLoader
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory
import com.renvotec.app.data.models.reports.ReportDbHelper
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData
import com.renvotec.app.data.models.reports.viewdata.ReportTableViewData
import com.renvotec.app.data.models.stockoperations.DocumentStockManagementStrategy
import com.renvotec.app.data.repos.BackupRepository
import com.renvotec.app.data.repos.TagRepository
import com.renvotec.app.data.repos.TovarCustomListColumnRepository
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository
import com.renvotec.app.di.modules.AppModule
import com.renvotec.app.di.modules.AppModule_ProvideAnalyticsTrackerFactory
import com.renvotec.app.di.modules.AppModule_ProvideAuthorizationStateObserverFactory
import com.renvotec.app.di.modules.AppModule_ProvideBackupRepositoryFactory
import com.renvotec.app.di.modules.AppModule_ProvideBannerFactoryFactory
import com.renvotec.app.di.modules.AppModule_ProvideBreadCrumbsFactory
import com.renvotec.app.di.modules.AppModule_ProvideContextFactory
import com.renvotec.app.di.modules.AppModule_ProvideContrasLoaderFactory
import com.renvotec.app.di.modules.AppModule_ProvideCustomColumnFactory
import com.renvotec.app.di.modules.AppModule_ProvideCustomColumnRepositoryFactory
import com.renvotec.app.di.modules.AppModule_ProvideCustomColumnsExcelNameCheckerFactory
import com.renvotec.app.di.modules.AppModule_ProvideDocumentStockManagementStrategyFactory
import com.renvotec.app.di.modules.AppModule_ProvideEmailHelperFactory
import com.renvotec.app.di.modules.AppModule_ProvideExcelColumnDialogPickerFactory
import com.renvotec.app.di.modules.AppModule_ProvideExportManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideFirebaseAnalyticsTrackerFactory
import com.renvotec.app.di.modules.AppModule_ProvideFirebaseAuthManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideFontManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideGoogleAuthManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideImportManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideLogManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideLoggerAnalyticsTrackerFactory
import com.renvotec.app.di.modules.AppModule_ProvideMainMenuManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvidePasswordManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvidePlatformLocaleProviderFactory
import com.renvotec.app.di.modules.AppModule_ProvidePrefsManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvidePriceManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvidePrintManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvidePrintValueIdObjectsFactoryFactory
import com.renvotec.app.di.modules.AppModule_ProvideReportChartViewDataFactory
import com.renvotec.app.di.modules.AppModule_ProvideReportManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideReportTableViewDataFactory
import com.renvotec.app.di.modules.AppModule_ProvideStockManagerFactory
import com.renvotec.app.di.modules.AppModule_ProvideTagRepositoryFactory
import com.renvotec.app.di.modules.AppModule_ProvideTovarCacheFactory
import com.renvotec.app.di.modules.AppModule_ProvideTovarCustomColumnFactory
import com.renvotec.app.di.modules.AppModule_ProvideTovarCustomColumnRepositoryFactory
import com.renvotec.app.di.modules.AppModule_ProvideTovarCustomColumnValueFactory
import com.renvotec.app.di.modules.AppModule_ProvideTovarCustomListColumnRepositoryFactory
import com.renvotec.app.di.modules.AppModule_ProvideTovarCustomListColumnValueFactory
import com.renvotec.app.di.modules.AppModule_ProvideTovarLoaderFactory
import com.renvotec.app.di.modules.AppModule_ProvideUpdateManagerFactory
import com.renvotec.app.di.modules.BillingModule_Companion_BindGetPlansUseCaseFactoryFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideBillingClientRunnerFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideFirebaseFirestoreFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideFirebaseMaxUserCountCacheFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideFirebaseRemoteConfigFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideFirebaseUserCollectionPathProviderFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideGetPurchasedProductsRepositoryFactoryFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideGetPurchasedProductsUseCaseFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideOwnerPurchasedProductsRepositoryFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvidePurchasesStateUpdatedObserverFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideRestrictionProductIdProviderFactoryFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideRevenueCatProductsRepositoryFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvideSynchronizeOwnerPurchasesUseCaseFactory
import com.renvotec.app.di.modules.BillingModule_Companion_ProvidesBillingCheckManagerFactory
import com.renvotec.app.di.modules.DbModule
import com.renvotec.app.di.modules.DbModule_ProvideDBFactory
import com.renvotec.app.domain.analytics.AnalyticsTracker
import com.renvotec.app.mappers.PlansToCleanSubscriptionItemsMapper
import com.renvotec.app.mappers.PurchasedProductsInfoMapper
import com.renvotec.app.mvp.presenters.BackupListPresenter
import com.renvotec.app.mvp.presenters.BackupSettingsPresenter
import com.renvotec.app.mvp.presenters.CoroutineBackupSettingsPresenter
import com.renvotec.app.mvp.presenters.CoroutinePrintFormPresenter
import com.renvotec.app.mvp.presenters.CustomColumnPresenter
import com.renvotec.app.mvp.presenters.CustomColumnsListPresenter
import com.renvotec.app.mvp.presenters.EmailPresenter
import com.renvotec.app.mvp.presenters.HelpContentPresenter
import com.renvotec.app.mvp.presenters.ReportChartPresenter
import com.renvotec.app.mvp.presenters.ReportExportPresenter
import com.renvotec.app.mvp.presenters.ReportListPresenter
import com.renvotec.app.mvp.presenters.ReportTablePresenter
import com.renvotec.app.mvp.presenters.SelectListFieldsPresenter
import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenter
import com.renvotec.app.mvp.presenters.TovarCustomColumnsListPresenter
import com.renvotec.app.system.EmailHelper
import com.renvotec.app.system.UpdateManager
import com.renvotec.app.ui.activities.MainLayoutActivity
import com.renvotec.app.ui.activities.ReportChartActivity
import com.renvotec.app.ui.activities.ReportTableActivity
import com.renvotec.app.ui.activities.SelectForInventActivity
import com.renvotec.app.ui.activities.editors.CustomColumnActivity
import com.renvotec.app.ui.activities.editors.TovarCustomColumnActivity
import com.renvotec.app.ui.adapters.ExcelColumnListAdapter
import com.renvotec.app.ui.components.dialogs.CustomColumnExcelDialogHandler
import com.renvotec.app.ui.components.dialogs.ExcelColumnDialogPicker
import com.renvotec.app.ui.components.views.customcolumns.DocCustomColumnView
import com.renvotec.app.ui.components.views.customcolumns.TovarCustomColumnView
import com.renvotec.app.ui.components.views.customcolumns.TovarCustomColumnsVisibilitySettingsView
import com.renvotec.app.ui.fragments.LogFragment
import com.renvotec.app.ui.fragments.MenuFragment
import com.renvotec.app.ui.fragments.MenuPresenter
import com.renvotec.app.ui.fragments.lists.ContrasFragment
import com.renvotec.app.ui.fragments.lists.DocumentFragment
import com.renvotec.app.ui.fragments.lists.TovarFragment
import com.renvotec.app.ui.fragments.lists.purchases.PurchasesPresenter
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsFragment
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsPresenter
import com.renvotec.app.ui.fragments.settings.BackupSettingsFragment
import com.renvotec.app.ui.fragments.settings.FileSettingsFragment
import com.renvotec.app.ui.fragments.settings.MinQuantityFragment
import com.renvotec.app.ui.fragments.settings.PriceSettingsPresenter
import com.renvotec.app.ui.fragments.settings.SettingsPresenter
import com.valrarex.filedialog.BreadCrumbs

import dagger.internal.DaggerGenerated
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * Exposes the graph only through builder(); it holds no state of its own. The component that
 * callers use is the AppComponentImpl returned by Builder.build(), not an instance of this class.
 */
@DaggerGenerated
class DaggerAppComponent {

    /**
     * builder() returns a new Builder on every call, so two builds yield two independent graphs,
     * each with its own memoized managers, database helper and billing objects.
     */
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }

    /**
     * Holds the modules until build() runs. Both setters return the same Builder so calls can be
     * chained, and calling a setter again replaces the module given earlier.
     */
    class Builder {
        /**
         * Stays null until appModule() is called; build() refuses to proceed while it is still
         * null, because nearly every provider below takes this module.
         */
        @JvmField
        var appModule: AppModule? = null

        /**
         * Optional: when it is still null at build time, build() stores a default DbModule here
         * before wiring the database helper.
         */
        @JvmField
        var dbModule: DbModule? = null

        /**
         * Preconditions.checkNotNull throws NullPointerException for a null argument, so a missing
         * module fails at this call rather than later inside build().
         */
        fun appModule(appModule: AppModule): Builder {
            this.appModule = Preconditions.checkNotNull(appModule)
            return this
        }

        /**
         * Rejects null the same way as appModule(). Leaving this setter uncalled is allowed
         * because build() supplies a default.
         */
        fun dbModule(dbModule: DbModule): Builder {
            this.dbModule = Preconditions.checkNotNull(dbModule)
            return this
        }

        /**
         * Wires each provider only after the providers it takes exist, so reordering these
         * statements can leave a factory holding an unset reference. The one cycle in the billing
         * graph goes through DelegateFactory placeholders instead. Nothing here calls get() on a
         * provider, so no manager is constructed until a getter or inject method asks for it.
         * Calling build() twice on one Builder yields two components that share the module objects
         * but not their memoized instances.
         */
        fun build(): AppComponent {
            // Throws IllegalStateException naming AppModule when appModule() was never called,
            // before any provider or component object is created.
            Preconditions.checkBuilderRequirement(appModule, AppModule::class.java)
            // The default is written back into the Builder, so a second build() on the same
            // Builder reuses this DbModule instead of creating another one.
            if (dbModule == null) {
                dbModule = DbModule()
            }
            val module = this.appModule
            val databaseModule = this.dbModule
            // Starts empty. Every lateinit field the component reads must be assigned below before
            // return; a field left unset throws UninitializedPropertyAccessException on first use.
            val impl = AppComponentImpl()
            // Memoized, and the same provider object is passed to the database helper, billing
            // client runner, support info use cases, user country provider and banner repository,
            // so all of them receive one Context.
            val contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory(module))
            impl.contextProvider = contextProvider
            // Memoized, so every DbObject injection, backup operation and getStockDbHelper() call
            // receives the same StockDbHelper.
            impl.stockDbHelperProvider = DoubleCheck.provider(DbModule_ProvideDBFactory(databaseModule, contextProvider))
            // Built before the stock manager because the StockManager factory takes this provider.
            // Both are memoized, so the price manager behind the StockManager is the one
            // getPriceManager() returns.
            val priceManagerProvider = DoubleCheck.provider(AppModule_ProvidePriceManagerFactory(module))
            impl.priceManagerProvider = priceManagerProvider
            // Kept in a local because the document stock strategy at the end of build() is made
            // from the same memoized provider.
            val stockManagerProvider = DoubleCheck.provider(AppModule_ProvideStockManagerFactory(module, priceManagerProvider))
            impl.stockManagerProvider = stockManagerProvider
            // Kept in a local because the ImportManager factory takes it, so the import manager
            // and getTovarLoader() share one TovarLoader.
            val tovarLoaderProvider = DoubleCheck.provider(AppModule_ProvideTovarLoaderFactory(module))
            impl.tovarLoaderProvider = tovarLoaderProvider
            // These providers need only the module and are each memoized, so getters and inject
            // methods receive the same instance on every call.
            impl.contrasLoaderProvider = DoubleCheck.provider(AppModule_ProvideContrasLoaderFactory(module))
            impl.reportManagerProvider = DoubleCheck.provider(AppModule_ProvideReportManagerFactory(module))
            impl.prefsManagerProvider = DoubleCheck.provider(AppModule_ProvidePrefsManagerFactory(module))
            impl.logManagerProvider = DoubleCheck.provider(AppModule_ProvideLogManagerFactory(module))
            impl.updateManagerProvider = DoubleCheck.provider(AppModule_ProvideUpdateManagerFactory(module))
            // Kept in a local because both the FirebaseAuthManager and the GoogleRestDriveManager
            // factories take it, so both build on one GoogleAuthManager.
            val googleAuthManagerProvider = DoubleCheck.provider(AppModule_ProvideGoogleAuthManagerFactory(module))
            impl.googleAuthManagerProvider = googleAuthManagerProvider
            impl.firebaseAuthManagerProvider =
                DoubleCheck.provider(AppModule_ProvideFirebaseAuthManagerFactory(module, googleAuthManagerProvider))
            // Like the managers above, each of these needs only the module (the import manager
            // also takes the tovar loader) and is memoized, so a caller never gets a second copy.
            impl.passwordManagerProvider = DoubleCheck.provider(AppModule_ProvidePasswordManagerFactory(module))
            impl.fontManagerProvider = DoubleCheck.provider(AppModule_ProvideFontManagerFactory(module))
            impl.tovarCacheProvider = DoubleCheck.provider(AppModule_ProvideTovarCacheFactory(module))
            impl.exportManagerProvider = DoubleCheck.provider(AppModule_ProvideExportManagerFactory(module))
            impl.importManagerProvider =
                DoubleCheck.provider(AppModule_ProvideImportManagerFactory(module, tovarLoaderProvider))
            impl.printManagerProvider = DoubleCheck.provider(AppModule_ProvidePrintManagerFactory(module))
            impl.mainMenuManagerProvider = DoubleCheck.provider(AppModule_ProvideMainMenuManagerFactory(module))
            // Memoized, so the TovarCustomColumn returned by getTovarCustomColumn(), set on
            // TovarCustomColumnPresenter.customColumn and set on
            // TovarCustomColumnRepository.currentColumn is one object; a change through any of
            // them is seen by the others.
            impl.tovarCustomColumnProvider = DoubleCheck.provider(AppModule_ProvideTovarCustomColumnFactory(module))
            // Memoized, so getTovarCustomColumnValue() and
            // TovarCustomColumnRepository.currentValue refer to the same object.
            impl.tovarCustomColumnValueProvider =
                DoubleCheck.provider(AppModule_ProvideTovarCustomColumnValueFactory(module))
            // Kept in a local because the Excel column name validator built further down takes it
            // together with the tovar custom column repository.
            val customColumnRepositoryProvider =
                DoubleCheck.provider(AppModule_ProvideCustomColumnRepositoryFactory(module))
            impl.customColumnRepositoryProvider = customColumnRepositoryProvider
            impl.printValueIdObjectsFactoryProvider =
                DoubleCheck.provider(AppModule_ProvidePrintValueIdObjectsFactoryFactory(module))
            // Kept in a local for the same validator; both repositories reach it through these
            // memoized providers, so the validator sees the instances the presenters use.
            val tovarCustomColumnRepositoryProvider =
                DoubleCheck.provider(AppModule_ProvideTovarCustomColumnRepositoryFactory(module))
            impl.tovarCustomColumnRepositoryProvider = tovarCustomColumnRepositoryProvider
            impl.tagRepositoryProvider = DoubleCheck.provider(AppModule_ProvideTagRepositoryFactory(module))
            // Kept in a local because the list column repository factory takes it;
            // getTovarCustomListColumnValue() therefore returns the value that repository was
            // built with.
            val tovarCustomListColumnValueProvider =
                DoubleCheck.provider(AppModule_ProvideTovarCustomListColumnValueFactory(module))
            impl.tovarCustomListColumnValueProvider = tovarCustomListColumnValueProvider
            impl.tovarCustomListColumnRepositoryProvider = DoubleCheck.provider(
                AppModule_ProvideTovarCustomListColumnRepositoryFactory(module, tovarCustomListColumnValueProvider)
            )
            // Obtained through create() and not memoized here; the banner fetcher further down
            // calls create() again, so the two do not share this provider object.
            val remoteConfigFactory = BillingModule_Companion_ProvideFirebaseRemoteConfigFactory.create()
            // Memoized, so one GetBillingServiceUseCase instance is handed to the creator below
            // and to every creator billingServiceFactory() builds later.
            val getBillingServiceUseCaseProvider =
                DoubleCheck.provider(FirebaseGetBillingServiceUseCase_Factory(remoteConfigFactory))
            impl.getBillingServiceUseCaseProvider = getBillingServiceUseCaseProvider
            // A placeholder: the GetBillingServiceFactory depends, through the creator, on
            // providers that themselves take this provider. The placeholder breaks the cycle and
            // is bound to its real target only near the end of build(). A get() on it before that
            // throws IllegalStateException.
            impl.getPlansUseCaseProvider = DelegateFactory<GetBillingServiceFactory>()
            // Derived from the placeholder, so it only works once the delegate is bound. It is
            // shared by the Google Play and RevenueCat plans use cases.
            impl.productsFullInfoRepositoryFactoryProvider =
                BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory(impl.getPlansUseCaseProvider)
            impl.googlePlayGetPlansUseCaseProvider = GooglePlayGetPlansUseCase_Factory(
                ActivePlanTypeContainerProvider_Factory.create(),
                impl.productsFullInfoRepositoryFactoryProvider
            )
            // Not wrapped in DoubleCheck; the same factory object goes to four Google Play
            // providers, but each get() asks BillingModule again.
            impl.billingClientRunnerProvider = BillingModule_Companion_ProvideBillingClientRunnerFactory(contextProvider)
            impl.getPurchasedProductsRepositoryFactoryProvider =
                BillingModule_Companion_ProvideGetPurchasedProductsRepositoryFactoryFactory(impl.getPlansUseCaseProvider)
            impl.googlePlayProductsFullInfoRepositoryFactoryProvider = GooglePlayGetProductsFullInfoRepositoryFactory_Factory(
                ActivePlanTypeContainerProvider_Factory.create(),
                impl.billingClientRunnerProvider,
                impl.getPurchasedProductsRepositoryFactoryProvider
            )
            // Passed to both the Google Play purchased products repository factory and the Google
            // Play billing check manager.
            impl.googlePlayPlatformPurchaseProvider =
                GooglePlayPlatformPurchaseProvider_Factory(impl.billingClientRunnerProvider)
            impl.googlePlayPurchasedProductsRepositoryFactoryProvider = GooglePlayGetPurchasedProductsRepositoryFactory_Factory(
                impl.googlePlayPlatformPurchaseProvider,
                ActivePlanTypeContainerProvider_Factory.create(),
                DeprecatedPlanTypeContainerProvider_Factory.create()
            )
            impl.googlePlayBuyProductLauncherProvider = GooglePlayBuyProductLauncher_Factory(impl.billingClientRunnerProvider)
            // Both Firestore and the user collection path provider come from fresh create() calls,
            // and the result is not memoized, so each get() builds a new permission provider.
            impl.hasExtraProUsagePermissionProvider = FirebaseHasExtraProUsagePermissionProvider_Factory(
                BillingModule_Companion_ProvideFirebaseFirestoreFactory.create(),
                BillingModule_Companion_ProvideFirebaseUserCollectionPathProviderFactory.create()
            )
            // A second placeholder, needed because the restriction state use case below, and
            // everything built on it, takes a purchased products use case that itself is derived
            // from the GetBillingServiceFactory. It is bound further down, after the billing
            // factory delegate.
            impl.getPurchasedProductsUseCaseProvider = DelegateFactory<GetPurchasedProductsUseCase>()
            // Also derived from the GetBillingServiceFactory placeholder, so it resolves only
            // after that delegate is bound.
            impl.restrictionProductIdProviderFactoryProvider =
                BillingModule_Companion_ProvideRestrictionProductIdProviderFactoryFactory(impl.getPlansUseCaseProvider)
            // Used only to feed the two checkers below. The public getRestrictionStateUseCase()
            // does not read this provider; it builds its use case by hand through
            // restrictionStateUseCase().
            impl.getRestrictionStateUseCaseProvider = GetRestrictionStateUseCaseImpl_Factory(
                impl.hasExtraProUsagePermissionProvider,
                impl.getPurchasedProductsUseCaseProvider,
                impl.restrictionProductIdProviderFactoryProvider,
                ActivePlanTypeContainerProvider_Factory.create()
            )
            // Both checkers take the same restriction state factory, which is unscoped, so each
            // checker obtains its own GetRestrictionStateUseCaseImpl.
            impl.enablePricesPurchasedProductsCheckerProvider =
                EnablePricesPurchasedProductsChecker_Factory(impl.getRestrictionStateUseCaseProvider)
            impl.checkUseCustomColumnsCheckerProvider =
                CheckUseCustomColumnsChecker_Factory(impl.getRestrictionStateUseCaseProvider)
            // This combined checker is passed to both the Google Play and the RevenueCat billing
            // check managers.
            impl.billingPurchasesCheckerProvider = CommonBillingPurchasesChecker_Factory(
                impl.enablePricesPurchasedProductsCheckerProvider,
                impl.checkUseCustomColumnsCheckerProvider
            )
            impl.googlePlayBillingCheckManagerProvider = GooglePlayBillingCheckManager_Factory(
                impl.billingClientRunnerProvider,
                impl.billingPurchasesCheckerProvider,
                impl.googlePlayPlatformPurchaseProvider
            )
            // Memoized, so the support info provider, the owner purchases repository, the
            // RevenueCat check manager, the RevenueCat synchronize use case and
            // getAuthorizationStateObserver() all share one observer.
            val authorizationStateObserverProvider = DoubleCheck.provider(
                AppModule_ProvideAuthorizationStateObserverFactory(module, AuthorizationStateObserverImpl_Factory.create())
            )
            impl.authorizationStateObserverProvider = authorizationStateObserverProvider
            // These two factories are unscoped, so each get() produces a new support info chain
            // built on the shared observer.
            impl.supportInfoProviderFactory = SupportInfoProviderImpl_Factory(authorizationStateObserverProvider)
            impl.basicSupportInfoUseCaseProvider = GetBasicSupportInfoUseCaseImpl_Factory(impl.supportInfoProviderFactory)
            impl.googlePlaySubscriptionSupportInfoUseCaseProvider = GooglePlayGetSubscriptionSupportInfoUseCase_Factory(
                contextProvider,
                impl.getPurchasedProductsUseCaseProvider,
                impl.basicSupportInfoUseCaseProvider
            )
            // Memoized, so the purchases check repository, the RevenueCat check manager and
            // getFirebaseMaxUserCountCache() use the same cache.
            val maxUserCountCacheProvider =
                DoubleCheck.provider(BillingModule_Companion_ProvideFirebaseMaxUserCountCacheFactory.create())
            impl.maxUserCountCacheProvider = maxUserCountCacheProvider
            impl.checkPurchasesRepositoryProvider = FirebaseCheckPurchasesRepository_Factory(maxUserCountCacheProvider)
            // Combines the purchases check repository, the shared authorization observer and the
            // active and deprecated plan type containers.
            impl.functionOwnerPurchasedProductsRepositoryProvider = FirebaseFunctionOwnerPurchasedProductsRepository_Factory(
                impl.checkPurchasesRepositoryProvider,
                authorizationStateObserverProvider,
                ActivePlanTypeContainerProvider_Factory.create(),
                DeprecatedPlanTypeContainerProvider_Factory.create()
            )
            impl.firestoreOwnerPurchasedProductsRepositoryProvider = FirestoreOwnerPurchasedProductsRepository_Factory(
                ActivePlanTypeContainerProvider_Factory.create(),
                DeprecatedPlanTypeContainerProvider_Factory.create()
            )
            // This one provider is passed to all three billing service factories, so every backend
            // reads owner purchases through the same two repositories.
            impl.combinedOwnerPurchasedProductsRepositoryProvider = CombinedOwnerPurchasedProductsRepository_Factory(
                impl.functionOwnerPurchasedProductsRepositoryProvider,
                impl.firestoreOwnerPurchasedProductsRepositoryProvider
            )
            // The Google Play backend bundle: plans, products info, purchased products,
            // restriction ids, purchase launch, billing check, support info, synchronization,
            // restore and owner purchases. None of these is memoized here.
            impl.googlePlayBillingServiceFactoryProvider = GooglePlayGetBillingServiceFactory_Factory(
                impl.googlePlayGetPlansUseCaseProvider,
                impl.googlePlayProductsFullInfoRepositoryFactoryProvider,
                impl.googlePlayPurchasedProductsRepositoryFactoryProvider,
                RestrictionProductIdProviderFactoryImpl_Factory.create(),
                impl.googlePlayBuyProductLauncherProvider,
                impl.googlePlayBillingCheckManagerProvider,
                impl.googlePlaySubscriptionSupportInfoUseCaseProvider,
                StubSynchronizeOwnerPurchasesUseCase_Factory.create(),
                GooglePlayRestorePurchaseUseCase_Factory.create(),
                impl.combinedOwnerPurchasedProductsRepositoryProvider
            )
            // The stub backend is built only from stub factories plus the shared restriction id
            // factory, support info and owner purchases repository.
            impl.stubGetPlansUseCaseProvider = StubGetPlansUseCase_Factory(ActivePlanTypeContainerProvider_Factory.create())
            impl.stubProductsFullInfoRepositoryFactoryProvider =
                StubGetProductsFullInfoRepositoryFactory_Factory(ActivePlanTypeContainerProvider_Factory.create())
            impl.stubSubscriptionSupportInfoUseCaseProvider =
                StubGetSubscriptionSupportInfoUseCase_Factory(impl.basicSupportInfoUseCaseProvider)
            // The stub bundle takes the same nine kinds of providers the Google Play bundle does,
            // apart from a separate purchased products repository factory.
            impl.stubBillingServiceFactoryProvider = StubGetBillingServiceFactory_Factory(
                impl.stubGetPlansUseCaseProvider,
                impl.stubProductsFullInfoRepositoryFactoryProvider,
                RestrictionProductIdProviderFactoryImpl_Factory.create(),
                StubBuyProductLauncher_Factory.create(),
                StubBillingCheckManager_Factory.create(),
                impl.stubSubscriptionSupportInfoUseCaseProvider,
                StubSynchronizeOwnerPurchasesUseCase_Factory.create(),
                StubRestorePurchaseUseCase_Factory.create(),
                impl.combinedOwnerPurchasedProductsRepositoryProvider
            )
            // One mapper factory is handed to five RevenueCat providers: the platform purchase
            // provider, the purchased products repository factory, and the synchronize, restore
            // and purchased products use cases.
            impl.revenueCatCustomerInfoMapperProvider = RevenueCatCustomerInfoMapper_Factory(
                ActivePlanTypeContainerProvider_Factory.create(),
                DeprecatedPlanTypeContainerProvider_Factory.create()
            )
            impl.revenueCatPlatformPurchaseProvider =
                RevenueCatPlatformPurchaseProvider_Factory(impl.revenueCatCustomerInfoMapperProvider)
            impl.revenueCatPurchasedProductsRepositoryFactoryProvider = RevenueCatGetPurchasedProductsRepositoryFactory_Factory(
                impl.revenueCatPlatformPurchaseProvider,
                impl.revenueCatCustomerInfoMapperProvider
            )
            // Memoized, so the RevenueCat check manager and the synchronize, restore and purchased
            // products use cases all receive one observer object.
            val purchasesStateUpdatedObserverProvider =
                DoubleCheck.provider(BillingModule_Companion_ProvidePurchasesStateUpdatedObserverFactory.create())
            impl.purchasesStateUpdatedObserverProvider = purchasesStateUpdatedObserverProvider
            // Memoized and shared by the RevenueCat check manager and the RevenueCat products info
            // repository factory.
            val revenueCatProductsRepositoryProvider =
                DoubleCheck.provider(BillingModule_Companion_ProvideRevenueCatProductsRepositoryFactory.create())
            impl.revenueCatProductsRepositoryProvider = revenueCatProductsRepositoryProvider
            impl.userCountryProviderFactory = UserCountryProviderImpl_Factory(contextProvider)
            // Takes seven providers, including the shared observers, the memoized products
            // repository and the max user count cache.
            impl.revenueCatBillingCheckManagerProvider = RevenueCatBillingCheckManager_Factory(
                contextProvider,
                authorizationStateObserverProvider,
                impl.billingPurchasesCheckerProvider,
                purchasesStateUpdatedObserverProvider,
                revenueCatProductsRepositoryProvider,
                impl.userCountryProviderFactory,
                maxUserCountCacheProvider
            )
            // Uses the products info factory derived from the placeholder, not the
            // RevenueCat-specific factory built next.
            impl.revenueCatGetPlansUseCaseProvider = RevenueCatGetPlansUseCase_Factory(
                ActivePlanTypeContainerProvider_Factory.create(),
                impl.productsFullInfoRepositoryFactoryProvider
            )
            impl.revenueCatProductsFullInfoRepositoryFactoryProvider = RevenueCatGetProductsFullInfoRepositoryFactory_Factory(
                ActivePlanTypeContainerProvider_Factory.create(),
                revenueCatProductsRepositoryProvider
            )
            impl.revenueCatSubscriptionSupportInfoUseCaseProvider = RevenueCatGetSubscriptionSupportInfoUseCase_Factory(
                contextProvider,
                impl.getPurchasedProductsUseCaseProvider,
                impl.basicSupportInfoUseCaseProvider
            )
            impl.revenueCatSynchronizeOwnerPurchasesUseCaseProvider = RevenuCatSynchronizeOwnerPurchasesUseCase_Factory(
                authorizationStateObserverProvider,
                purchasesStateUpdatedObserverProvider,
                impl.productsFullInfoRepositoryFactoryProvider,
                impl.revenueCatCustomerInfoMapperProvider
            )
            impl.revenueCatRestorePurchaseUseCaseProvider = RevenueCatRestorePurchaseUseCase_Factory(
                purchasesStateUpdatedObserverProvider,
                impl.revenueCatCustomerInfoMapperProvider
            )
            // Memoized and derived from the GetBillingServiceFactory placeholder, so its first
            // get() requires the delegate to be bound already.
            val ownerPurchasedProductsRepositoryProvider = DoubleCheck.provider(
                BillingModule_Companion_ProvideOwnerPurchasedProductsRepositoryFactory(impl.getPlansUseCaseProvider)
            )
            impl.ownerPurchasedProductsRepositoryProvider = ownerPurchasedProductsRepositoryProvider
            impl.revenueCatGetPurchasedProductsUseCaseProvider = RevenueCatGetPurchasedProductsUseCase_Factory(
                purchasesStateUpdatedObserverProvider,
                ownerPurchasedProductsRepositoryProvider,
                impl.revenueCatCustomerInfoMapperProvider
            )
            // The RevenueCat bundle; unlike the other two, it also carries its own purchased
            // products use case.
            impl.revenueCatBillingServiceFactoryProvider = RevenueCatGetBillingServiceFactory_Factory(
                impl.revenueCatPurchasedProductsRepositoryFactoryProvider,
                impl.revenueCatBillingCheckManagerProvider,
                impl.revenueCatGetPlansUseCaseProvider,
                impl.revenueCatProductsFullInfoRepositoryFactoryProvider,
                RestrictionProductIdProviderFactoryImpl_Factory.create(),
                RevenueCatBuyProductLauncher_Factory.create(),
                impl.revenueCatSubscriptionSupportInfoUseCaseProvider,
                impl.revenueCatSynchronizeOwnerPurchasesUseCaseProvider,
                impl.revenueCatRestorePurchaseUseCaseProvider,
                impl.revenueCatGetPurchasedProductsUseCaseProvider,
                impl.combinedOwnerPurchasedProductsRepositoryProvider
            )
            // The three backend factories are passed as providers, not instances, so no backend
            // bundle is built here. The cast turns the memoized untyped provider into the type the
            // creator expects.
            impl.billingServiceFactoryCreatorProvider = CommonGetBillingServiceFactoryCreator_Factory(
                getBillingServiceUseCaseProvider as Provider<GetBillingServiceUseCase>,
                impl.googlePlayBillingServiceFactoryProvider,
                impl.stubBillingServiceFactoryProvider,
                impl.revenueCatBillingServiceFactoryProvider
            )
            // The binding factory is not wrapped in DoubleCheck, so each get() through the
            // delegate goes back to the BillingModule function with the creator provider.
            val billingServiceFactoryDelegate = impl.getPlansUseCaseProvider
            val bindBillingServiceFactory =
                BillingModule_Companion_BindGetPlansUseCaseFactoryFactory(impl.billingServiceFactoryCreatorProvider)
            // a delegate factory may be bound only once
            billingServiceFactoryDelegate.setDelegatedProvider(bindBillingServiceFactory)
            // Memoized before being bound to the second placeholder. After the first get(),
            // getPurchasedProductsUseCase(), restrictionStateUseCase() and the restriction state
            // factory all receive that one cached use case.
            val purchasedProductsUseCaseDelegate = impl.getPurchasedProductsUseCaseProvider
            val purchasedProductsUseCaseProvider = DoubleCheck.provider(
                BillingModule_Companion_ProvideGetPurchasedProductsUseCaseFactory(impl.getPlansUseCaseProvider)
            )
            purchasedProductsUseCaseDelegate.setDelegatedProvider(purchasedProductsUseCaseProvider)
            // Both the check manager and the synchronize use case are memoized and resolve through
            // the bound delegate, so their first get() triggers the full billing chain once.
            impl.billingCheckManagerProvider = DoubleCheck.provider(
                BillingModule_Companion_ProvidesBillingCheckManagerFactory(impl.getPlansUseCaseProvider)
            )
            impl.synchronizeOwnerPurchasesUseCaseProvider = DoubleCheck.provider(
                BillingModule_Companion_ProvideSynchronizeOwnerPurchasesUseCaseFactory(impl.getPlansUseCaseProvider)
            )
            // Memoized and built from the memoized stock manager, so Document and DocumentLines
            // injections share one strategy instance.
            impl.documentStockManagementStrategyProvider = DoubleCheck.provider(
                AppModule_ProvideDocumentStockManagementStrategyFactory(module, stockManagerProvider)
            )
            impl.breadCrumbsProvider = DoubleCheck.provider(AppModule_ProvideBreadCrumbsFactory(module))
            // Unscoped, and it gets its own remote config provider from create().
            impl.bannerFetcherProvider =
                FirebaseBannerFetcher_Factory(BillingModule_Companion_ProvideFirebaseRemoteConfigFactory.create())
            // Memoized and passed to the banner repository together with the shared Context
            // provider.
            val platformLocaleProviderProvider = DoubleCheck.provider(
                AppModule_ProvidePlatformLocaleProviderFactory(module, AndroidPlatformLocaleProvider_Factory.create())
            )
            impl.platformLocaleProviderProvider = platformLocaleProviderProvider
            impl.bannerRepositoryProvider = FirebaseBannerRepository_Factory(
                impl.bannerFetcherProvider,
                platformLocaleProviderProvider,
                contextProvider
            )
            impl.firebaseBannerFactoryProvider = FirebaseBannerFactory_Factory(impl.bannerRepositoryProvider)
            // The Firebase banner factory is unscoped, but the module result is memoized, so
            // MenuPresenter and the plans data use case share one BannerFactory.
            impl.bannerFactoryProvider =
                DoubleCheck.provider(AppModule_ProvideBannerFactoryFactory(module, impl.firebaseBannerFactoryProvider))
            // Both trackers are unscoped and handed to the module, whose result is memoized; each
            // analytics injection gets that one tracker.
            impl.firebaseAnalyticsTrackerProvider = AppModule_ProvideFirebaseAnalyticsTrackerFactory(module)
            impl.loggerAnalyticsTrackerProvider = AppModule_ProvideLoggerAnalyticsTrackerFactory(module)
            impl.analyticsTrackerProvider = DoubleCheck.provider(
                AppModule_ProvideAnalyticsTrackerFactory(
                    module,
                    impl.firebaseAnalyticsTrackerProvider,
                    impl.loggerAnalyticsTrackerProvider
                )
            )
            impl.backupRepositoryProvider = DoubleCheck.provider(AppModule_ProvideBackupRepositoryFactory(module))
            impl.reportTableViewDataProvider = DoubleCheck.provider(AppModule_ProvideReportTableViewDataFactory(module))
            // Built from the two memoized column repositories; the dialog picker below takes this
            // validator, so pickers and presenters check names against the same instance.
            val excelColumnNameValidatorProvider = DoubleCheck.provider(
                AppModule_ProvideCustomColumnsExcelNameCheckerFactory(
                    module,
                    tovarCustomColumnRepositoryProvider,
                    customColumnRepositoryProvider
                )
            )
            impl.excelColumnNameValidatorProvider = excelColumnNameValidatorProvider
            impl.excelColumnDialogPickerProvider = DoubleCheck.provider(
                AppModule_ProvideExcelColumnDialogPickerFactory(module, excelColumnNameValidatorProvider)
            )
            impl.emailHelperProvider = DoubleCheck.provider(AppModule_ProvideEmailHelperFactory(module))
            impl.customColumnProvider = DoubleCheck.provider(AppModule_ProvideCustomColumnFactory(module))
            impl.reportChartViewDataProvider = DoubleCheck.provider(AppModule_ProvideReportChartViewDataFactory(module))
            // The subscription manager is memoized; the remote config and restriction managers built
            // over it are too. The purchase handlers are unscoped.
            val subscriptionManagerProvider = DoubleCheck.provider(AppModule_ProvideSubscriptionManagerFactory(module))
            impl.remoteConfigManagerProvider =
                DoubleCheck.provider(AppModule_ProvideRemoteConfigManagerFactory(module, subscriptionManagerProvider))
            impl.restrictionManagerProvider =
                DoubleCheck.provider(AppModule_ProvideRestrictionManagerFactory(module, subscriptionManagerProvider))
            impl.subscriptionManagerProvider = subscriptionManagerProvider
            // Memoized and made from the same GoogleAuthManager provider, so both Drive presenters
            // get a drive manager and an auth manager that belong together.
            impl.googleRestDriveManagerProvider =
                DoubleCheck.provider(AppModule_ProvideGoogleRestDriveManagerFactory(module, googleAuthManagerProvider))
            impl.contrasPurchaseHandlerProvider = AppModule_ProvideContrasPurchaseHandlerFactory(module)
            impl.storePurchaseHandlerProvider = AppModule_ProvideStorePurchaseHandlerFactory(module)
            // This one unscoped provider serves both Complete1Purchase and Complete1Subscription,
            // and each injection makes its own get() call.
            impl.complete1PurchaseHandlerProvider = AppModule_ProvideComplete1PurchaseHandlerFactory(module)
            impl.pricePurchaseHandlerProvider = AppModule_ProvidePricePurchaseHandlerFactory(module)
            // Returned as the AppComponent interface; the fields it reads have all been assigned
            // above.
            return impl
        }
    }

    /**
     * Fields are lateinit and assigned only by Builder.build(), so an instance made any other way
     * throws on first use. Most fields are typed Provider<*>, so every read casts the result; a
     * null or mismatched value makes the cast throw. Memoized providers return one instance for
     * this component, while unscoped ones are asked again on every call.
     */
    class AppComponentImpl : AppComponent {
        /**
         * Fields typed as concrete factory classes hold unscoped billing and banner factories;
         * fields typed Provider<*> mostly hold memoized wrappers.
         */
        lateinit var tovarCustomListColumnRepositoryProvider: Provider<*>
        lateinit var breadCrumbsProvider: Provider<*>
        lateinit var getBillingServiceUseCaseProvider: Provider<*>
        lateinit var bannerFetcherProvider: FirebaseBannerFetcher_Factory
        /**
         * Holds the GetBillingServiceFactory placeholder bound at the end of build(); several
         * billing providers read through it.
         */
        lateinit var getPlansUseCaseProvider: DelegateFactory<GetBillingServiceFactory>
        lateinit var platformLocaleProviderProvider: Provider<*>
        lateinit var productsFullInfoRepositoryFactoryProvider: BillingModule_Companion_ProvideGetProductsFullInfoRepositoryFactoryFactory
        lateinit var bannerRepositoryProvider: FirebaseBannerRepository_Factory
        lateinit var googlePlayGetPlansUseCaseProvider: GooglePlayGetPlansUseCase_Factory
        lateinit var firebaseBannerFactoryProvider: FirebaseBannerFactory_Factory
        lateinit var billingClientRunnerProvider: BillingModule_Companion_ProvideBillingClientRunnerFactory
        lateinit var bannerFactoryProvider: Provider<*>
        lateinit var getPurchasedProductsRepositoryFactoryProvider: BillingModule_Companion_ProvideGetPurchasedProductsRepositoryFactoryFactory
        lateinit var firebaseAnalyticsTrackerProvider: AppModule_ProvideFirebaseAnalyticsTrackerFactory
        lateinit var googlePlayProductsFullInfoRepositoryFactoryProvider: GooglePlayGetProductsFullInfoRepositoryFactory_Factory
        lateinit var loggerAnalyticsTrackerProvider: AppModule_ProvideLoggerAnalyticsTrackerFactory
        lateinit var googlePlayPlatformPurchaseProvider: GooglePlayPlatformPurchaseProvider_Factory
        lateinit var analyticsTrackerProvider: Provider<*>
        lateinit var googlePlayPurchasedProductsRepositoryFactoryProvider: GooglePlayGetPurchasedProductsRepositoryFactory_Factory
        lateinit var backupRepositoryProvider: Provider<*>
        lateinit var googlePlayBuyProductLauncherProvider: GooglePlayBuyProductLauncher_Factory
        lateinit var reportTableViewDataProvider: Provider<*>
        lateinit var hasExtraProUsagePermissionProvider: FirebaseHasExtraProUsagePermissionProvider_Factory
        lateinit var excelColumnNameValidatorProvider: Provider<*>
        /**
         * Placeholder for the purchased products use case; build() binds it to a memoized
         * provider, so reads return one cached use case.
         */
        lateinit var getPurchasedProductsUseCaseProvider: DelegateFactory<GetPurchasedProductsUseCase>
        lateinit var excelColumnDialogPickerProvider: Provider<*>
        lateinit var restrictionProductIdProviderFactoryProvider: BillingModule_Companion_ProvideRestrictionProductIdProviderFactoryFactory
        lateinit var emailHelperProvider: Provider<*>
        lateinit var getRestrictionStateUseCaseProvider: GetRestrictionStateUseCaseImpl_Factory
        lateinit var customColumnProvider: Provider<*>
        lateinit var enablePricesPurchasedProductsCheckerProvider: EnablePricesPurchasedProductsChecker_Factory
        lateinit var reportChartViewDataProvider: Provider<*>
        lateinit var checkUseCustomColumnsCheckerProvider: CheckUseCustomColumnsChecker_Factory
        lateinit var billingPurchasesCheckerProvider: CommonBillingPurchasesChecker_Factory
        lateinit var googlePlayBillingCheckManagerProvider: GooglePlayBillingCheckManager_Factory
        lateinit var authorizationStateObserverProvider: Provider<*>
        lateinit var supportInfoProviderFactory: SupportInfoProviderImpl_Factory
        lateinit var basicSupportInfoUseCaseProvider: GetBasicSupportInfoUseCaseImpl_Factory
        lateinit var googlePlaySubscriptionSupportInfoUseCaseProvider: GooglePlayGetSubscriptionSupportInfoUseCase_Factory
        lateinit var maxUserCountCacheProvider: Provider<*>
        lateinit var checkPurchasesRepositoryProvider: FirebaseCheckPurchasesRepository_Factory
        lateinit var functionOwnerPurchasedProductsRepositoryProvider: FirebaseFunctionOwnerPurchasedProductsRepository_Factory
        lateinit var contextProvider: Provider<*>
        lateinit var firestoreOwnerPurchasedProductsRepositoryProvider: FirestoreOwnerPurchasedProductsRepository_Factory
        lateinit var stockDbHelperProvider: Provider<*>
        lateinit var combinedOwnerPurchasedProductsRepositoryProvider: CombinedOwnerPurchasedProductsRepository_Factory
        lateinit var priceManagerProvider: Provider<*>
        lateinit var googlePlayBillingServiceFactoryProvider: GooglePlayGetBillingServiceFactory_Factory
        lateinit var stockManagerProvider: Provider<*>
        lateinit var stubGetPlansUseCaseProvider: StubGetPlansUseCase_Factory
        lateinit var tovarLoaderProvider: Provider<*>
        lateinit var stubProductsFullInfoRepositoryFactoryProvider: StubGetProductsFullInfoRepositoryFactory_Factory
        lateinit var contrasLoaderProvider: Provider<*>
        lateinit var stubSubscriptionSupportInfoUseCaseProvider: StubGetSubscriptionSupportInfoUseCase_Factory
        lateinit var reportManagerProvider: Provider<*>
        lateinit var stubBillingServiceFactoryProvider: StubGetBillingServiceFactory_Factory
        lateinit var prefsManagerProvider: Provider<*>
        lateinit var revenueCatCustomerInfoMapperProvider: RevenueCatCustomerInfoMapper_Factory
        lateinit var logManagerProvider: Provider<*>
        lateinit var revenueCatPlatformPurchaseProvider: RevenueCatPlatformPurchaseProvider_Factory
        lateinit var updateManagerProvider: Provider<*>
        lateinit var revenueCatPurchasedProductsRepositoryFactoryProvider: RevenueCatGetPurchasedProductsRepositoryFactory_Factory
        lateinit var googleAuthManagerProvider: Provider<*>
        lateinit var purchasesStateUpdatedObserverProvider: Provider<*>
        lateinit var firebaseAuthManagerProvider: Provider<*>
        lateinit var revenueCatProductsRepositoryProvider: Provider<*>
        lateinit var passwordManagerProvider: Provider<*>
        lateinit var userCountryProviderFactory: UserCountryProviderImpl_Factory
        lateinit var fontManagerProvider: Provider<*>
        lateinit var revenueCatBillingCheckManagerProvider: RevenueCatBillingCheckManager_Factory
        lateinit var tovarCacheProvider: Provider<*>
        lateinit var revenueCatGetPlansUseCaseProvider: RevenueCatGetPlansUseCase_Factory
        lateinit var exportManagerProvider: Provider<*>
        lateinit var revenueCatProductsFullInfoRepositoryFactoryProvider: RevenueCatGetProductsFullInfoRepositoryFactory_Factory
        lateinit var importManagerProvider: Provider<*>
        lateinit var revenueCatSubscriptionSupportInfoUseCaseProvider: RevenueCatGetSubscriptionSupportInfoUseCase_Factory
        lateinit var printManagerProvider: Provider<*>
        lateinit var revenueCatSynchronizeOwnerPurchasesUseCaseProvider: RevenuCatSynchronizeOwnerPurchasesUseCase_Factory
        lateinit var mainMenuManagerProvider: Provider<*>
        lateinit var revenueCatRestorePurchaseUseCaseProvider: RevenueCatRestorePurchaseUseCase_Factory
        lateinit var tovarCustomColumnProvider: Provider<*>
        lateinit var ownerPurchasedProductsRepositoryProvider: Provider<*>
        lateinit var tovarCustomColumnValueProvider: Provider<*>
        lateinit var revenueCatGetPurchasedProductsUseCaseProvider: RevenueCatGetPurchasedProductsUseCase_Factory
        lateinit var customColumnRepositoryProvider: Provider<*>
        lateinit var revenueCatBillingServiceFactoryProvider: RevenueCatGetBillingServiceFactory_Factory
        lateinit var printValueIdObjectsFactoryProvider: Provider<*>
        lateinit var billingServiceFactoryCreatorProvider: CommonGetBillingServiceFactoryCreator_Factory
        lateinit var tovarCustomColumnRepositoryProvider: Provider<*>
        lateinit var billingCheckManagerProvider: Provider<*>
        lateinit var tagRepositoryProvider: Provider<*>
        lateinit var synchronizeOwnerPurchasesUseCaseProvider: Provider<*>
        lateinit var tovarCustomListColumnValueProvider: Provider<*>
        lateinit var documentStockManagementStrategyProvider: Provider<*>
        lateinit var subscriptionManagerProvider: Provider<*>
        lateinit var remoteConfigManagerProvider: Provider<*>
        lateinit var restrictionManagerProvider: Provider<*>
        lateinit var googleRestDriveManagerProvider: Provider<*>
        lateinit var contrasPurchaseHandlerProvider: Provider<*>
        lateinit var storePurchaseHandlerProvider: Provider<*>
        lateinit var complete1PurchaseHandlerProvider: Provider<*>
        lateinit var pricePurchaseHandlerProvider: Provider<*>

        /**
         * Sets the memoized ReportManager, so the activity and getReportManager() share one
         * instance.
         */
        override fun injectReportChartActivity(instance: ReportChartActivity) {
            instance.reportManager = reportManagerProvider.get() as ReportManager
        }

        /**
         * Each call builds a new GetRestrictionStateUseCaseImpl through restrictionStateUseCase();
         * presenters do not share one.
         */
        override fun injectCoroutinePrintFormPresenter(instance: CoroutinePrintFormPresenter) {
            instance.getRestrictionStateUseCase = restrictionStateUseCase()
        }

        /**
         * Returns a new instance on every call, built by hand rather than through
         * getRestrictionStateUseCaseProvider.
         */
        override fun getRestrictionStateUseCase(): GetRestrictionStateUseCaseImpl {
            return restrictionStateUseCase()
        }

        /**
         * Sets the shared database helper through the DbObject injector first, then the memoized
         * document stock strategy.
         */
        override fun injectDocumentLines(instance: DocumentLines) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
            instance.stockStrategy = documentStockManagementStrategyProvider.get() as DocumentStockManagementStrategy
        }

        /**
         * Sets the memoized list column repository, which views and presenters share.
         */
        override fun injectTovarCustomColumnView(instance: TovarCustomColumnView) {
            instance.tovarCustomListColumnRepository =
                tovarCustomListColumnRepositoryProvider.get() as TovarCustomListColumnRepository
        }

        /**
         * Sets the memoized log and prefs managers on the fragment.
         */
        override fun injectLogFragment(instance: LogFragment) {
            instance.logManager = logManagerProvider.get() as LogManager
            val helper = emailHelperProvider.get() as EmailHelper
            instance.prefsManager = prefsManagerProvider.get() as PrefsManager
        }

        /**
         * Like the other model inject methods, this sets only the memoized StockDbHelper through
         * the DbObject injector, so all models share one helper.
         */
        override fun injectExpense(instance: Expense) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        /**
         * Gives the settings presenter its own freshly built restriction state use case.
         */
        override fun injectSettingsPresenter(instance: SettingsPresenter) {
            instance.getRestrictionStateUseCase = restrictionStateUseCase()
        }

        override fun injectCustomColumn(instance: CustomColumn) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        /**
         * Returns the cache shared with the purchase check repository and the RevenueCat check
         * manager.
         */
        override fun getFirebaseMaxUserCountCache(): FirebaseMaxUserCountCache {
            return maxUserCountCacheProvider.get() as FirebaseMaxUserCountCache
        }

        override fun injectDocumentFragment(instance: DocumentFragment) {
            instance.logManager = logManagerProvider.get() as LogManager
        }

        /**
         * The report manager and the chart view data are both memoized, so chart screens share
         * them.
         */
        override fun injectReportChartPresenter(instance: ReportChartPresenter) {
            instance.reportManager = reportManagerProvider.get() as ReportManager
            instance.viewData = reportChartViewDataProvider.get() as ReportChartViewData
        }

        override fun injectTovarCustomColumnValue(instance: TovarCustomColumnValue) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun getPasswordManager(): PasswordManager {
            return passwordManagerProvider.get() as PasswordManager
        }

        override fun getStockManager(): StockManager {
            return stockManagerProvider.get() as StockManager
        }

        /**
         * Builds a new CommonBuyProductLauncher on a fresh billingServiceFactory() result each
         * time the fragment is injected.
         */
        override fun injectSubscriptionsFragment(instance: SubscriptionsFragment) {
            instance.firebaseAuthManager = firebaseAuthManagerProvider.get() as FirebaseAuthManager
            instance.buyProductLauncher = CommonBuyProductLauncher(billingServiceFactory())
        }

        /**
         * Builds the support info chain by hand each call over the shared authorization observer,
         * instead of reading basicSupportInfoUseCaseProvider.
         */
        override fun injectEmailPresenter(instance: EmailPresenter) {
            instance.emailHelper = emailHelperProvider.get() as EmailHelper
            instance.getBasicSupportInfoUseCase = GetBasicSupportInfoUseCaseImpl(
                SupportInfoProviderImpl(authorizationStateObserverProvider.get() as AuthorizationStateObserver)
            )
        }

        override fun injectTovarImage(instance: TovarImage) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        /**
         * Uses the memoized validator, which checks names against the shared column repositories.
         */
        override fun injectCustomColumnActivity(instance: CustomColumnActivity) {
            instance.columnNameValidator = excelColumnNameValidatorProvider.get() as ExcelColumnNameValidator
        }

        override fun injectPurchasesPresenter(instance: PurchasesPresenter) {
            // The purchased products use case is the shared memoized instance. The products
            // repository factory, the restore use case and the support info use case come from
            // separate billingServiceFactory() calls.
            instance.getPurchasedStateUseCase = GetPurchasedStateUseCaseImpl(
                getPurchasedProductsUseCaseProvider.get(),
                billingServiceFactory().productsFullInfoRepositoryFactory,
                billingServiceFactory().restorePurchaseUseCase
            )
            // A new mapper is built per injection over the shared Context.
            instance.mapper = PurchasedProductsInfoMapper(contextProvider.get() as Context)
            instance.getSubscriptionSupportInfoUseCase = billingServiceFactory().subscriptionSupportInfoUseCase
        }

        override fun injectContragent(instance: Contragent) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun injectTag(instance: Tag) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        /**
         * Sets the memoized main menu manager, the same one MenuFragment and getMainMenuManager()
         * receive.
         */
        override fun injectMainLayoutActivity(instance: MainLayoutActivity) {
            instance.mainMenuManager = mainMenuManagerProvider.get() as MainMenuManager
        }

        override fun injectTovarGroup(instance: TovarGroup) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        /**
         * Sets the memoized backup repository, shared with backup and download operations.
         */
        override fun injectBackupListPresenter(instance: BackupListPresenter) {
            instance.backupRepository = backupRepositoryProvider.get() as BackupRepository
        }

        override fun injectExpenseCategory(instance: ExpenseCategory) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun injectMeasure(instance: Measure) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        /**
         * Returns the memoized value the list column repository was built with.
         */
        override fun getTovarCustomListColumnValue(): TovarCustomListColumnValue {
            return tovarCustomListColumnValueProvider.get() as TovarCustomListColumnValue
        }

        /**
         * Sets the shared database helper, the memoized price manager and the memoized document
         * stock strategy.
         */
        override fun injectDocument(instance: Document) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
            instance.priceManager = priceManagerProvider.get() as PriceManager
            val manager = stockManagerProvider.get() as StockManager
            instance.stockStrategy = documentStockManagementStrategyProvider.get() as DocumentStockManagementStrategy
        }

        /**
         * Builds a fresh restriction state use case for the price settings presenter.
         */
        override fun injectPriceSettingsPresenter(instance: PriceSettingsPresenter) {
            instance.getRestrictionStateUseCase = restrictionStateUseCase()
        }

        /**
         * The column set here is the memoized CustomColumn, the same object that
         * injectCustomColumnRepository() sets as currentColumn.
         */
        override fun injectCustomColumnPresenter(instance: CustomColumnPresenter) {
            instance.nameValidator = excelColumnNameValidatorProvider.get() as ExcelColumnNameValidator
            instance.repository = customColumnRepositoryProvider.get() as CustomColumnRepository
            instance.column = customColumnProvider.get() as CustomColumn
        }

        /**
         * Sets the memoized picker and tovar custom column repository.
         */
        override fun injectFileSettingsFragment(instance: FileSettingsFragment) {
            instance.excelColumnDialogPicker = excelColumnDialogPickerProvider.get() as ExcelColumnDialogPicker
            instance.tovarCustomColumnRepository =
                tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
        }

        /**
         * Sets the memoized list column repository.
         */
        override fun injectSelectListFieldsPresenter(instance: SelectListFieldsPresenter) {
            instance.columnRepository =
                tovarCustomListColumnRepositoryProvider.get() as TovarCustomListColumnRepository
        }

        /**
         * Report manager and table view data are memoized; the table and list presenters receive
         * the same view data.
         */
        override fun injectReportExportPresenter(instance: ReportExportPresenter) {
            instance.reportManager = reportManagerProvider.get() as ReportManager
            instance.reportTableViewData = reportTableViewDataProvider.get() as ReportTableViewData
        }

        /**
         * The validator and repository are memoized, so the handler checks names against the
         * repository it also writes to.
         */
        override fun injectCustomColumnExcelDialogHandler(instance: CustomColumnExcelDialogHandler) {
            instance.columnNameValidator = excelColumnNameValidatorProvider.get() as ExcelColumnNameValidator
            instance.columnRepository =
                tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
        }

        /**
         * Returns the memoized factory; this getter does not inject its repository, which
         * injectPrintValueIdObjectsFactory() does separately.
         */
        override fun getPrintValueIdObjectsFactory(): PrintValueIdObjectsFactory {
            return printValueIdObjectsFactoryProvider.get() as PrintValueIdObjectsFactory
        }

        override fun injectTovarCustomColumn(instance: TovarCustomColumn) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun injectPrintValue(instance: PrintValue) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun injectDocumentPayment(instance: DocumentPayment) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        /**
         * Shares the memoized table view data with the export and list presenters.
         */
        override fun injectReportTablePresenter(instance: ReportTablePresenter) {
            instance.reportManager = reportManagerProvider.get() as ReportManager
            instance.viewData = reportTableViewDataProvider.get() as ReportTableViewData
        }

        /**
         * customColumn is the memoized TovarCustomColumn that the repository also holds as
         * currentColumn.
         */
        override fun injectTovarCustomColumnPresenter(instance: TovarCustomColumnPresenter) {
            instance.validator = excelColumnNameValidatorProvider.get() as ExcelColumnNameValidator
            instance.customColumnRepository =
                tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
            instance.listColumnRepository =
                tovarCustomListColumnRepositoryProvider.get() as TovarCustomListColumnRepository
            instance.customColumn = tovarCustomColumnProvider.get() as TovarCustomColumn
        }

        /**
         * Sets the helper directly rather than through the DbObject injector, plus the backup
         * repository and a freshly built restriction state use case.
         */
        override fun injectBackupOperation(instance: BackupOperation) {
            instance.dbHelper = stockDbHelperProvider.get() as StockDbHelper
            instance.backupRepository = backupRepositoryProvider.get() as BackupRepository
            instance.getRestrictionStateUseCase = restrictionStateUseCase()
        }

        override fun injectStore(instance: Store) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun injectExcelColumnListAdapter(instance: ExcelColumnListAdapter) {
            val repository = customColumnRepositoryProvider.get() as CustomColumnRepository
        }

        /**
         * Each billingServiceFactory() call below builds a new creator and factory.
         */
        override fun injectSubscriptionsPresenter(instance: SubscriptionsPresenter) {
            // Calls billingServiceFactory() four times, and each call builds its own creator. So
            // the plans use case, restore use case, support info use case and the two
            // restriction id provider factories may come from different GetBillingServiceFactory
            // instances.
            instance.getPlansDataUseCase = GetPlanDataUseCaseImpl(
                billingServiceFactory().plansUseCase,
                bannerFactoryProvider.get() as BannerFactory,
                billingServiceFactory().restorePurchaseUseCase,
                analyticsTrackerProvider.get() as AnalyticsTracker
            )
            // Both the mapper and its banner mapper are built per injection over the shared
            // Context.
            instance.plansToCleanSubscriptionItemsMapper = PlansToCleanSubscriptionItemsMapper(
                contextProvider.get() as Context,
                PresentationBannerMapper(contextProvider.get() as Context)
            )
            instance.getSubscriptionSupportInfoUseCase = billingServiceFactory().subscriptionSupportInfoUseCase
            instance.enablePricesUseCase =
                EnablePricesUseCaseImpl(billingServiceFactory().restrictionProductIdProviderFactory)
            instance.enableCanUseCustomColumnUseCase =
                EnableCanUseCustomColumnsImpl(billingServiceFactory().restrictionProductIdProviderFactory)
            // The same memoized tracker already passed to GetPlanDataUseCaseImpl above.
            instance.analyticsTracker = analyticsTrackerProvider.get() as AnalyticsTracker
        }

        override fun injectTovarCustomListColumnValue(instance: TovarCustomListColumnValue) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        /**
         * The repository is memoized, but the restriction state use case is built anew.
         */
        override fun injectCustomColumnsListPresenter(instance: CustomColumnsListPresenter) {
            instance.customColumnRepository = customColumnRepositoryProvider.get() as CustomColumnRepository
            instance.getRestrictionStateUseCase = restrictionStateUseCase()
        }

        override fun getFontManager(): FontManager {
            return fontManagerProvider.get() as FontManager
        }

        override fun getFirebaseAuthManager(): FirebaseAuthManager {
            return firebaseAuthManagerProvider.get() as FirebaseAuthManager
        }

        /**
         * Returns the shared observer used by the billing and support info providers.
         */
        override fun getAuthorizationStateObserver(): AuthorizationStateObserver {
            return authorizationStateObserverProvider.get() as AuthorizationStateObserver
        }

        /**
         * All three repositories are memoized, so the loader writes to the instances that the
         * presenters read.
         */
        override fun injectExcelTovarDataLoader(instance: ExcelTovarDataLoader) {
            instance.customColumnRepository = customColumnRepositoryProvider.get() as CustomColumnRepository
            instance.tovarCustomColumnRepository =
                tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
            instance.tovarCustomListColumnRepository =
                tovarCustomListColumnRepositoryProvider.get() as TovarCustomListColumnRepository
        }

        override fun injectStock(instance: Stock) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun getPriceManager(): PriceManager {
            return priceManagerProvider.get() as PriceManager
        }

        override fun injectSelectForInventActivity(instance: SelectForInventActivity) {
            instance.logManager = logManagerProvider.get() as LogManager
        }

        override fun injectMinQuantityFragment(instance: MinQuantityFragment) {
            instance.columnPicker = excelColumnDialogPickerProvider.get() as ExcelColumnDialogPicker
        }

        /**
         * Returns the memoized helper that every model injection uses.
         */
        override fun getStockDbHelper(): StockDbHelper {
            return stockDbHelperProvider.get() as StockDbHelper
        }

        /**
         * The first call resolves the bound delegate and builds the billing chain; later calls
         * return the cached manager.
         */
        override fun getBillingCheckManager(): BillingCheckManager {
            return billingCheckManagerProvider.get() as BillingCheckManager
        }

        /**
         * Builds a fresh restriction state use case.
         */
        override fun injectCoroutineBackupSettingsPresenter(instance: CoroutineBackupSettingsPresenter) {
            instance.getRestrictionStateUseCase = restrictionStateUseCase()
        }

        /**
         * Returns the memoized repository built with the memoized list column value.
         */
        override fun getTovarCustomListColumnRepository(): TovarCustomListColumnRepository {
            return tovarCustomListColumnRepositoryProvider.get() as TovarCustomListColumnRepository
        }

        override fun injectReportListPresenter(instance: ReportListPresenter) {
            instance.reportManager = reportManagerProvider.get() as ReportManager
            instance.viewData = reportTableViewDataProvider.get() as ReportTableViewData
        }

        /**
         * Sets the shared helper, the memoized stock and price managers, and the memoized tag
         * repository.
         */
        override fun injectTovar(instance: Tovar) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
            instance.stockManager = stockManagerProvider.get() as StockManager
            instance.priceManager = priceManagerProvider.get() as PriceManager
            val repository = tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
            instance.tagRepository = tagRepositoryProvider.get() as TagRepository
        }

        /**
         * Each call builds a new CommonGetBillingServiceFactoryCreator from the memoized
         * GetBillingServiceUseCase and the same three backend factory objects, then turns it into
         * a GetBillingServiceFactory. It bypasses billingServiceFactoryCreatorProvider and the
         * delegate, so results from separate calls are separate objects even when they pick the
         * same backend.
         */
        fun billingServiceFactory(): GetBillingServiceFactory {
            return BillingModule_Companion_BindGetPlansUseCaseFactoryFactory.bindGetPlansUseCaseFactory(
                CommonGetBillingServiceFactoryCreator(
                    getBillingServiceUseCaseProvider.get() as GetBillingServiceUseCase,
                    googlePlayBillingServiceFactoryProvider,
                    stubBillingServiceFactoryProvider,
                    revenueCatBillingServiceFactoryProvider
                )
            )
        }

        override fun injectMenuFragment(instance: MenuFragment) {
            instance.mainMenuManager = mainMenuManagerProvider.get() as MainMenuManager
        }

        /**
         * Returns the same memoized manager that MainLayoutActivity and MenuFragment receive.
         */
        override fun getMainMenuManager(): MainMenuManager {
            return mainMenuManagerProvider.get() as MainMenuManager
        }

        /**
         * Builds the use case by hand on each call. FirebaseFirestore.getInstance() relies on the
         * default Firebase app already being initialized. The path provider, permission provider
         * and plan container are new per call, while the purchased products use case is the shared
         * cached one.
         */
        fun restrictionStateUseCase(): GetRestrictionStateUseCaseImpl {
            val firestore = FirebaseFirestore.getInstance()
            StockApp.instance
            val provider = FirebaseUserCollectionPathProviderImpl()
            val hasExtraProUsagePermissionProvider = FirebaseHasExtraProUsagePermissionProvider(
                firestore,
                provider
            )
            // Goes through the delegate bound in build(), so this is the same instance
            // getPurchasedProductsUseCase() returns.
            val getPurchasedProductsUseCase: GetPurchasedProductsUseCase =
                getPurchasedProductsUseCaseProvider.get()
            // Taken from a fresh billingServiceFactory() result, not from the provider fields.
            val restrictionProductIdProviderFactory: RestrictionProductIdProviderFactory =
                billingServiceFactory().restrictionProductIdProviderFactory
            val activePlanTypeContainerProvider = ActivePlanTypeContainerProvider()
            return GetRestrictionStateUseCaseImpl(
                hasExtraProUsagePermissionProvider,
                getPurchasedProductsUseCase,
                restrictionProductIdProviderFactory,
                activePlanTypeContainerProvider
            )
        }

        override fun getPrintManager(): PrintManager {
            return printManagerProvider.get() as PrintManager
        }

        override fun getReportManager(): ReportManager {
            return reportManagerProvider.get() as ReportManager
        }

        override fun injectDocCustomColumnView(instance: DocCustomColumnView) {
            instance.tovarCustomListColumnRepository =
                tovarCustomListColumnRepositoryProvider.get() as TovarCustomListColumnRepository
        }

        override fun getExportManager(): ExportManager {
            return exportManagerProvider.get() as ExportManager
        }

        override fun getContrasLoader(): ContrasLoader {
            return contrasLoaderProvider.get() as ContrasLoader
        }

        /**
         * Sets the helper field directly rather than through the DbObject injector.
         */
        override fun injectReportDbHelper(instance: ReportDbHelper) {
            instance.stockDbHelper = stockDbHelperProvider.get() as StockDbHelper
        }

        override fun getTovarCustomColumnValue(): TovarCustomColumnValue {
            return tovarCustomColumnValueProvider.get() as TovarCustomColumnValue
        }

        /**
         * The banner factory is memoized and shared with the plans use case; the mapper is new per
         * injection.
         */
        override fun injectMenuPresenter(instance: MenuPresenter) {
            instance.bannerFactory = bannerFactoryProvider.get() as BannerFactory
            instance.presentationBannerMapper = PresentationBannerMapper(contextProvider.get() as Context)
        }

        override fun getTovarCache(): TovarCache {
            return tovarCacheProvider.get() as TovarCache
        }

        /**
         * Both values are memoized, so the repository's current column and value are the objects
         * returned by the matching getters.
         */
        override fun injectTovarCustomColumnRepository(instance: TovarCustomColumnRepository) {
            instance.currentColumn = tovarCustomColumnProvider.get() as TovarCustomColumn
            instance.currentValue = tovarCustomColumnValueProvider.get() as TovarCustomColumnValue
        }

        override fun getTagRepository(): TagRepository {
            return tagRepositoryProvider.get() as TagRepository
        }

        override fun injectHelpContentPresenter(instance: HelpContentPresenter) {
            instance.analyticsTracker = analyticsTrackerProvider.get() as AnalyticsTracker
        }

        override fun getTovarLoader(): TovarLoader {
            return tovarLoaderProvider.get() as TovarLoader
        }

        override fun injectGroupStore(instance: GroupStore) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun getPrefsManager(): PrefsManager {
            return prefsManagerProvider.get() as PrefsManager
        }

        /**
         * Bread crumbs and log manager are memoized, so every tovar fragment shares them.
         */
        override fun injectTovarFragment(instance: TovarFragment) {
            instance.breadCrumbs = breadCrumbsProvider.get() as BreadCrumbs
            instance.logManager = logManagerProvider.get() as LogManager
        }

        override fun getLogManager(): LogManager {
            return logManagerProvider.get() as LogManager
        }

        /**
         * The repository is memoized, but the restriction state use case is built anew.
         */
        override fun injectTovarCustomColumnsListPresenter(instance: TovarCustomColumnsListPresenter) {
            instance.tovarCustomColumnRepository =
                tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
            instance.getRestrictionStateUseCase = restrictionStateUseCase()
        }

        override fun getImportManager(): ImportManager {
            return importManagerProvider.get() as ImportManager
        }

        /**
         * Sets the memoized FirebaseAuthManager, which is built on the shared GoogleAuthManager.
         */
        override fun injectBackupSettingsFragment(instance: BackupSettingsFragment) {
            instance.authManager = firebaseAuthManagerProvider.get() as FirebaseAuthManager
        }

        override fun getUpdateManager(): UpdateManager {
            return updateManagerProvider.get() as UpdateManager
        }

        override fun injectTovarCustomColumnActivity(instance: TovarCustomColumnActivity) {
            instance.columnNameValidator = excelColumnNameValidatorProvider.get() as ExcelColumnNameValidator
        }

        override fun getCustomColumnRepository(): CustomColumnRepository {
            return customColumnRepositoryProvider.get() as CustomColumnRepository
        }

        /**
         * Reads through the typed delegate, so no cast is needed; it requires build() to have
         * bound the delegate.
         */
        override fun getPurchasedProductsUseCase(): GetPurchasedProductsUseCase {
            return getPurchasedProductsUseCaseProvider.get()
        }

        override fun getTovarCustomColumn(): TovarCustomColumn {
            return tovarCustomColumnProvider.get() as TovarCustomColumn
        }

        /**
         * Sets the memoized CustomColumn that CustomColumnPresenter also receives.
         */
        override fun injectCustomColumnRepository(instance: CustomColumnRepository) {
            instance.currentColumn = customColumnProvider.get() as CustomColumn
        }

        override fun injectDownloadOperation(instance: DownloadOperation) {
            instance.backupRepository = backupRepositoryProvider.get() as BackupRepository
        }

        /**
         * Sets the memoized repository on the factory passed in.
         */
        override fun injectPrintValueIdObjectsFactory(instance: PrintValueIdObjectsFactory) {
            instance.tovarCustomColumnRepository =
                tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
        }

        /**
         * Sets the shared database helper and the memoized backup repository.
         */
        override fun injectBackupSettingsPresenter(instance: BackupSettingsPresenter) {
            instance.dbHelper = stockDbHelperProvider.get() as StockDbHelper
            val manager = firebaseAuthManagerProvider.get() as FirebaseAuthManager
            instance.backupRepository = backupRepositoryProvider.get() as BackupRepository
        }

        /**
         * Memoized through the delegate, so every caller gets one synchronize use case.
         */
        override fun getSynchronizeOwnerPurchasesUseCase(): SynchronizeOwnerPurchasesUseCase {
            return synchronizeOwnerPurchasesUseCaseProvider.get() as SynchronizeOwnerPurchasesUseCase
        }

        override fun injectGroupStock(instance: GroupStock) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun getDocumentStockManagementStrategy(): DocumentStockManagementStrategy {
            return documentStockManagementStrategyProvider.get() as DocumentStockManagementStrategy
        }

        /**
         * Gets the helper and repository but, unlike BackupOperation, no restriction state use
         * case.
         */
        override fun injectRestoreOperation(instance: RestoreOperation) {
            instance.dbHelper = stockDbHelperProvider.get() as StockDbHelper
            instance.backupRepository = backupRepositoryProvider.get() as BackupRepository
        }

        /**
         * Both repositories are memoized and shared with the Excel loader.
         */
        override fun injectTovarLoader(instance: TovarLoader) {
            instance.customColumnRepository = customColumnRepositoryProvider.get() as CustomColumnRepository
            instance.tovarCustomColumnRepository =
                tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
        }

        override fun injectTovarCustomColumnsVisibilitySettingsView(instance: TovarCustomColumnsVisibilitySettingsView) {
            instance.repository =
                tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
        }

        override fun injectPrintForm(instance: PrintForm) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun getTovarCustomColumnRepository(): TovarCustomColumnRepository {
            return tovarCustomColumnRepositoryProvider.get() as TovarCustomColumnRepository
        }

        /**
         * Returns a new provider on each call over the shared authorization observer.
         */
        override fun getSupportInfoProvider(): SupportInfoProviderImpl {
            return SupportInfoProviderImpl(authorizationStateObserverProvider.get() as AuthorizationStateObserver)
        }

        override fun injectContrasFragment(instance: ContrasFragment) {
            instance.logManager = logManagerProvider.get() as LogManager
        }

        override fun injectTovarTag(instance: TovarTag) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun injectDocLineColumn(instance: DocLineColumn) {
            DbObject_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
        }

        override fun injectReportTableActivity(instance: ReportTableActivity) {
            instance.reportManager = reportManagerProvider.get() as ReportManager
        }
        /**
         * TovarActivity has no injected members, so there is nothing to set.
         */
        override fun injectTovarActivity(instance: TovarActivity) {
        }

        /**
         * The remote config manager is memoized and built over the memoized subscription manager.
         */
        override fun injectSubscriptionsAdapter(instance: SubscriptionsAdapter) {
            SubscriptionsAdapter_MembersInjector.injectRemoteConfigManager(
                instance,
                remoteConfigManagerProvider.get() as RemoteConfigManager
            )
        }

        /**
         * Both values are memoized, and the drive manager was built from the same auth manager
         * provider.
         */
        override fun injectGDriveExplorerPresenter(instance: GDriveExplorerPresenter) {
            GDriveExplorerPresenter_MembersInjector.injectGoogleAuthManager(
                instance,
                googleAuthManagerProvider.get() as GoogleAuthManager
            )
            GDriveExplorerPresenter_MembersInjector.injectGoogleDriveManager(
                instance,
                googleRestDriveManagerProvider.get() as GoogleRestDriveManager
            )
        }

        /**
         * Receives the same auth and drive manager instances as the explorer presenter.
         */
        override fun injectGDrivePresenter(instance: GDrivePresenter) {
            GDrivePresenter_MembersInjector.injectGoogleAuthManager(
                instance,
                googleAuthManagerProvider.get() as GoogleAuthManager
            )
            GDrivePresenter_MembersInjector.injectGoogleRestDriveManager(
                instance,
                googleRestDriveManagerProvider.get() as GoogleRestDriveManager
            )
        }

        /**
         * Sets the memoized subscription manager that also backs the remote config and restriction
         * managers.
         */
        override fun injectSubscriptionsListPresenter(instance: SubscriptionsListPresenter) {
            SubscriptionsListPresenter_MembersInjector.injectSubscriptionManager(
                instance,
                subscriptionManagerProvider.get() as ISubscriptionManager
            )
        }

        /**
         * Sets the memoized repository, the shared helper and the memoized restriction manager
         * through the members injectors.
         */
        override fun injectBackupManager(instance: BackupManager) {
            BackupManager_MembersInjector.injectBackupRepository(instance, backupRepositoryProvider.get() as BackupRepository)
            BackupManager_MembersInjector.injectDbHelper(instance, stockDbHelperProvider.get() as StockDbHelper)
            BackupManager_MembersInjector.injectRestrictionManager(
                instance,
                restrictionManagerProvider.get() as RestrictionManager
            )
        }

        /**
         * The handler provider is unscoped, so each injection obtains its handler through its own
         * get() call.
         */
        override fun injectContrasSubscription(instance: ContrasSubscription) {
            ContrasSubscription_MembersInjector.injectPurchaseHandler(
                instance,
                contrasPurchaseHandlerProvider.get() as ContrasPurchaseHandler
            )
        }

        /**
         * Same pattern as the Contras subscription, with the store handler provider.
         */
        override fun injectStoreSubscription(instance: StoreSubscription) {
            StoreSubscription_MembersInjector.injectPurchaseHandler(
                instance,
                storePurchaseHandlerProvider.get() as StorePurchaseHandler
            )
        }

        /**
         * Shares the Complete1 handler provider with injectComplete1Subscription().
         */
        override fun injectComplete1Purchase(instance: Complete1Purchase) {
            Complete1Purchase_MembersInjector.injectPurchaseHandler(
                instance,
                complete1PurchaseHandlerProvider.get() as Complete1PurchaseHandler
            )
        }

        override fun injectComplete1Subscription(instance: Complete1Subscription) {
            Complete1Subscription_MembersInjector.injectPurchaseHandler(
                instance,
                complete1PurchaseHandlerProvider.get() as Complete1PurchaseHandler
            )
        }

        /**
         * Uses the unscoped price handler provider.
         */
        override fun injectPriceSubscription(instance: PriceSubscription) {
            PriceSubscription_MembersInjector.injectPurchaseHandler(
                instance,
                pricePurchaseHandlerProvider.get() as PricePurchaseHandler
            )
        }

        /**
         * Created once when the component object is constructed, before build() assigns any
         * provider, and not through a provider.
         */
        private val startupManagerInstance = com.renvotec.app.data.managers.StartupManager()

        /**
         * Returns the same StartupManager for the life of this component.
         */
        override fun getStartupManager(): com.renvotec.app.data.managers.StartupManager = startupManagerInstance

        /**
         * Memoized over the subscription manager, so this is the instance BackupManager receives.
         */
        override fun getRestrictionManager(): RestrictionManager = restrictionManagerProvider.get() as RestrictionManager
    }
}
