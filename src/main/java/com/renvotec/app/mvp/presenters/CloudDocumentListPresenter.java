/*
 * Presenter for the cloud document list view. It only obtains a CloudDocumentRepository from a
 * newly created document component at construction and adds no behaviour of its own.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.repos.CloudDocumentRepository;
import com.renvotec.app.mvp.views.CloudDocumentListView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class CloudDocumentListPresenter extends BasePresenter<CloudDocumentListView>{

    @Inject
    public CloudDocumentRepository cloudDocumentRepository;

    public CloudDocumentListPresenter() {
        CloudStockApp.getCloudInstance().createDocumentComponent().injectCloudDocumentListPresenter(this);
    }
}
