/*
 * Gives the capture presenter two product repositories, injected from the document component at
 * construction. It also inherits an RxManager from BasePresenterHelper and declares no methods of
 * its own.
 */
package com.renvotec.app.mvp.presenters.helpers;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;
import com.renvotec.app.mvp.presenters.CapturePresenter;

import javax.inject.Inject;

public class CaptureTovarHelper extends BasePresenterHelper {

    @Inject
    public TovarRepository tovarRepository;
    @Inject
    public TovarCustomColumnRepository tovarCustomColumnRepository;
    public final CapturePresenter presenter;

    public CaptureTovarHelper(CapturePresenter presenter) {
        // Fields are injected before the presenter is stored.
        StockApp.getInstance().getDocumentComponent().injectCaptureTovarHelper(this);
        this.presenter = presenter;
    }
}
