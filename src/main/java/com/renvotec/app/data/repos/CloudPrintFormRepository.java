/*
 * Reconciles the local print-form list with the form files and access rules from the cloud,
 * deleting local forms that lose their file or their access. mergePrintForms is a pure list merge
 * by name. filterAccessibleForms also deletes stored forms through the inherited printForm model.
 */
package com.renvotec.app.data.repos;

import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.PrintFormFile;

import java.util.ArrayList;

public class CloudPrintFormRepository extends PrintFormRepository {

    /**
     * The result keeps every filtered form first, then appends each form from printFormList whose
     * name matches none of them, compared exactly with equals. Example: filtered [A] and full [A,
     * B] give [A, B].
     */
    public static ArrayList<PrintForm> mergePrintForms(ArrayList<PrintForm> printFormList, ArrayList<PrintForm> filteredPrintFormList) {
        ArrayList<PrintForm> resultPrintFormList = new ArrayList<>(filteredPrintFormList);
        for (PrintForm printForm : printFormList) {
            boolean formAdded = false;
            for (PrintForm pf2 : filteredPrintFormList) {
                if (printForm.getName().equals(pf2.getName())) {
                    formAdded = true;
                    break;
                }
            }
            if (!formAdded) {
                resultPrintFormList.add(printForm);
            }
        }
        return resultPrintFormList;
    }

    public final ArrayList<PrintForm> filterAccessibleForms(ArrayList<PrintFormFile> printFormFiles, ArrayList<PrintForm> printForms, boolean filter, ArrayList<PrintAccess> printAccesses) {
        // Removals go to this copy while the loop walks printForms, so the list being iterated is
        // never modified.
        ArrayList<PrintForm> resultPrintForms = new ArrayList<>(printForms);
        for (PrintForm printForm : printForms) {
            String formFileName = printForm.getName() + ".pf";
            boolean hasFormFile = false;
            // With filter off, every form has access. With it on, a form needs a matching
            // PrintAccess entry, and the first entry with the same trimmed file name and the same
            // document type decides.
            boolean hasAccess = !filter;
            for (PrintFormFile printFormFile : printFormFiles) {
                if (formFileName.trim().equals(printFormFile.getName().trim())) {
                    hasFormFile = true;
                    break;
                }
            }
            if (filter) {
                for (PrintAccess printAccess : printAccesses) {
                    boolean equalsByName = formFileName.trim().equals(printAccess.getFormName().trim());
                    boolean equalsByType = printForm.docType == printAccess.getDocumentType();
                    if (equalsByName && equalsByType) {
                        hasAccess = printAccess.isHasAccess();
                        break;
                    }
                }
            }

            // A form lacking either its .pf file or its access is loaded by id into the shared
            // printForm model, deleted from storage, then dropped from the result.
            if (!hasFormFile || !hasAccess) {
                int formId = printForm.formId;
                PrintForm formModel = this.printForm;
                formModel.getData(formId);
                formModel.delete();
                resultPrintForms.remove(printForm);
            }
        }
        return resultPrintForms;
    }

    public CloudPrintFormRepository(PrintForm form) {
        super(form);
    }
}
