/*
 * Answers a dialog click, with kind selecting how first and second are read and what runs. For
 * most kinds, first is a fragment and second is the payload it acts on: a PrintForm, an
 * ExpenseCategory, search text, a list of items or an id string. Kind 7 differs: first is a
 * one-element int array that receives the option chosen from the Integer array in second. Kinds 4,
 * 5, 9, 10 and the default all pass the list in second to the matching fragment's
 * onItemsConfirmed.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.utils.FileUtils;

import java.util.ArrayList;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object first;

    public final Object second;

    public MultiActionDialogListener(int kind, Object object, Object object2) {
        this.kind = kind;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                CloudPrintFormListFragment cloudPrintFormListFragment = (CloudPrintFormListFragment) this.first;
                cloudPrintFormListFragment.cloudPrintListPresenter.deletePrintForm((PrintForm) this.second);
                return;
            case 1:
                ExpenseCategoriesFragment expenseCategoriesFragment = (ExpenseCategoriesFragment) this.first;
                ExpenseCategory expenseCategory = (ExpenseCategory) this.second;
                // Here i is the chosen row: 0 opens the category, 1 asks to confirm its deletion
                // by id, and any other row does nothing.
                if (i == 0) {
                    expenseCategoriesFragment.expenseCategoriesListPresenter.onCategoryClick(expenseCategory);
                } else if (i == 1) {
                    expenseCategoriesFragment.confirmDelete(expenseCategory.categoryId);
                }
                return;
            case 2:
                PrintFormListFragment printFormListFragment = (PrintFormListFragment) this.first;
                PrintForm printForm = (PrintForm) this.second;
                PrintForm printForm2 = printFormListFragment.printListPresenter.printFormRepository.printForm;
                // The repository's single PrintForm object is loaded with this form's id first, so
                // delete acts on that form. The list is then reloaded through the presenter.
                printForm2.getData(printForm.formId);
                printForm2.delete();
                printFormListFragment.printListPresenter.loadPrintForms();
                return;
            case 3:
                TovarFragment tovarFragment = (TovarFragment) this.first;
                tovarFragment.tovarListPresenter.searchTovars((String) this.second);
                return;
            case 4:
                CloudTovarBatchGridFragment cloudTovarBatchGridFragment = (CloudTovarBatchGridFragment) this.first;
                cloudTovarBatchGridFragment.onItemsConfirmed((ArrayList) this.second);
                return;
            case 5:
                CloudTovarBatchListFragment cloudTovarBatchListFragment = (CloudTovarBatchListFragment) this.first;
                cloudTovarBatchListFragment.onItemsConfirmed((ArrayList) this.second);
                return;
            case 6:
                ContrasFragment contrasFragment = (ContrasFragment) this.first;
                // The pending logs are replaced by the list in second before SelectActivity
                // starts. The activity receives item_id 100, the error log path and the CONTRAS
                // source screen.
                ArrayList lines = contrasFragment.logManager.pendingLogs;
                lines.clear();
                lines.addAll((ArrayList) this.second);
                Intent intent = new Intent(contrasFragment.activity, SelectActivity.class);
                intent.putExtra("item_id", 100);
                intent.putExtra("FILE_PATH_EXTRAS", FileUtils.getErrorsLogPath());
                SubscriptionsSourceScreen.Companion.putToIntent(intent, SubscriptionsSourceScreen.CONTRAS);
                contrasFragment.startActivity(intent);
                return;
            case 7:
                // i must be a valid index into the options. Example: second {5, 10, 20} and i 1
                // store 10 in first[0].
                int intValue = ((Integer[]) this.second)[i].intValue();
                ((int[]) this.first)[0] = intValue;
                return;
            case 8:
                DocumentFragment documentFragment = (DocumentFragment) this.first;
                // The confirmed delete of the documents with these ids.
                documentFragment.deleteValidDocuments((String) this.second);
                return;
            case 9:
                TovarBatchGridFragment tovarBatchGridFragment = (TovarBatchGridFragment) this.first;
                tovarBatchGridFragment.onItemsConfirmed((ArrayList) this.second);
                return;
            case 10:
                TovarBatchListFragment tovarBatchListFragment = (TovarBatchListFragment) this.first;
                tovarBatchListFragment.onItemsConfirmed((ArrayList) this.second);
                return;
            // Kind 11 and any other unmatched kind treat first as a TovarFragment.
            default:
                ((TovarFragment) this.first).onItemsConfirmed((ArrayList) this.second);
                return;
        }
    }
}
