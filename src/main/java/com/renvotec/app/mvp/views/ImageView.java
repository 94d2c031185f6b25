/*
 * Declares one call that hands a raw ArrayList of images to the view.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

public interface ImageView extends BaseView {

    void showImages(ArrayList images);
}
