/*
 * Menu presenter that only holds four dependencies, all filled through Dagger in its constructor.
 * Other steps read them, such as MenuGalleryFunction, which uses tovarRepository and
 * tovarGroupRepository to build its follow-up queries.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.ReportManager;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.views.MenuView;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class MenuPresenter extends BasePresenter<MenuView> {


    @Inject
    public TovarRepository tovarRepository;

    @Inject
    public TovarGroupRepository tovarGroupRepository;

    @Inject
    public DocumentRepository documentRepository;

    @Inject
    public ReportManager reportManager;

    public MenuPresenter() {
        super();
        // All four fields are set once the constructor returns, so chain steps built afterwards
        // can read them.
        StockApp.getInstance().getDocumentComponent().injectMenuPresenter(this);
    }
}
