/*
 * Keeps a print screen's progress indicator in step with the injected PrintManager each time a
 * view attaches.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.PrintManager;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.mvp.views.PrintView;

import javax.inject.Inject;

import moxy.InjectViewState;
import moxy.MvpView;

@InjectViewState
public class PrintPresenter extends BasePresenter {

    @Inject
    public PrintManager printManager;

    @Inject
    public StoreRepository storeRepository;

    public PrintPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectPrintPresenter(this);
    }

    @Override
    public final void attachView(MvpView view) {
        super.attachView((PrintView) view);
        // Reattaching while a print runs shows the manager's current message again; otherwise the
        // progress is closed.
        if (printManager.isPrinting()) {
            ((PrintView) getViewState()).showLoadProgress(printManager.printingMessage);
        } else {
            ((PrintView) getViewState()).closeLoadProgress();
        }
    }
}
