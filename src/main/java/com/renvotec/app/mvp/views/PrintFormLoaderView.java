/*
 * Loader screen: adds a callback told the id of a loaded form.
 */
package com.renvotec.app.mvp.views;

public interface PrintFormLoaderView extends BaseView {
    void printFormLoaded(int printFormId);
}
