/*
 * Creates the shared document model for one document session and distributes it, together with
 * many objects forwarded from a parent directories component, to presenters, capture helpers, PDF
 * cell renderers and import code. build requires the directories component and creates the
 * implementation, whose initialize chains four DoubleCheck providers. The document lines feed both
 * the Document and the lines repository, and the Document feeds the document repository. As a
 * result, every consumer injected by one component sees the same Document and lines objects.
 * Goods, group, payment and custom-column repositories are built fresh per injection, while parent
 * values are fetched again on each call. Getters expose the document, price manager, database
 * helper and goods objects to dependent components.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.PriceManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.managers.StockManager_Factory;
import com.renvotec.app.data.managers.imports.DocumentImportManager;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.models.imports.impl.LoadDocumentAction;
import com.renvotec.app.data.models.print.impl.PdfBodyDataCellRender_MembersInjector;
import com.renvotec.app.data.models.print.impl.document.body.cellRenders.PdfDocumentBodyDataCellRender;
import com.renvotec.app.data.models.print.impl.document.body.cellRenders.PdfDocumentBodyDataCellRender_MembersInjector;
import com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfTovarBodyDataCellRender;
import com.renvotec.app.data.models.print.impl.tovar.body.cellRenders.PdfTovarBodyDataCellRender_MembersInjector;
import com.renvotec.app.data.repos.DocumentLinesRepository;
import com.renvotec.app.data.repos.DocumentPaymentsRepository;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.di.modules.DocumentModule;
import com.renvotec.app.di.modules.DocumentModule_ProvideDocumentFactory;
import com.renvotec.app.di.modules.DocumentModule_ProvideDocumentLinesFactory;
import com.renvotec.app.di.modules.DocumentModule_ProvideDocumentLinesRepositoryFactory;
import com.renvotec.app.di.modules.DocumentModule_ProvideDocumentRepositoryFactory;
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

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerDocumentComponent {

  /**
   * Each call returns a new builder, so separately built components hold separate Document
   * instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public DocumentModule documentModule;
    public DirectoriesComponent directoriesComponent;

    public Builder documentModule(DocumentModule documentModule) {
      this.documentModule = Preconditions.checkNotNull(documentModule);
      return this;
    }

    public Builder directoriesComponent(DirectoriesComponent directoriesComponent) {
      this.directoriesComponent = Preconditions.checkNotNull(directoriesComponent);
      return this;
    }

    /**
     * The module defaults to a new DocumentModule, but the directories component is mandatory.
     * checkBuilderRequirement throws IllegalStateException if it was never set.
     */
    public DocumentComponent build() {
      if (documentModule == null) {
        this.documentModule = new DocumentModule();
      }
      Preconditions.checkBuilderRequirement(directoriesComponent, DirectoriesComponent.class);
      return new DocumentComponentImpl(documentModule, directoriesComponent);
    }
  }

  public static final class DocumentComponentImpl implements DocumentComponent {

    private final DocumentModule documentModule;
    public final DirectoriesComponent directoriesComponent;

    /**
     * Declared as a raw Provider with no type argument; that is why initialize suppresses
     * unchecked warnings when passing it to the factories.
     */
    public Provider documentLinesProvider;
    public Provider<Document> documentProvider;
    public Provider<DocumentRepository> documentRepositoryProvider;
    public Provider<DocumentLinesRepository> documentLinesRepositoryProvider;

    public DocumentComponentImpl(DocumentModule documentModule, DirectoriesComponent directoriesComponent) {
      this.documentModule = documentModule;
      this.directoriesComponent = directoriesComponent;

      // initialize must follow the field assignments, since every factory it creates captures
      // documentModule or directoriesComponent.
      initialize();
    }

    /**
     * Asks the parent for the goods object on every get and throws NullPointerException if the
     * parent returns null; nothing is cached here.
     */
    public static final class ProvideTovarProvider implements Provider<Tovar>
    {
      public final DirectoriesComponent directoriesComponent;

      public ProvideTovarProvider(DirectoriesComponent directoriesComponent) {
        this.directoriesComponent = directoriesComponent;
      }

      @Override
      public Tovar get() {
        return Preconditions.checkNotNullFromComponent(directoriesComponent.getTovar());
      }
    }

    /**
     * Forwards the parent's price manager on every get with no null check, so a null passes
     * through to whatever consumes it.
     */
    public static final class ProvidePriceManagerProvider implements Provider<PriceManager>
    {
      public final DirectoriesComponent directoriesComponent;

      public ProvidePriceManagerProvider(DirectoriesComponent directoriesComponent) {
        this.directoriesComponent = directoriesComponent;
      }

      @Override
      public PriceManager get() {
        return directoriesComponent.getPriceManager();
      }
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // A single price-manager provider instance is shared by the StockManager factory and the
      // lines factory; both still call the parent on each get.
      ProvidePriceManagerProvider priceManagerProvider = new ProvidePriceManagerProvider(directoriesComponent);
      // The lines factory receives a goods provider, a StockManager factory and the price
      // provider. Because of DoubleCheck, these are used only on the first get of
      // documentLinesProvider; later gets return the same lines object.
      this.documentLinesProvider = DoubleCheck.provider(new DocumentModule_ProvideDocumentLinesFactory(documentModule, new ProvideTovarProvider(directoriesComponent), new StockManager_Factory(priceManagerProvider), priceManagerProvider));
      // Must come after documentLinesProvider is assigned, because the Document factory captures
      // that provider. This is what makes the Document and the lines repository on the next lines
      // share one lines object.
      this.documentProvider = DoubleCheck.provider(new DocumentModule_ProvideDocumentFactory(documentModule, documentLinesProvider));
      // The document repository is built from the cached Document, so it works on the same
      // Document that presenters receive.
      this.documentRepositoryProvider = DoubleCheck.provider(new DocumentModule_ProvideDocumentRepositoryFactory(documentModule, documentProvider));
      this.documentLinesRepositoryProvider = DoubleCheck.provider(new DocumentModule_ProvideDocumentLinesRepositoryFactory(documentModule, documentLinesProvider));
    }

    /**
     * Returns the same Document on every call for this component, including to dependent
     * components reading it as their parent.
     */
    @Override
    public Document getDocument() {
      return documentProvider.get();
    }

    @Override
    public DocumentRepository getDocumentRepository() {
      return documentRepositoryProvider.get();
    }

    /**
     * Goes straight to the parent each time, without null checks, rather than through a cached
     * provider.
     */
    @Override
    public PriceManager getPriceManager() {
      return directoriesComponent.getPriceManager();
    }

    @Override
    public StockDbHelper getStockDbHelper() {
      return directoriesComponent.getStockDbHelper();
    }

    @Override
    public void injectMenuActivity(MenuActivity menuActivity) {
      // Only storeRepository is null-checked; updateManager is assigned whatever the parent
      // returns.
      menuActivity.storeRepository = Preconditions.checkNotNullFromComponent(directoriesComponent.getStoreRepository());
      menuActivity.updateManager = directoriesComponent.getUpdateManager();
    }

    @Override
    public void injectDocumentListPresenter(DocumentListPresenter documentListPresenter) {
      documentListPresenter.documentRepository = documentRepositoryProvider.get();
      documentListPresenter.importManager = directoriesComponent.getImportManager();
      documentListPresenter.exportManager = directoriesComponent.getExportManager();
      documentListPresenter.tovarLoader = directoriesComponent.getTovarLoader();
      // Each presenter gets its own custom-column repository built by
      // createTovarCustomColumnRepository.
      documentListPresenter.tovarCustomColumnRepository = createTovarCustomColumnRepository();
      // A new payments repository wraps the parent's DocumentPayment, which must be non-null or
      // injection throws.
      documentListPresenter.documentPaymentsRepository = new DocumentPaymentsRepository(Preconditions.checkNotNullFromComponent(directoriesComponent.getDocumentPayment()));
      documentListPresenter.docAttachmentsHelper = Preconditions.checkNotNullFromComponent(directoriesComponent.getDocAttachmentsHelper());
    }

    @Override
    public void injectPdfDocumentBodyDataCellRender(PdfDocumentBodyDataCellRender pdfDocumentBodyDataCellRender) {
      // Two separate TovarRepository objects are created here, one for the base-class injector and
      // one for the subclass injector, called in that order.
      PdfBodyDataCellRender_MembersInjector.injectTovarRepository(pdfDocumentBodyDataCellRender, createTovarRepository());
      PdfDocumentBodyDataCellRender_MembersInjector.injectTovarRepository(pdfDocumentBodyDataCellRender, createTovarRepository());
    }

    @Override
    public void injectDocumentPresenter(DocumentPresenter documentPresenter) {
      // The Document, lines repository and price manager are the same objects other presenters
      // from this component receive, while the goods and custom-column repositories are new for
      // this presenter.
      documentPresenter.document = documentProvider.get();
      documentPresenter.documentLinesRepository = documentLinesRepositoryProvider.get();
      documentPresenter.tovarRepository = createTovarRepository();
      documentPresenter.priceManager = directoriesComponent.getPriceManager();
      documentPresenter.tovarCustomColumnRepository = createTovarCustomColumnRepository();
      documentPresenter.documentPaymentsRepository = new DocumentPaymentsRepository(Preconditions.checkNotNullFromComponent(directoriesComponent.getDocumentPayment()));
      documentPresenter.docAttachmentsHelper = Preconditions.checkNotNullFromComponent(directoriesComponent.getDocAttachmentsHelper());
    }

    @Override
    public void injectDocLinePresenter(DocLinePresenter docLinePresenter) {
      // Shares the Document and lines repository with DocumentPresenter, so both presenters see
      // line changes through the same lines object.
      docLinePresenter.document = documentProvider.get();
      docLinePresenter.tovarRepository = createTovarRepository();
      docLinePresenter.documentLinesRepository = documentLinesRepositoryProvider.get();
      docLinePresenter.tovarCustomColumnRepository = createTovarCustomColumnRepository();
    }

    @Override
    public void injectDocumentsInfoPresenter(DocumentsInfoPresenter documentsInfoPresenter) {
      documentsInfoPresenter.documentRepository = documentRepositoryProvider.get();
    }

    @Override
    public void injectDocPaymentsPresenter(DocPaymentsPresenter docPaymentsPresenter) {
      // The document is the shared cached instance.
      docPaymentsPresenter.document = documentProvider.get();
      // The repository's payment and payment come from two separate calls to the parent.
      docPaymentsPresenter.paymentsRepository = new DocumentPaymentsRepository(Preconditions.checkNotNullFromComponent(directoriesComponent.getDocumentPayment()));
      docPaymentsPresenter.payment = Preconditions.checkNotNullFromComponent(directoriesComponent.getDocumentPayment());
    }

    @Override
    public void injectCapturePresenter(CapturePresenter capturePresenter) {
      capturePresenter.document = documentProvider.get();
      // The price manager is re-read from the parent on each injection.
      capturePresenter.priceManager = directoriesComponent.getPriceManager();
    }

    @Override
    public void injectCaptureDocLineHelper(CaptureDocLineHelper captureDocLineHelper) {
      captureDocLineHelper.priceManager = directoriesComponent.getPriceManager();
      captureDocLineHelper.documentLinesRepository = documentLinesRepositoryProvider.get();
      // Unlike the presenters, this helper takes the parent's custom-column repository directly
      // instead of a new one from createTovarCustomColumnRepository.
      captureDocLineHelper.customColumnRepository = directoriesComponent.getCustomColumnRepository();
    }

    @Override
    public void injectContrasPresenter(ContrasPresenter contrasPresenter) {
      // The contragent must be non-null from the parent or injection throws NullPointerException.
      contrasPresenter.contragent = Preconditions.checkNotNullFromComponent(directoriesComponent.getContragent());
      contrasPresenter.documentRepository = documentRepositoryProvider.get();
    }

    @Override
    public void injectTovarListPresenter(TovarListPresenter tovarListPresenter) {
      tovarListPresenter.tovarRepository = createTovarRepository();
      // A new group repository is built per injection around the parent's group object, which must
      // be non-null.
      tovarListPresenter.tovarGroupRepository = new TovarGroupRepository(Preconditions.checkNotNullFromComponent(directoriesComponent.getTovarGroup()));
      tovarListPresenter.tagRepository = directoriesComponent.getTagRepository();
      // the document repository is resolved but not injected
      documentRepositoryProvider.get();
      tovarListPresenter.tovarLoader = directoriesComponent.getTovarLoader();
      // The loader, cache, export and import managers are forwarded from the parent without null
      // checks.
      tovarListPresenter.tovarCache = directoriesComponent.getTovarCache();
      tovarListPresenter.exportManager = directoriesComponent.getExportManager();
      tovarListPresenter.importManager = directoriesComponent.getImportManager();
      tovarListPresenter.tovarCustomColumnRepository = createTovarCustomColumnRepository();
      tovarListPresenter.tovarCustomListColumnRepository = directoriesComponent.getTovarCustomListColumnRepository();
    }

    @Override
    public void injectCaptureTovarHelper(CaptureTovarHelper captureTovarHelper) {
      // The helper receives its own new custom-column repository and goods repository.
      captureTovarHelper.tovarCustomColumnRepository = createTovarCustomColumnRepository();
      captureTovarHelper.tovarRepository = createTovarRepository();
    }

    @Override
    public void injectRecoverPresenter(RecoverPresenter p) {
      p.dbHelper = directoriesComponent.getStockDbHelper();
    }

    @Override
    public void injectTovarBatchListPresenter(TovarBatchListPresenter p) {
      // Reuses the shared Document and lines repository, so batch edits act on the same lines as
      // the document presenters.
      p.document = documentProvider.get();
      p.documentLinesRepository = documentLinesRepositoryProvider.get();
      p.priceManager = directoriesComponent.getPriceManager();
    }

    /**
     * These three getters null-check the parent's value on every call and throw
     * NullPointerException if it is null. Dependent components reading goods, group or image data
     * through this component therefore fail fast.
     */
    @Override
    public TovarGroup getTovarGroup() {
      return Preconditions.checkNotNullFromComponent(directoriesComponent.getTovarGroup());
    }

    @Override
    public Tovar getTovar() {
      return Preconditions.checkNotNullFromComponent(directoriesComponent.getTovar());
    }

    @Override
    public TovarImage getTovarImage() {
      return Preconditions.checkNotNullFromComponent(directoriesComponent.getTovarImage());
    }

    @Override
    public void injectDocumentExportPresenter(DocumentExportPresenter documentExportPresenter) {
      // The document repository is the cached instance; the export and import managers are fetched
      // from the parent per injection.
      documentExportPresenter.documentRepository = documentRepositoryProvider.get();
      documentExportPresenter.exportManager = directoriesComponent.getExportManager();
      documentExportPresenter.importManager = directoriesComponent.getImportManager();
    }

    @Override
    public void injectCommonSettingsFragment(CommonSettingsFragment commonSettingsFragment) {
      // The settings fragment shares the cached document repository with the presenters.
      commonSettingsFragment.documentRepository = documentRepositoryProvider.get();
    }

    @Override
    public void injectMenuPresenter(MenuPresenter menuPresenter) {
      // Only the document repository here is shared; the goods and group repositories are built
      // new for this presenter.
      menuPresenter.reportManager = directoriesComponent.getReportManager();
      menuPresenter.tovarRepository = createTovarRepository();
      menuPresenter.tovarGroupRepository = new TovarGroupRepository(Preconditions.checkNotNullFromComponent(directoriesComponent.getTovarGroup()));
      menuPresenter.documentRepository = documentRepositoryProvider.get();
    }

    /**
     * Builds a new repository on each call and fills its two fields directly after construction.
     * Each call asks the parent again for the current column and value, with no null check.
     */
    public TovarCustomColumnRepository createTovarCustomColumnRepository() {
      TovarCustomColumnRepository tovarCustomColumnRepository = new TovarCustomColumnRepository();
      tovarCustomColumnRepository.currentColumn = directoriesComponent.getTovarCustomColumn();
      tovarCustomColumnRepository.currentValue = directoriesComponent.getTovarCustomColumnValue();
      return tovarCustomColumnRepository;
    }

    @Override
    public void injectDocumentImportManager(DocumentImportManager documentImportManager) {
      // The image, goods and group values are null-checked and throw if absent, while the price
      // manager is not checked. The document is the shared cached instance.
      documentImportManager.tovarImage = Preconditions.checkNotNullFromComponent(directoriesComponent.getTovarImage());
      documentImportManager.tovar = Preconditions.checkNotNullFromComponent(directoriesComponent.getTovar());
      documentImportManager.tovarGroup = Preconditions.checkNotNullFromComponent(directoriesComponent.getTovarGroup());
      documentImportManager.document = documentProvider.get();
      documentImportManager.priceManager = directoriesComponent.getPriceManager();
    }

    @Override
    public void injectLoadDocumentAction(LoadDocumentAction loadDocumentAction) {
      // The import action writes through the same cached repository the document list uses.
      loadDocumentAction.repository = documentRepositoryProvider.get();
    }

    @Override
    public void injectPdfTovarBodyDataCellRender(PdfTovarBodyDataCellRender pdfTovarBodyDataCellRender) {
      // As with the document renderer, two distinct TovarRepository objects are made, with the
      // base-class injector called before the subclass one.
      PdfBodyDataCellRender_MembersInjector.injectTovarRepository(pdfTovarBodyDataCellRender, createTovarRepository());
      PdfTovarBodyDataCellRender_MembersInjector.injectTovarRepository(pdfTovarBodyDataCellRender, createTovarRepository());
    }

    /**
     * Creates a new TovarRepository and a new StockManager on each call; for example, injecting
     * DocumentPresenter and then DocLinePresenter yields two unrelated repositories. Goods and
     * image values are null-checked, while the price manager is requested twice, once for the
     * repository and once for the StockManager, without a check.
     */
    public TovarRepository createTovarRepository()
    {
      return new TovarRepository(Preconditions.checkNotNullFromComponent(directoriesComponent.getTovar()),
              directoriesComponent.getPriceManager(),
              new StockManager(directoriesComponent.getPriceManager()),
              Preconditions.checkNotNullFromComponent(directoriesComponent.getTovarImage()));
    }
  }
}
