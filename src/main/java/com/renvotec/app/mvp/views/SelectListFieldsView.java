/*
 * Declares this screen's calls for closing, saving and closing, the empty state, a list of names
 * and a set of ids.
 */
package com.renvotec.app.mvp.views;

import java.util.HashSet;
import java.util.List;

public interface SelectListFieldsView extends BaseView {
    void requestClose();

    void saveClose();

    void setEmptyLayout(boolean emptyLayout);

    void getDataFinished(List names);

    void setResult(HashSet idList);
}
