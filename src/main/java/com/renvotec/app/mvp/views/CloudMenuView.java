/*
 * Adds one call, a loading-progress flag, to the shared BaseView calls.
 */
package com.renvotec.app.mvp.views;

public interface CloudMenuView extends BaseView {
    void showLoadingProgress(boolean visible);
}
