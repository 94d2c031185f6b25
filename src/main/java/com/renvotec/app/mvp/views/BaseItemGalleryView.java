/*
 * Adds gallery operations to item views: showing, renaming by position, locating and clearing a
 * list of images.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

public interface BaseItemGalleryView extends BaseItemView {
    void showImages(ArrayList images, boolean refresh);
    void showImagePath(String path);
    void updateImageName(int position, String name);
    void clearImages();
}
