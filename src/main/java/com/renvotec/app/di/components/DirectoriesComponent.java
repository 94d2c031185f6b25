/*
 * Declares a Dagger component under DirectoriesScope. Presenters, report conditions, export and
 * import objects, managers, activities and fragments receive their injected fields through it.
 * Code that is not injected itself can pull repositories, managers and model objects from its
 * getters. It lists no modules, so every type it injects or returns must be buildable from an
 * @Inject constructor. A caller passes an object it already created to an inject method, and that
 * object must not touch its @Inject fields until the call has returned.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.ExportManager;
import com.renvotec.app.data.managers.FontDownloadManager;
import com.renvotec.app.data.managers.FontManager;
import com.renvotec.app.data.managers.ImportManager;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.managers.StockControlHelper;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.managers.attachments.DocAttachmentsHelper;
import com.renvotec.app.data.managers.expiry.ExpiryManager;
import com.renvotec.app.data.managers.imports.TovarImportManager;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.DocumentPayment;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.exports.impl.CloudDocumentWriteObject;
import com.renvotec.app.data.models.exports.impl.ContrasWriteObject;
import com.renvotec.app.data.models.exports.impl.TovarWriteObject;
import com.renvotec.app.data.models.imports.impl.LoadTovarAction;
import com.renvotec.app.data.models.imports.stock.TovarLoader;
import com.renvotec.app.data.models.print.impl.tovar.header.PdfTovarHeaderRender;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.ExpenseCategoryPeriodReportCondition;
import com.renvotec.app.data.models.reports.reportConditions.GroupPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.repos.MeasureRepository;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.data.repos.firebase.PrintFormOnlineRepository;
import com.renvotec.app.di.scopes.DirectoriesScope;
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

import dagger.Component;

/**
 * A binding annotated with DirectoriesScope is built once per instance of this component and then
 * shared by every inject method and getter on that instance. An unscoped binding is rebuilt on
 * each request.
 */
