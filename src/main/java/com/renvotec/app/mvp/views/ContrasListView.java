/*
 * Declares the calls a presenter makes on a ContrasListView screen, on top of ExportView. These
 * cover list setup, adding, editing, deleting and selecting Contragent rows, sorting, filtering,
 * refreshing and load results.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Contragent;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * SkipStrategy is set as the interface's default command strategy.
 */
@StateStrategyType(SkipStrategy.class)
public interface ContrasListView extends ExportView{
    void setViewTitle(int titleId);
    void showContrasLimitMessage();
    void selectContras(Contragent contragent);
    void addContras(Contragent contragent);
    void editContras(Contragent contragent);
    void deleteContras(Contragent contragent);
    void setEmptyLayout(boolean visible);
    void getDataFinished(ArrayList contras);
    void initListView();
    void setSortColumns(List sortColumns);
    void selectFromContact();
    void refreshList(boolean reloadData);
    void showLoadErrors(ArrayList loadErrors);
    void setFilter(boolean showCustomProfit);

    void loadComplete();
}
