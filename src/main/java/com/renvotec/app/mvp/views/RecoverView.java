/*
 * Extends BaseView with one extra callback, onRecoverStart.
 */
package com.renvotec.app.mvp.views;

public interface RecoverView extends BaseView {

    void onRecoverStart();
}
