/*
 * Declares a small Dagger graph under @CloudImageScope that injects the cloud product-list and
 * requisite presenters and returns the product, group and document-line image managers, each built
 * from its @Inject constructor.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.managers.impl.DocLinesImageManager;
import com.renvotec.app.data.managers.impl.GroupImageManager;
import com.renvotec.app.data.managers.impl.TovarImageManager;
import com.renvotec.app.di.scopes.CloudImageScope;
import com.renvotec.app.mvp.presenters.CloudRequisitePresenter;
import com.renvotec.app.mvp.presenters.CloudTovarListPresenter;

import dagger.Component;

@CloudImageScope
@Component
public interface CloudImageComponent {
    void injectCloudTovarListPresenter(CloudTovarListPresenter cloudTovarListPresenter);
    void injectCloudRequisitePresenter(CloudRequisitePresenter cloudRequisitePresenter);
    TovarImageManager getTovarImageManager();
    GroupImageManager getGroupImageManager();
    DocLinesImageManager getDocLinesImageManager();
}
