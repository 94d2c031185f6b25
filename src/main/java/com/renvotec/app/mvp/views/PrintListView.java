/*
 * Declares callbacks for printing one document, a Tovar list or several documents, opening a form
 * for editing and receiving loaded forms; progress and export methods come from ExportView or its
 * supertypes.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.Tovar;

import java.util.ArrayList;
import java.util.List;

public interface PrintListView extends ExportView {
    void printDocument(PrintForm form, Document doc, List selectedTovar);

    void editForm(int formId);

    void printTovarList(PrintForm form, Tovar.Summary summary, List selectedTovar);

    void printDocuments(PrintForm form, List selectedDocs);

    void getDataFinished(ArrayList forms);

    void editFormAfterCopy(int formId);
}
