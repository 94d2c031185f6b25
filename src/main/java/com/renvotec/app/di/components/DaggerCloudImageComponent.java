/*
 * Provides the cloud image managers from one module and has no parent component. build creates
 * five DoubleCheck providers and installs them on the implementation, so each manager type is
 * created once per component. Other components read the goods, group and doc-line managers through
 * the getters, and two inject methods set presenter fields.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.managers.ImageManager;
import com.renvotec.app.data.managers.impl.DocLinesImageManager;
import com.renvotec.app.data.managers.impl.GroupImageManager;
import com.renvotec.app.data.managers.impl.RequisiteImageManager;
import com.renvotec.app.data.managers.impl.TovarImageManager;
import com.renvotec.app.di.modules.CloudImageModule;
import com.renvotec.app.di.modules.CloudImageModule_ProvideDocLinesImageManagerFactory;
import com.renvotec.app.di.modules.CloudImageModule_ProvideGroupImageManagerFactory;
import com.renvotec.app.di.modules.CloudImageModule_ProvideImageManagerFactory;
import com.renvotec.app.di.modules.CloudImageModule_ProvideRequisiteImageManagerFactory;
import com.renvotec.app.di.modules.CloudImageModule_ProvideTovarImageManagerFactory;
import com.renvotec.app.mvp.presenters.CloudRequisitePresenter;
import com.renvotec.app.mvp.presenters.CloudTovarListPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerCloudImageComponent {

  /**
   * Each call returns a separate builder; components from different builders do not share
   * managers.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public CloudImageModule cloudImageModule;

    public Builder cloudImageModule(CloudImageModule cloudImageModule) {
      this.cloudImageModule = Preconditions.checkNotNull(cloudImageModule);
      return this;
    }

    /**
     * The module defaults when none was given. The providers are assigned here rather than in a
     * constructor, so the implementation must be obtained through build; one made with its
     * no-argument constructor has null providers, and any getter would throw NullPointerException.
     */
    public CloudImageComponent build() {
      if (cloudImageModule == null) {
        this.cloudImageModule = new CloudImageModule();
      }
      CloudImageModule module = this.cloudImageModule;
      CloudImageComponentImpl impl = new CloudImageComponentImpl();
      // The DoubleCheck wrapping makes every getter and inject call on the same component return
      // one shared manager instance per type.
      impl.tovarImageManagerProvider = DoubleCheck.provider(new CloudImageModule_ProvideTovarImageManagerFactory(module));
      impl.groupImageManagerProvider = DoubleCheck.provider(new CloudImageModule_ProvideGroupImageManagerFactory(module));
      impl.docLinesImageManagerProvider = DoubleCheck.provider(new CloudImageModule_ProvideDocLinesImageManagerFactory(module));
      impl.requisiteImageManagerProvider = DoubleCheck.provider(new CloudImageModule_ProvideRequisiteImageManagerFactory(module));
      impl.imageManagerProvider = DoubleCheck.provider(new CloudImageModule_ProvideImageManagerFactory(module));
      return impl;
    }
  }

  public static final class CloudImageComponentImpl implements CloudImageComponent {
    public Provider<TovarImageManager> tovarImageManagerProvider;
    public Provider<GroupImageManager> groupImageManagerProvider;
    public Provider<DocLinesImageManager> docLinesImageManagerProvider;
    public Provider<RequisiteImageManager> requisiteImageManagerProvider;
    public Provider<ImageManager> imageManagerProvider;

    @Override
    public TovarImageManager getTovarImageManager() {
      return tovarImageManagerProvider.get();
    }

    @Override
    public void injectCloudTovarListPresenter(CloudTovarListPresenter cloudTovarListPresenter) {
      // The general image manager comes from its own provider, separate from the four specialised
      // managers.
      cloudTovarListPresenter.imageManager = imageManagerProvider.get();
    }

    @Override
    public GroupImageManager getGroupImageManager() {
      return groupImageManagerProvider.get();
    }

    @Override
    public DocLinesImageManager getDocLinesImageManager() {
      return docLinesImageManagerProvider.get();
    }

    @Override
    public void injectCloudRequisitePresenter(CloudRequisitePresenter p) {
      // The requisite image manager is exposed only through this injection; there is no getter for
      // it.
      p.imageManager = requisiteImageManagerProvider.get();
    }
  }
}
