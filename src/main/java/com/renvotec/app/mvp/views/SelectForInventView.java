/*
 * Declares this screen's calls for a data list, sort columns, clearing, closing and an error log.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;
import java.util.List;

public interface SelectForInventView extends BaseView {

    void clearList();

    void getDataFinished(ArrayList data);

    void setSortColumns(List sortFieldIdList);

    void closeView();

    void showErrorLog(ArrayList errList);
}
