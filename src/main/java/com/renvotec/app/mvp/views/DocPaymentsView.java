/*
 * Declares view calls that show items, set a document summary and close the view, with
 * OneExecutionStateStrategy as their default strategy.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Document;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface DocPaymentsView extends BaseView {
    void showItems(List items);
    void closeView();
    void setDocSummary(Document.DocSummary docSummary);
}
