/*
 * Declares a second, separate Dagger graph under @CloudScope. Presenters, settings fragments,
 * cloud data models and transaction executors get their @Inject members through the void methods,
 * and repositories and managers are pulled through the getters. It lists no modules and no
 * dependency on AppComponent, so it cannot reach AppComponent's instances. Any type that both
 * graphs expose, such as PrefsManager, is built separately in each. Bindings annotated @CloudScope
 * last exactly as long as the component instance that holds them, so a newly created component
 * builds new ones on the next request.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.managers.CloudDefaultSettingsManager;
import com.renvotec.app.data.managers.CloudLogWriter;
import com.renvotec.app.data.managers.CloudPrefsManager;
import com.renvotec.app.data.managers.CloudSubscriptionManager;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.managers.PrintFormManager;
import com.renvotec.app.data.managers.TransactionManager;
import com.renvotec.app.data.managers.billing.domain.provider.impl.AccountTypeProviderImpl;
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
import com.renvotec.app.data.repos.firebase.CloudDataRepository;
import com.renvotec.app.data.repos.firebase.SubscriptionsRepository;
import com.renvotec.app.di.scopes.CloudScope;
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
import com.renvotec.app.ui.fragments.CloudMenuFragment;
import com.renvotec.app.ui.fragments.settings.CloudAppearanceSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudColumnSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudCommonSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudFileSettingsFragment;
import com.renvotec.app.ui.fragments.settings.CloudMinQuantityFragment;
import com.renvotec.app.ui.fragments.settings.CloudPriceSettingsFragment;

import dagger.Component;

@CloudScope
@Component
public interface CloudAppComponent {
    void injectCloudMenuFragment(CloudMenuFragment cloudMenuFragment);
    void injectCloudSubscriptionsPresenter(CloudSubscriptionsPresenter cloudSubscriptionsPresenter);
    void injectCloudMainMenuPresenter(CloudMainMenuPresenter cloudMainMenuPresenter);
    void injectAuthPresenter(AuthPresenter authPresenter);
    /**
     * No getter returns CloudPrefsManager, so code outside the graph must build it and pass it in
     * before its injected fields are used.
     */
    void injectCloudPrefsManager(CloudPrefsManager cloudPrefsManager);
    void injectCloudStoresPresenter(CloudStoresPresenter cloudStoresPresenter);
    void injectCloudStoreAccessPresenter(CloudStoreAccessPresenter cloudStoreAccessPresenter);
    void injectCloudRecoverPresenter(CloudRecoverPresenter cloudRecoverPresenter);
    void injectCloudPrintAccessPresenter(CloudPrintAccessPresenter cloudPrintAccessPresenter);
    void injectCloudBackupListPresenter(CloudBackupListPresenter cloudBackupListPresenter);
    void injectCloudPrintListPresenter(CloudPrintListPresenter cloudPrintListPresenter);
    void injectCloudStoreListPresenter(CloudStoreListPresenter cloudStoreListPresenter);
    void injectCloudProfileListPresenter(CloudProfileListPresenter cloudProfileListPresenter);
    void injectCoroutineCloudUserListPresenter(CoroutineCloudUserListPresenter coroutineCloudUserListPresenter);
    void injectCloudUserListPresenter(CloudUserListPresenter cloudUserListPresenter);
    void injectCloudDefaultSettingsManager(CloudDefaultSettingsManager cloudDefaultSettingsManager);
    void injectCloudDbPresenter(CloudDbPresenter cloudDbPresenter);
    void injectCloudUserPresenter(CloudUserPresenter cloudUserPresenter);
    void injectCloudProfilePresenter(CloudProfilePresenter cloudProfilePresenter);
    void injectCloudMenuPresenter(CloudMenuPresenter cloudMenuPresenter);
    /**
     * Android creates CloudDbActivity, so members injection is its route into this graph. It must
     * call this before using any injected field.
     */
    void injectCloudDbActivity(CloudDbActivity cloudDbActivity);

    void injectCloudFileSettingsFragment(CloudFileSettingsFragment cloudFileSettingsFragment);
    void injectCloudAppearanceSettingsFragment(CloudAppearanceSettingsFragment cloudAppearanceSettingsFragment);
    void injectCloudCommonSettingsFragment(CloudCommonSettingsFragment cloudCommonSettingsFragment);
    void injectCloudColumnSettingsFragment(CloudColumnSettingsFragment cloudColumnSettingsFragment);

    void injectCloudContragent(CloudContragent cloudContragent);
    void injectCloudExpenseCategory(CloudExpenseCategory cloudExpenseCategory);
    void injectCloudMeasure(CloudMeasure cloudMeasure);
    void injectCloudExpense(CloudExpense cloudExpense);
    void injectCloudDocument(CloudDocument cloudDocument);
    void injectCloudDocumentLines(CloudDocumentLines cloudDocumentLines);

    /**
     * Each transaction executor has its own method because Dagger fills only the members of the
     * declared parameter type. Passing an executor through a shared supertype would skip the
     * subclass's own fields.
     */
    void injectDocumentExecutor(DocumentExecutor documentExecutor);
    void injectDocumentLinesExecutor(DocumentLinesExecutor documentLinesExecutor);
    void injectDocPaymentExecutor(DocPaymentExecutor docPaymentExecutor);
    void injectStoreExecutor(StoreExecutor storeExecutor);
    void injectContragentExecutor(ContragentExecutor contragentExecutor);
    void injectExpenseCategoryExecutor(ExpenseCategoryExecutor expenseCategoryExecutor);
    void injectMeasureExecutor(MeasureExecutor measureExecutor);
    void injectExpenseExecutor(ExpenseExecutor expenseExecutor);

    CloudDataRepository getCloudDataRepository();
    SubscriptionsRepository getSubscriptionsRepository();

    void injectCloudDocumentPayment(CloudDocumentPayment cloudDocumentPayment);
    void injectCloudMinQuantityFragment(CloudMinQuantityFragment cloudMinQuantityFragment);
    void injectCloudPriceSettingsFragment(CloudPriceSettingsFragment cloudPriceSettingsFragment);
    void injectCloudStore(CloudStore cloudStore);
    void injectCloudGroupStore(CloudGroupStore cloudGroupStore);

    void injectCloudLogWriter(CloudLogWriter cloudLogWriter);

    void injectGroupStoreExecutor(GroupStoreExecutor groupStoreExecutor);
    void injectTovarExecutor(TovarExecutor tovarExecutor);
    void injectTovarTagExecutor(TovarTagExecutor tovarTagExecutor);
    void injectTovarImageExecutor(TovarImageExecutor tovarImageExecutor);
    void injectTovarGroupExecutor(TovarGroupExecutor tovarGroupExecutor);
    void injectTagExecutor(TagExecutor tagExecutor);
    void injectTovarCustomColumnValueExecutor(TovarCustomColumnValueExecutor tovarCustomColumnValueExecutor);
    void injectTovarCustomColumnListValueExecutor(TovarCustomColumnListValueExecutor tovarCustomColumnListValueExecutor);
    void injectTovarCustomColumnExecutor(TovarCustomColumnExecutor tovarCustomColumnExecutor);
    void injectCustomColumnExecutor(CustomColumnExecutor customColumnExecutor);

    /**
     * Cloud product-side models follow the same rule as the cloud document models above and must
     * be injected before their fields are read.
     */
    void injectCloudTovar(CloudTovar cloudTovar);
    void injectCloudTag(CloudTag cloudTag);
    void injectCloudTovarTag(CloudTovarTag cloudTovarTag);
    void injectCloudTovarCustomColumn(CloudTovarCustomColumn cloudTovarCustomColumn);
    void injectCloudTovarCustomColumnValue(CloudTovarCustomColumnValue cloudTovarCustomColumnValue);
    void injectCloudTovarCustomListColumnValue(CloudTovarCustomListColumnValue cloudTovarCustomListColumnValue);
    void injectCloudCustomColumn(CloudCustomColumn cloudCustomColumn);
    void injectCloudTovarImage(CloudTovarImage cloudTovarImage);
    void injectCloudTovarGroup(CloudTovarGroup cloudTovarGroup);

    /**
     * This PrefsManager is built by this graph, independent of the one AppComponent returns.
     */
    PrefsManager getPrefsManager();
    PrintFormManager getPrintFormManager();
    TransactionManager getTransactionManager();
    PermissionManager getPermissionManager();
    AccountTypeProviderImpl getAccountTypeProvider();

    void injectCloudSubscriptionManager(CloudSubscriptionManager cloudSubscriptionManager);
    void injectTransactionManager(TransactionManager transactionManager);
}
