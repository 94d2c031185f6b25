/*
 * Moxy presenter for ImageView that holds a TovarRepository, which its constructor injects through
 * the app's directories component.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.views.ImageView;

import javax.inject.Inject;

public class ImageActivityPresenter extends BasePresenter<ImageView> {

    @Inject
    public TovarRepository tovarRepository;

    public ImageActivityPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectImageActivityPresenter(this);
    }
}
