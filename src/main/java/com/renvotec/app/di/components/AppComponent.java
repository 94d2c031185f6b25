/*
 * Declares the application-wide Dagger graph, for which Dagger generates an implementation of this
 * interface. Callers reach dependencies through it in two ways. The void inject methods take an
 * object that something else already created, such as an activity, fragment, presenter or data
 * model, and fill its @Inject fields and methods. The no-argument getters return instances that
 * the graph builds itself. No modules and no component dependencies are listed, so every
 * dependency other than Dagger's built-in wrappers must come from a class with an @Inject
 * constructor.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.ui.activities.editors.TovarActivity;
import com.renvotec.app.ui.adapters.SubscriptionsAdapter;
import com.renvotec.app.mvp.presenters.GDriveExplorerPresenter;
import com.renvotec.app.mvp.presenters.GDrivePresenter;
import com.renvotec.app.mvp.presenters.SubscriptionsListPresenter;
import com.renvotec.app.data.managers.BackupManager;
import com.renvotec.app.data.billing.impl.subscriptions.ContrasSubscription;
import com.renvotec.app.data.billing.impl.subscriptions.StoreSubscription;
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Purchase;
import com.renvotec.app.data.billing.impl.subscriptions.Complete1Subscription;
import com.renvotec.app.data.billing.impl.subscriptions.PriceSubscription;
import com.renvotec.app.data.auth.AuthorizationStateObserver;
import com.renvotec.app.data.auth.FirebaseAuthManager;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.ExportManager;
import com.renvotec.app.data.managers.FontManager;
import com.renvotec.app.data.managers.ImportManager;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.MainMenuManager;
import com.renvotec.app.data.managers.PasswordManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.PrintManager;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.managers.billing.BillingCheckManager;
import com.renvotec.app.data.managers.billing.domain.provider.impl.SupportInfoProviderImpl;
import com.renvotec.app.data.managers.billing.domain.repository.FirebaseMaxUserCountCache;
import com.renvotec.app.data.managers.billing.domain.usecase.GetPurchasedProductsUseCase;
import com.renvotec.app.data.managers.billing.domain.usecase.SynchronizeOwnerPurchasesUseCase;
import com.renvotec.app.data.managers.impl.GetRestrictionStateUseCaseImpl;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.GroupStock;
import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.Stock;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.TovarTag;
import com.renvotec.app.data.models.backup.BackupOperation;
import com.renvotec.app.data.models.backup.DownloadOperation;
import com.renvotec.app.data.models.backup.RestoreOperation;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.DocLineColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.imports.contras.ContrasLoader;
import com.renvotec.app.data.models.imports.stock.ExcelTovarDataLoader;
import com.renvotec.app.data.models.imports.stock.TovarLoader;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;
import com.renvotec.app.data.models.reports.ReportDbHelper;
import com.renvotec.app.data.models.stockoperations.DocumentStockManagementStrategy;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.presenters.BackupListPresenter;
import com.renvotec.app.mvp.presenters.BackupSettingsPresenter;
import com.renvotec.app.mvp.presenters.CoroutineBackupSettingsPresenter;
import com.renvotec.app.mvp.presenters.CoroutinePrintFormPresenter;
import com.renvotec.app.mvp.presenters.CustomColumnPresenter;
import com.renvotec.app.mvp.presenters.CustomColumnsListPresenter;
import com.renvotec.app.mvp.presenters.EmailPresenter;
import com.renvotec.app.mvp.presenters.HelpContentPresenter;
import com.renvotec.app.mvp.presenters.ReportChartPresenter;
import com.renvotec.app.mvp.presenters.ReportExportPresenter;
import com.renvotec.app.mvp.presenters.ReportListPresenter;
import com.renvotec.app.mvp.presenters.ReportTablePresenter;
import com.renvotec.app.mvp.presenters.SelectListFieldsPresenter;
import com.renvotec.app.mvp.presenters.TovarCustomColumnPresenter;
import com.renvotec.app.mvp.presenters.TovarCustomColumnsListPresenter;
import com.renvotec.app.system.UpdateManager;
import com.renvotec.app.ui.activities.MainLayoutActivity;
import com.renvotec.app.ui.activities.ReportChartActivity;
import com.renvotec.app.ui.activities.ReportTableActivity;
import com.renvotec.app.ui.activities.SelectForInventActivity;
import com.renvotec.app.ui.activities.editors.CustomColumnActivity;
import com.renvotec.app.ui.activities.editors.TovarCustomColumnActivity;
import com.renvotec.app.ui.adapters.ExcelColumnListAdapter;
import com.renvotec.app.ui.components.dialogs.CustomColumnExcelDialogHandler;
import com.renvotec.app.ui.components.views.customcolumns.DocCustomColumnView;
import com.renvotec.app.ui.components.views.customcolumns.TovarCustomColumnView;
import com.renvotec.app.ui.components.views.customcolumns.TovarCustomColumnsVisibilitySettingsView;
import com.renvotec.app.ui.fragments.LogFragment;
import com.renvotec.app.ui.fragments.MenuFragment;
import com.renvotec.app.ui.fragments.MenuPresenter;
import com.renvotec.app.ui.fragments.lists.ContrasFragment;
import com.renvotec.app.ui.fragments.lists.DocumentFragment;
import com.renvotec.app.ui.fragments.lists.TovarFragment;
import com.renvotec.app.ui.fragments.lists.purchases.PurchasesPresenter;
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsFragment;
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsPresenter;
import com.renvotec.app.ui.fragments.settings.BackupSettingsFragment;
import com.renvotec.app.ui.fragments.settings.FileSettingsFragment;
import com.renvotec.app.ui.fragments.settings.MinQuantityFragment;
import com.renvotec.app.ui.fragments.settings.PriceSettingsPresenter;
import com.renvotec.app.ui.fragments.settings.SettingsPresenter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component
public interface AppComponent {
    /**
     * Members-injection methods like this one do not create their argument. The caller builds the
     * adapter first and must call this before touching its injected fields, which stay null until
     * then.
     */
    void injectExcelColumnListAdapter(ExcelColumnListAdapter excelColumnListAdapter);
    /**
     * Android creates activities and fragments itself, so they cannot take dependencies through a
     * constructor. Each one calls its matching method here, and must do so before any injected
     * field is read.
     */
    void injectMainLayoutActivity(MainLayoutActivity mainLayoutActivity);
    void injectTovarFragment(TovarFragment tovarFragment);
    void injectDocumentFragment(DocumentFragment documentFragment);
    void injectContrasFragment(ContrasFragment contrasFragment);
    void injectSubscriptionsFragment(SubscriptionsFragment subscriptionsFragment);
    void injectSelectForInventActivity(SelectForInventActivity selectForInventActivity);
    void injectHelpContentPresenter(HelpContentPresenter helpContentPresenter);
    void injectCustomColumnPresenter(CustomColumnPresenter customColumnPresenter);
    void injectCustomColumnActivity(CustomColumnActivity customColumnActivity);
    /**
     * Custom views are injected the same way. Any injected field read before this call, for
     * example earlier in the view's constructor, is still null.
     */
    void injectTovarCustomColumnView(TovarCustomColumnView tovarCustomColumnView);
    void injectDocCustomColumnView(DocCustomColumnView docCustomColumnView);
    void injectTovarCustomColumnActivity(TovarCustomColumnActivity tovarCustomColumnActivity);
    void injectTovarCustomColumnPresenter(TovarCustomColumnPresenter tovarCustomColumnPresenter);
    void injectTovarCustomColumnsListPresenter(TovarCustomColumnsListPresenter tovarCustomColumnsListPresenter);
    void injectCustomColumnsListPresenter(CustomColumnsListPresenter customColumnsListPresenter);
    void injectTovarCustomColumnsVisibilitySettingsView(TovarCustomColumnsVisibilitySettingsView tovarCustomColumnsVisibilitySettingsView);
    void injectEmailPresenter(EmailPresenter emailPresenter);
    void injectMinQuantityFragment(MinQuantityFragment minQuantityFragment);
    void injectPriceSettingsPresenter(PriceSettingsPresenter priceSettingsPresenter);
    void injectSettingsPresenter(SettingsPresenter settingsPresenter);
    void injectLogFragment(LogFragment logFragment);
    void injectMenuFragment(MenuFragment menuFragment);
    void injectMenuPresenter(MenuPresenter menuPresenter);
    void injectReportListPresenter(ReportListPresenter reportListPresenter);
    void injectReportChartPresenter(ReportChartPresenter reportChartPresenter);
    void injectReportTablePresenter(ReportTablePresenter reportTablePresenter);
    void injectReportExportPresenter(ReportExportPresenter reportExportPresenter);
    void injectPurchasesPresenter(PurchasesPresenter purchasesPresenter);
    void injectReportChartActivity(ReportChartActivity reportChartActivity);
    void injectReportTableActivity(ReportTableActivity reportTableActivity);
    void injectSubscriptionsPresenter(SubscriptionsPresenter subscriptionsPresenter);
    void injectBackupSettingsPresenter(BackupSettingsPresenter backupSettingsPresenter);
    void injectCoroutineBackupSettingsPresenter(CoroutineBackupSettingsPresenter coroutineBackupSettingsPresenter);
    void injectBackupListPresenter(BackupListPresenter backupListPresenter);
    void injectSelectListFieldsPresenter(SelectListFieldsPresenter selectListFieldsPresenter);
    void injectCoroutinePrintFormPresenter(CoroutinePrintFormPresenter coroutinePrintFormPresenter);
    void injectBackupSettingsFragment(BackupSettingsFragment backupSettingsFragment);
    void injectFileSettingsFragment(FileSettingsFragment fileSettingsFragment);
    /**
     * ReportDbHelper is supplied by whoever creates it, and only its members are filled here.
     */
    void injectReportDbHelper(ReportDbHelper reportDbHelper);
    void injectPrintForm(PrintForm printForm);
    void injectCustomColumnExcelDialogHandler(CustomColumnExcelDialogHandler customColumnExcelDialogHandler);
    /**
     * PrintValueIdObjectsFactory is also exposed by getPrintValueIdObjectsFactory(). That getter
     * returns an instance the graph built and already injected, while this method serves instances
     * created elsewhere, for example with new.
     */
    void injectPrintValueIdObjectsFactory(PrintValueIdObjectsFactory printValueIdObjectsFactory);
    void injectPrintValue(PrintValue printValue);

    void injectTovar(Tovar tovar);
    void injectDocument(Document document);
    void injectTovarCustomColumnValue(TovarCustomColumnValue tovarCustomColumnValue);
    void injectTovarCustomListColumnValue(TovarCustomListColumnValue tovarCustomListColumnValue);
    void injectCustomColumn(CustomColumn customColumn);
    void injectTovarCustomColumn(TovarCustomColumn customColumn);
    void injectTag(Tag tag);
    void injectTovarTag(TovarTag tovarTag);
    void injectStore(Store store);
    void injectGroupStock(GroupStock groupStock);
    void injectGroupStore(GroupStore groupStore);
    void injectStock(Stock stock);
    void injectContragent(Contragent contragent);
    void injectExpenseCategory(ExpenseCategory expenseCategory);
    void injectMeasure(Measure measure);
    void injectExpense(Expense expense);
    void injectDocumentLines(DocumentLines documentLines);
    void injectDocLineColumn(DocLineColumn docLineColumn);
    void injectDocumentPayment(DocumentPayment documentPayment);
    void injectTovarGroup(TovarGroup tovarGroup);
    void injectTovarLoader(TovarLoader tovarLoader);
    void injectExcelTovarDataLoader(ExcelTovarDataLoader excelTovarDataLoader);
    void injectTovarImage(TovarImage tovarImage);
    /**
     * Backup, download and restore operations are injected after creation in the same way. Any
     * dependency they use while running must already be set by this call.
     */
    void injectDownloadOperation(DownloadOperation downloadOperation);
    void injectBackupOperation(BackupOperation backupOperation);
    void injectRestoreOperation(RestoreOperation restoreOperation);

    /* Use cases */
    GetRestrictionStateUseCaseImpl getRestrictionStateUseCase();
    SynchronizeOwnerPurchasesUseCase getSynchronizeOwnerPurchasesUseCase();
    GetPurchasedProductsUseCase getPurchasedProductsUseCase();
    /* Other dependencies */
    SupportInfoProviderImpl getSupportInfoProvider();
    FirebaseMaxUserCountCache getFirebaseMaxUserCountCache();

    /* Managers */
    StockManager getStockManager();
    PriceManager getPriceManager();
    ReportManager getReportManager();
    PrintManager getPrintManager();
    ExportManager getExportManager();
    ImportManager getImportManager();
    PasswordManager getPasswordManager();
    MainMenuManager getMainMenuManager();
    /**
     * CloudAppComponent also has a PrefsManager getter. The two components are separate graphs
     * with no dependency between them, so each builds its own PrefsManager and they share no
     * instance.
     */
    PrefsManager getPrefsManager();
    LogManager getLogManager();
    UpdateManager getUpdateManager();
    FontManager getFontManager();

    /* Data Providers */
    TovarLoader getTovarLoader();
    ContrasLoader getContrasLoader();

    /* Other */
    BillingCheckManager getBillingCheckManager();

    /**
     * Whether callers share one StockDbHelper depends on the scope of its class, not on this
     * declaration.
     */
    StockDbHelper getStockDbHelper();
    PrintValueIdObjectsFactory getPrintValueIdObjectsFactory();
    FirebaseAuthManager getFirebaseAuthManager();
    AuthorizationStateObserver getAuthorizationStateObserver();

    TovarCache getTovarCache();
    DocumentStockManagementStrategy getDocumentStockManagementStrategy();
    TovarCustomColumnValue getTovarCustomColumnValue();
    TovarCustomListColumnValue getTovarCustomListColumnValue();
    TovarCustomColumn getTovarCustomColumn();

    TagRepository getTagRepository();
    CustomColumnRepository getCustomColumnRepository();
    /**
     * Paired with getCustomColumnRepository(), this method is only for a repository instance that
     * was not obtained from the graph.
     */
    void injectCustomColumnRepository(CustomColumnRepository customColumnRepository);
    TovarCustomColumnRepository getTovarCustomColumnRepository();
    void injectTovarCustomColumnRepository(TovarCustomColumnRepository tovarCustomColumnRepository);
    TovarCustomListColumnRepository getTovarCustomListColumnRepository();

    /**
     * TovarActivity, like the other activities, must call this before reading its injected fields.
     */
    void injectTovarActivity(TovarActivity tovarActivity);
    void injectSubscriptionsAdapter(SubscriptionsAdapter subscriptionsAdapter);
    void injectGDriveExplorerPresenter(GDriveExplorerPresenter gDriveExplorerPresenter);
    void injectGDrivePresenter(GDrivePresenter gDrivePresenter);
    void injectSubscriptionsListPresenter(SubscriptionsListPresenter subscriptionsListPresenter);
    /**
     * No getter exposes BackupManager, so code outside the graph that creates it must pass it
     * here.
     */
    void injectBackupManager(BackupManager backupManager);
    /**
     * Each concrete subscription and purchase class has its own method, because members injection
     * resolves fields from the declared parameter type.
     */
    void injectContrasSubscription(ContrasSubscription contrasSubscription);
    void injectStoreSubscription(StoreSubscription storeSubscription);
    void injectComplete1Purchase(Complete1Purchase complete1Purchase);
    void injectComplete1Subscription(Complete1Subscription complete1Subscription);
    void injectPriceSubscription(PriceSubscription priceSubscription);

    /**
     * StartupManager and RestrictionManager are written with full package names but bind exactly
     * like the imported types above.
     */
    com.renvotec.app.data.managers.StartupManager getStartupManager();
    com.renvotec.app.data.managers.RestrictionManager getRestrictionManager();
}
