/*
 * Adds a store-list callback on top of the BaseView methods.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

public interface CloudStoresView extends BaseView {
    void onStoresLoaded(List stores);
}
