/*
 * Builds the objects the cloud document screens need and assigns them straight into presenter,
 * upload manager and image handler fields. It draws shared values from two parent components: the
 * document component supplies database, goods, price and group objects, and the cloud image
 * component supplies the image managers. The builder collects an optional module and both required
 * parents, and its build call creates the implementation. The implementation's constructor then
 * sets up four DoubleCheck providers, so the document repository, both attachment helpers and the
 * image repository are created once per component and reused. Goods and group repositories are
 * created anew on every injection.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.managers.CloudDocAttachmentsHelper;
import com.renvotec.app.data.managers.CloudExpenseAttachmentsHelper;
import com.renvotec.app.data.managers.ImageBatchUploadManager;
import com.renvotec.app.data.managers.ImageUploadManager;
import com.renvotec.app.data.managers.StockManager;
import com.renvotec.app.data.managers.handlers.impl.TovarExtImageHandler;
import com.renvotec.app.data.managers.handlers.impl.TovarGroupImageHandler;
import com.renvotec.app.data.managers.handlers.impl.TovarImageHandler;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.firebase.ImageRepository;
import com.renvotec.app.di.modules.CloudDocumentModule;
import com.renvotec.app.di.modules.CloudDocumentModule_ProvideCloudDocAttachmentsHelperFactory;
import com.renvotec.app.di.modules.CloudDocumentModule_ProvideCloudExpenseAttachmentsHelperFactory;
import com.renvotec.app.di.modules.CloudDocumentModule_ProvideDocumentRepositoryFactory;
import com.renvotec.app.di.modules.CloudDocumentModule_ProvideImageRepositoryFactory;
import com.renvotec.app.mvp.presenters.CloudDocLinePresenter;
import com.renvotec.app.mvp.presenters.CloudDocumentListPresenter;
import com.renvotec.app.mvp.presenters.CloudDocumentPresenter;
import com.renvotec.app.mvp.presenters.CloudExpensePresenter;
import com.renvotec.app.mvp.presenters.CloudTovarGroupPresenter;
import com.renvotec.app.mvp.presenters.CloudTovarPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerCloudDocumentComponent {

  /**
   * Each call returns a new, independent builder, so two components built from separate builders
   * share no cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public CloudDocumentModule cloudDocumentModule;
    public DocumentComponent documentComponent;
    public CloudImageComponent cloudImageComponent;

    public Builder cloudDocumentModule(CloudDocumentModule cloudDocumentModule) {
      // A null argument is rejected at once with a NullPointerException rather than being caught
      // later in build.
      this.cloudDocumentModule = Preconditions.checkNotNull(cloudDocumentModule);
      return this;
    }

    public Builder documentComponent(DocumentComponent documentComponent) {
      this.documentComponent = Preconditions.checkNotNull(documentComponent);
      return this;
    }

    public Builder cloudImageComponent(CloudImageComponent cloudImageComponent) {
      this.cloudImageComponent = Preconditions.checkNotNull(cloudImageComponent);
      return this;
    }

    /**
     * The module falls back to a default instance, but the two parent components have no default.
     * checkBuilderRequirement throws IllegalStateException if either was never set, so callers
     * must supply documentComponent and cloudImageComponent before calling build.
     */
    public CloudDocumentComponent build() {
      if (cloudDocumentModule == null) {
        this.cloudDocumentModule = new CloudDocumentModule();
      }
      Preconditions.checkBuilderRequirement(documentComponent, DocumentComponent.class);
      Preconditions.checkBuilderRequirement(cloudImageComponent, CloudImageComponent.class);
      return new CloudDocumentComponentImpl(cloudDocumentModule, documentComponent, cloudImageComponent);
    }
  }

  /**
   * Holds the parent components and the cached providers; every inject method reads from these, so
   * the objects returned depend on which parents were passed to the builder.
   */
  public static final class CloudDocumentComponentImpl implements CloudDocumentComponent {
    private final CloudDocumentModule cloudDocumentModule;
    public final DocumentComponent documentComponent;
    public final CloudImageComponent cloudImageComponent;

    /**
     * Assigned once in initialize; because each is wrapped by DoubleCheck, every get on the same
     * component returns the same instance.
     */
    public Provider<CloudDocumentRepository> documentRepositoryProvider;
    public Provider<CloudDocAttachmentsHelper> cloudDocAttachmentsHelperProvider;
    public Provider<ImageRepository> imageRepositoryProvider;
    public Provider<CloudExpenseAttachmentsHelper> cloudExpenseAttachmentsHelperProvider;

    public CloudDocumentComponentImpl(CloudDocumentModule cloudDocumentModule, DocumentComponent documentComponent, CloudImageComponent cloudImageComponent) {
      this.cloudDocumentModule = cloudDocumentModule;
      this.documentComponent = documentComponent;
      this.cloudImageComponent = cloudImageComponent;

      // initialize must run after the three fields above are assigned, because the factories it
      // creates capture cloudDocumentModule and documentComponent; run earlier, they would capture
      // null.
      initialize();
    }

    /**
     * Adapts the parent's getStockDbHelper into a Provider, so the repository factory asks the
     * parent for the database helper only when it runs; this class caches nothing itself.
     */
    public static final class ProvideDBProvider implements Provider<StockDbHelper>
    {
      public final DocumentComponent documentComponent;

      public ProvideDBProvider(DocumentComponent documentComponent) {
        this.documentComponent = documentComponent;
      }

      @Override
      public StockDbHelper get() {
        return documentComponent.getStockDbHelper();
      }
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Only the document repository depends on the parent, through ProvideDBProvider; the other
      // three factories use only the module. With DoubleCheck, the first get runs the factory
      // under a lock and later gets return the stored result.
      this.documentRepositoryProvider = DoubleCheck.provider(new CloudDocumentModule_ProvideDocumentRepositoryFactory(cloudDocumentModule, new ProvideDBProvider(documentComponent)));
      this.cloudDocAttachmentsHelperProvider = DoubleCheck.provider(new CloudDocumentModule_ProvideCloudDocAttachmentsHelperFactory(cloudDocumentModule));
      this.imageRepositoryProvider = DoubleCheck.provider(new CloudDocumentModule_ProvideImageRepositoryFactory(cloudDocumentModule));
      this.cloudExpenseAttachmentsHelperProvider = DoubleCheck.provider(new CloudDocumentModule_ProvideCloudExpenseAttachmentsHelperFactory(cloudDocumentModule));
    }

    @Override
    public void injectCloudDocumentListPresenter(CloudDocumentListPresenter cloudDocumentListPresenter) {
      cloudDocumentListPresenter.cloudDocumentRepository = documentRepositoryProvider.get();
    }

    @Override
    public void injectCloudDocumentPresenter(CloudDocumentPresenter cloudDocumentPresenter) {
      // The Document comes from the parent, and checkNotNullFromComponent throws
      // NullPointerException if the parent returns null, so a missing document fails here at
      // injection time rather than later.
      cloudDocumentPresenter.document = Preconditions.checkNotNullFromComponent(documentComponent.getDocument());
      cloudDocumentPresenter.attachmentsHelper = cloudDocAttachmentsHelperProvider.get();
    }

    @Override
    public void injectImageUploadManager(ImageUploadManager imageUploadManager) {
      // Both upload managers receive the same cached ImageRepository from this component.
      imageUploadManager.imageRepository = imageRepositoryProvider.get();
    }

    @Override
    public void injectImageBatchUploadManager(ImageBatchUploadManager imageBatchUploadManager) {
      imageBatchUploadManager.imageRepository = imageRepositoryProvider.get();
      // Unlike imageRepository, the goods and group repositories are new objects for this manager
      // alone; the group value from the parent is not null-checked here.
      imageBatchUploadManager.tovarRepository = createTovarRepository();
      imageBatchUploadManager.tovarGroupRepository = new TovarGroupRepository(documentComponent.getTovarGroup());
    }

    @Override
    public void injectCloudTovarGroupPresenter(CloudTovarGroupPresenter cloudTovarGroupPresenter) {
      cloudTovarGroupPresenter.tovarGroupRepository = new TovarGroupRepository(documentComponent.getTovarGroup());
      // The group image manager comes from the cloud image component and must be non-null or
      // injection throws.
      cloudTovarGroupPresenter.groupImageManager = Preconditions.checkNotNullFromComponent(cloudImageComponent.getGroupImageManager());
    }

    @Override
    public void injectCloudTovarPresenter(CloudTovarPresenter cloudTovarPresenter) {
      // the repository is built but not injected
      createTovarRepository();
      cloudTovarPresenter.tovarImageManager = Preconditions.checkNotNullFromComponent(cloudImageComponent.getTovarImageManager());
    }

    @Override
    public void injectCloudDocLinePresenter(CloudDocLinePresenter cloudDocLinePresenter) {
      // the repository is built but not injected
      createTovarRepository();
      cloudDocLinePresenter.docLinesImageManager = Preconditions.checkNotNullFromComponent(cloudImageComponent.getDocLinesImageManager());
    }

    @Override
    public void injectCloudExpensePresenter(CloudExpensePresenter p) {
      p.attachmentsHelper = cloudExpenseAttachmentsHelperProvider.get();
    }

    @Override
    public void injectTovarExtImageHandler(TovarExtImageHandler handler) {
      // Each handler gets its own TovarRepository, because createTovarRepository builds a new one
      // on every call.
      handler.tovarRepository = createTovarRepository();
    }

    @Override
    public void injectTovarImageHandler(TovarImageHandler handler) {
      handler.tovarRepository = createTovarRepository();
    }

    @Override
    public void injectTovarGroupImageHandler(TovarGroupImageHandler handler) {
      // A new TovarGroupRepository wraps whatever group the parent currently returns.
      handler.tovarGroupRepository = new TovarGroupRepository(documentComponent.getTovarGroup());
    }

    @Override
    public CloudDocumentRepository getCloudDocumentRepository() {
      // Returns the same cached instance that injectCloudDocumentListPresenter assigns.
      return documentRepositoryProvider.get();
    }

    /**
     * Builds a fresh TovarRepository and a fresh StockManager on each call, and asks the parent
     * for the price manager twice: once for the repository and once for the StockManager. No null
     * check is applied here to the parent's goods, price or image values.
     */
    public TovarRepository createTovarRepository()
    {
      return new TovarRepository(documentComponent.getTovar(), documentComponent.getPriceManager(), new StockManager(documentComponent.getPriceManager()), documentComponent.getTovarImage());
    }
  }
}
