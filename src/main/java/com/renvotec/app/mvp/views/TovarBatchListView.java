/*
 * Adds to BaseView the list, selection, error and summary calls that TovarBatchListView$$State
 * queues and forwards to views.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.DocType;

import java.util.ArrayList;

public interface TovarBatchListView extends BaseView {

    void closeGroupActions();

    /**
     * SelectTovarCommand mirrors this parameter order; priceOut comes before priceIn.
     */
    void selectTovar(DocType doctypePrihod, ArrayList availableTovars,
            String tovarName, String storeName, final int adapterPosition,
                                     double priceOut, double priceIn);

    void refreshList();

    void refreshCurrentList(boolean isNeedResetGroupPosition, boolean isNeedRefreshGroupItems);

    void showBatchAddErrors(ArrayList documents);

    void refreshSummary();

    void tovarAdded();
}
