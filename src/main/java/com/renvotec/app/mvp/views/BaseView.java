/*
 * Declares the progress indicator and progress dialog calls shared by every view.
 */
package com.renvotec.app.mvp.views;

import moxy.MvpView;

public interface BaseView extends MvpView {
    void showProgress();
    void closeProgress();
    void showProgressDialog(int count);
    void closeProgressDialog();
}
