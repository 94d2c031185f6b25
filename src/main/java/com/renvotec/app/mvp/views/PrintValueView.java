/*
 * Declares the calls a presenter can make on the print value editing screen, covering the column
 * and value type adapters, value fields, title and the save, request and cancel paths for closing
 * a document.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.models.customcolumns.CustomColumn;
import com.renvotec.app.data.models.print.printvalueid.BasePrintValueIdObject;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Names OneExecutionStateStrategy as the interface-level strategy. In the matching state class,
 * addValue is the one command built with it, and the others use AddToEndSingleStrategy.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface PrintValueView extends BaseView {

    void setCustomColumnsAdapter(int position, List<CustomColumn> printValueList);
    void finishDataInit(PrintForm printForm, PrintValue value);

    void setStockColumnsAdapter(List<BasePrintValueIdObject> printValueList, int position, PrintValue value);

    void setBarcodeImageColumnsAdapter(int position, List<PrintValueId> printValueList);
    void addValue();
    void clearValueField();
    void setValueData(PrintValue mPrintValue);

    void setSortVisible(PrintValue mPrintValue);

    void setViewTitle(String title);

    void saveClose(int docID);
    void requestClose(int docID);
    void cancelClose(int docID, boolean closeFunction);

    /**
     * The second parameter is named docID here, while the state class passes its position argument
     * through it.
     */
    void setValueTypesAdapter(PrintValueType[] valueTypes, int docID);
}
