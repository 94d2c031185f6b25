/*
 * Declares one call that hands a raw ArrayList of measures to the view.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

public interface MeasuresListView extends BaseView {

    void onGetDataFinished(ArrayList measures);
}
