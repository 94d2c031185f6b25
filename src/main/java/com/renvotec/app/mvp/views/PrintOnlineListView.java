/*
 * Adds two callbacks to BaseView: a loaded form's file name and the finished forms list.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

public interface PrintOnlineListView extends BaseView {

    void formLoaded(String fileName);
    void getDataFinished(List onlineForms);
}
