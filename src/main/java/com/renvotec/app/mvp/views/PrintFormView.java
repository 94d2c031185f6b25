/*
 * Print form screen calls: form data and values, title, save, request and cancel close steps,
 * adding a form and editing a section value; the annotation names one-execution as default
 * strategy.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.models.PrintForm;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface PrintFormView extends BaseView {
    void setData(PrintForm printForm);

    void setViewTitle(String viewTitle);

    void saveClose(int formId);

    void requestClose(int formId);

    void cancelClose(int formId, boolean showMessage);

    void addForm();

    void setValuesData(PrintForm printForm);

    void editPrintValue(int relatedId, int printFormId, PrintSection section);
}
