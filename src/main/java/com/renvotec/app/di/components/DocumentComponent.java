/*
 * Declares a second Dagger component, under DocumentScope. It injects document, list, menu,
 * capture, recovery and export presenters, the document import objects, capture helpers, PDF cell
 * renderers, MenuActivity and a settings fragment. It also returns models, PriceManager,
 * StockDbHelper and DocumentRepository. With no modules, every binding comes from an @Inject
 * constructor.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.imports.DocumentImportManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.imports.impl.LoadDocumentAction;
import com.renvotec.app.data.models.print.impl.document.body.cellRenders.PdfDocumentBodyDataCellRender;
import com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfTovarBodyDataCellRender;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.di.scopes.DocumentScope;
import com.renvotec.app.mvp.presenters.CapturePresenter;
import com.renvotec.app.mvp.presenters.ContrasPresenter;
import com.renvotec.app.mvp.presenters.DocLinePresenter;
import com.renvotec.app.mvp.presenters.DocPaymentsPresenter;
import com.renvotec.app.mvp.presenters.DocumentExportPresenter;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.presenters.DocumentPresenter;
import com.renvotec.app.mvp.presenters.DocumentsInfoPresenter;
import com.renvotec.app.mvp.presenters.MenuPresenter;
import com.renvotec.app.mvp.presenters.RecoverPresenter;
import com.renvotec.app.mvp.presenters.TovarBatchListPresenter;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.mvp.presenters.helpers.CaptureDocLineHelper;
import com.renvotec.app.mvp.presenters.helpers.CaptureTovarHelper;
import com.renvotec.app.ui.activities.MenuActivity;
import com.renvotec.app.ui.fragments.settings.CommonSettingsFragment;

import dagger.Component;

/**
 * DocumentScope bindings are cached per instance of this component, so two separately built
 * instances each hold their own copies.
 */
@DocumentScope
@Component(modules = {})
public interface DocumentComponent {
    //presenters
    void injectMenuPresenter(MenuPresenter presenter);
    void injectTovarListPresenter(TovarListPresenter presenter);
    void injectContrasPresenter(ContrasPresenter presenter);
    void injectDocLinePresenter(DocLinePresenter presenter);
    void injectDocPaymentsPresenter(DocPaymentsPresenter presenter);
    void injectDocumentPresenter(DocumentPresenter presenter);
    void injectDocumentListPresenter(DocumentListPresenter presenter);
    void injectDocumentsInfoPresenter(DocumentsInfoPresenter presenter);
    void injectTovarBatchListPresenter(TovarBatchListPresenter presenter);
    void injectRecoverPresenter(RecoverPresenter presenter);
    void injectCapturePresenter(CapturePresenter presenter);
    void injectDocumentExportPresenter(DocumentExportPresenter documentExportPresenter);
    //objects
    void injectLoadDocumentAction(LoadDocumentAction loadDocumentAction);
    void injectDocumentImportManager(DocumentImportManager importManager);

    // MenuActivity is created by the Android framework, so it receives dependencies through
    // members injection rather than by construction.
    void injectMenuActivity(MenuActivity menuActivity);
    void injectCaptureTovarHelper(CaptureTovarHelper captureTovarHelper);
    void injectCaptureDocLineHelper(CaptureDocLineHelper captureDocLineHelper);
    // The two cell renderers get separate methods because members injection follows the declared
    // parameter type, covering its superclasses but not its subclasses.
    void injectPdfTovarBodyDataCellRender(PdfTovarBodyDataCellRender pdfTovarBodyDataCellRender);
    void injectPdfDocumentBodyDataCellRender(PdfDocumentBodyDataCellRender pdfDocumentBodyDataCellRender);
    void injectCommonSettingsFragment(CommonSettingsFragment commonSettingsFragment);

    // Each getter returns a fresh object for an unscoped binding and the cached one for a
    // DocumentScope binding. Types that DirectoriesComponent also offers can carry neither
    // component's scope.
    Tovar getTovar();
    TovarGroup getTovarGroup();
    TovarImage getTovarImage();
    PriceManager getPriceManager();
    Document getDocument();
    StockDbHelper getStockDbHelper();

    DocumentRepository getDocumentRepository();
}
