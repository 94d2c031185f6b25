/*
 * View contract for the tag screen, covering empty state, loaded data and closing.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

public interface TovarTagsView extends BaseView {

    void setEmptyLayout(boolean isEmpty);

    void getDataFinished(List dataList);

    void saveClose();

    void requestClose();
}
