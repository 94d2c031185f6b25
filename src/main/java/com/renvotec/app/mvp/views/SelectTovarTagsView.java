/*
 * Lists the view calls, beyond BaseView, that SelectTovarTagsView$$State queues and replays.
 */
package com.renvotec.app.mvp.views;

import java.util.HashSet;
import java.util.List;

public interface SelectTovarTagsView extends BaseView{
    void setEmptyLayout(boolean isEmpty);
    void getDataFinished(List data);
    void requestClose();
    void setResult(HashSet result);
    void saveClose();
}
