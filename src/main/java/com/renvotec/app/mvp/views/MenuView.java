/*
 * Menu screen calls: store, purchase, access and rating prompts, report and document count.
 */
package com.renvotec.app.mvp.views;

public interface MenuView extends BaseView {
    void updateSelectedStore();

    void showPurchaseDialog();

    void showNoStoreAccessDialog();

    void executeReport();

    void handleDocumentsCount(int docsCount);

    void askForRate();
}
