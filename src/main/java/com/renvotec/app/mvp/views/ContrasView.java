/*
 * Declares the calls a presenter makes on a ContrasView screen, on top of BaseView. These cover
 * its Contragent data and document summary, title, options, transactions, adding, and the
 * saveClose, requestClose and cancelClose steps.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * OneExecutionStateStrategy is the default strategy for these methods.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface ContrasView extends BaseView {
    void showDocsSummary(Document.DocSummary docSummary);
    void onOptionsClicked(Contragent itemData);
    void addContras();
    void setViewTitle(String title);
    void viewTransactions(int contragentId);
    void saveClose(int resultCode);
    void requestClose(int resultCode);
    void cancelClose(int resultCode, boolean needToAskSave);
    void setItemData(Contragent itemData);
}
