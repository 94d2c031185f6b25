/*
 * Adds one callback that hands an untyped ArrayList of items to the view.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

public interface TovarInfoView extends BaseView {
    void getDataFinished(ArrayList items);
}
