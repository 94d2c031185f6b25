/*
 * Declares a Dagger graph under @CloudDocumentScope that injects the cloud document, expense and
 * product presenters along with the image handlers and upload managers, and provides
 * CloudDocumentRepository. With no modules or component dependencies, it builds its objects
 * independently of AppComponent and CloudAppComponent.
 */
package com.renvotec.app.di.components;

import com.renvotec.app.data.managers.ImageBatchUploadManager;
import com.renvotec.app.data.managers.ImageUploadManager;
import com.renvotec.app.data.managers.handlers.impl.TovarExtImageHandler;
import com.renvotec.app.data.managers.handlers.impl.TovarGroupImageHandler;
import com.renvotec.app.data.managers.handlers.impl.TovarImageHandler;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.di.scopes.CloudDocumentScope;
import com.renvotec.app.mvp.presenters.CloudDocLinePresenter;
import com.renvotec.app.mvp.presenters.CloudDocumentListPresenter;
import com.renvotec.app.mvp.presenters.CloudDocumentPresenter;
import com.renvotec.app.mvp.presenters.CloudExpensePresenter;
import com.renvotec.app.mvp.presenters.CloudTovarGroupPresenter;
import com.renvotec.app.mvp.presenters.CloudTovarPresenter;

import dagger.Component;

@CloudDocumentScope
@Component
public interface CloudDocumentComponent {
    void injectCloudExpensePresenter(CloudExpensePresenter cloudExpensePresenter);
    void injectCloudDocumentPresenter(CloudDocumentPresenter cloudDocumentPresenter);
    void injectCloudDocumentListPresenter(CloudDocumentListPresenter cloudDocumentListPresenter);
    void injectCloudTovarPresenter(CloudTovarPresenter cloudTovarPresenter);
    void injectCloudDocLinePresenter(CloudDocLinePresenter cloudDocLinePresenter);
    void injectCloudTovarGroupPresenter(CloudTovarGroupPresenter cloudTovarGroupPresenter);

    void injectTovarImageHandler(TovarImageHandler tovarImageHandler);
    void injectTovarExtImageHandler(TovarExtImageHandler tovarExtImageHandler);
    void injectTovarGroupImageHandler(TovarGroupImageHandler tovarGroupImageHandler);
    void injectImageUploadManager(ImageUploadManager imageUploadManager);
    void injectImageBatchUploadManager(ImageBatchUploadManager imageBatchUploadManager);
    CloudDocumentRepository getCloudDocumentRepository();
}
