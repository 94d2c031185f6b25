/*
 * Adds print-form list, refresh, local delete and share calls to the shared BaseView calls.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

public interface CloudPrintListView extends BaseView {
    void setAccessedPrintForms(ArrayList localPrintForms);

    void refreshFormList();

    void deleteLocalForm(int formId);

    void sharePrintForm(com.renvotec.app.data.models.PrintForm printForm, String userId);
}