@DirectoriesScope
@Component(modules = {})
public interface DirectoriesComponent {
    //presenters
    void injectCoroutineContrasListPresenter(CoroutineContrasListPresenter contrasListPresenter);
    // Members injection fills the @Inject members declared in the parameter's type and in its
    // superclasses, but not those added by subclasses. A subclass of a listed presenter therefore
    // needs its own method here to get its extra fields.
    void injectContrasListPresenter(ContrasListPresenter baseActivityPresenter);
    void injectCustomListItemPresenter(CustomListItemPresenter presenter);
    void injectExpenseCategoriesListPresenter(ExpenseCategoriesListPresenter contrasListPresenter);
    void injectExpenseListPresenter(ExpenseListPresenter presenter);
    void injectExpensePresenter(ExpensePresenter presenter);
    void injectImageActivityPresenter(ImageActivityPresenter presenter);
    void injectMeasuresListPresenter(MeasuresListPresenter presenter);
    void injectPrintFontOnlineListPresenter(PrintFontOnlineListPresenter presenter);
    void injectPrintFormPresenter(PrintFormPresenter presenter);
    void injectPrintListPresenter(PrintListPresenter printListPresenter);
    void injectPrintOnlineListPresenter(PrintOnlineListPresenter presenter);
    void injectPrintPresenter(PrintPresenter presenter);
    void injectPrintValuePresenter(PrintValuePresenter presenter);
    void injectSelectForInventPresenter(SelectForInventPresenter selectForInventPresenter);
    void injectSelectTovarTagsPresenter(SelectTovarTagsPresenter presenter);
    void injectStoreListPresenter(StoreListPresenter baseActivityPresenter);
    void injectStorePresenter(StorePresenter presenter);
    void injectStoresInfoPresenter(StoresInfoPresenter presenter);
    void injectTagItemPresenter(TagItemPresenter presenter);
    void injectTovarGroupPresenter(TovarGroupPresenter treeViewListPresenter);
    void injectTovarInfoPresenter(TovarInfoPresenter presenter);
    void injectTovarPresenter(TovarPresenter treeViewListPresenter);
    void injectTovarTagsPresenter(TovarTagsPresenter presenter);
    //objects
    void injectContrasPeriodReportConditions(ContrasPeriodReportConditions contrasPeriodReportConditions);
    // Each condition class has its own method because injection follows the declared parameter
    // type. Even where one condition extends another, passing it to the base type's method would
    // skip the subclass fields.
    void injectExpenseCategoryPeriodReportCondition(ExpenseCategoryPeriodReportCondition expenseCategoryPeriodReportCondition);
    void injectGroupPeriodReportConditions(GroupPeriodReportConditions groupPeriodReportConditions);
    void injectPeriodReportConditions(PeriodReportConditions periodReportConditions);
    void injectTovarWriteObject(TovarWriteObject exportWriteObject);
    void injectContrasWriteObject(ContrasWriteObject contrasWriteObject);
    void injectLoadTovarAction(LoadTovarAction writeObject);
    // A TovarImportManager passed here is filled in place rather than built by the component. Any
    // DirectoriesScope binding it receives is the one held by this component instance.
    void injectTovarImportManager(TovarImportManager importManager);
    //managers
    void injectExpiryManager(ExpiryManager expiryManager);
    void injectFontDownloadManager(FontDownloadManager fontDownloadManager);
    void injectFontManager(FontManager fontManager);
    // Activities are instantiated by the Android framework rather than by Dagger. They can
    // therefore receive dependencies only through members injection like this, whatever heading
    // they are listed under.
    void injectSelectGroupActivity(SelectGroupActivity selectGroupActivity);
    void injectSelectStoreActivity(SelectStoreActivity selectStoreActivity);
    void injectStockControlManager(StockControlManager stockControlManager);
    //other
    void injectColumnSettingsFragment(ColumnSettingsFragment columnSettingsFragment);
    // Fragments are also created outside Dagger, so each one must call its method before reading
    // any injected field.
    void injectDocumentTabFragment(DocumentTabFragment documentTabFragment);
    void injectCloudDocumentWriteObject(CloudDocumentWriteObject exportWriteObject);
    void injectStockControlHelper(StockControlHelper stockControlManager);
    // PdfTovarHeaderRender gets its fields here, so this call has to come before any rendering
    // that reads them.
    void injectPdfTovarHeaderRender(PdfTovarHeaderRender pdfTovarHeaderRender);
    void injectSelectActivity(SelectActivity selectActivity);

    // These getters let code that is not itself injected obtain instances. Each call returns the
    // shared object for a DirectoriesScope binding, or a new one for an unscoped binding.
    StoreRepository getStoreRepository();
    MeasureRepository getMeasureRepository();
    PriceManager getPriceManager();
    DocAttachmentsHelper getDocAttachmentsHelper();
    ExportManager getExportManager();
    StockDbHelper getStockDbHelper();
    TagRepository getTagRepository();
    ReportManager getReportManager();
    CustomColumnRepository getCustomColumnRepository();
    TovarCustomListColumnRepository getTovarCustomListColumnRepository();
    LogManager getLogManager();
    UpdateManager getUpdateManager();
    ImportManager getImportManager();

    PrintFormOnlineRepository getPrintFormOnlineRepository();
    PrintFormRepository getPrintFormRepository();

    // Tovar, TovarGroup, TovarImage, PriceManager and StockDbHelper are also returned by
    // DocumentComponent. They therefore cannot carry either component's scope, and the two
    // components never hand out the same instance of them.
    Tovar getTovar();
    Contragent getContragent();
    TovarGroup getTovarGroup();
    TovarImage getTovarImage();
    TovarCache getTovarCache();
    DocumentPayment getDocumentPayment();
    TovarCustomColumnValue getTovarCustomColumnValue();
    TovarCustomColumn getTovarCustomColumn();
    // TovarLoader, like every type returned here, needs an @Inject constructor, because this
    // component has no module that could build it.
    TovarLoader getTovarLoader();
}
