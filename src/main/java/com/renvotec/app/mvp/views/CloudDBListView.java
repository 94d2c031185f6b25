/*
 * Declares view calls for list setup, store loading, and app restart.
 */
package com.renvotec.app.mvp.views;

public interface CloudDBListView extends BaseView {

    void initListView();

    void loadStores();

    void restartApp();
}
