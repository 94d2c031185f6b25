/*
 * Font list screen: adds a callback receiving the loaded font names.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

public interface PrintFontListView extends BaseView {
    void onFontsLoaded(List<String> fontsList);
}
