/*
 * Collects print forms from the database into one flat list, grouped by form type. getPrintForms
 * asks the PrintForm model for one cursor per type code and hands each cursor to readPrintForms.
 * readPrintForms maps the rows into CloudPrintForm objects and closes the cursor through the same
 * model.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.repos.mappers.PrintFormMapper;

import java.util.ArrayList;

public class PrintFormRepository extends BaseRepository {
    
    public final PrintForm printForm;

    public PrintFormRepository(PrintForm printForm) {
        this.printForm = printForm;
    }

    public final ArrayList getPrintForms() {
        ArrayList printForms = new ArrayList<>();
        try {
            // print forms of each type, in this order
            printForms.addAll(readPrintForms(printForm.getPrintFormList(1)));
            printForms.addAll(readPrintForms(printForm.getPrintFormList(2)));
            printForms.addAll(readPrintForms(printForm.getPrintFormList(0)));
            printForms.addAll(readPrintForms(printForm.getPrintFormList(3)));
            printForms.addAll(readPrintForms(printForm.getPrintFormList(1000)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return printForms;
    }

    /**
     * Creates a new CloudPrintForm for each row and fills it in place from the current row. An
     * empty cursor gives an empty list, and the model closes the cursor in the finally block even
     * if filling throws.
     */
    public final ArrayList readPrintForms(Cursor cursor) {
        ArrayList printForms = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    CloudPrintForm form = new CloudPrintForm();
                    PrintFormMapper.fillFromCursor(form, cursor);
                    printForms.add(form);
                } while (cursor.moveToNext());
            }
        } finally {
            printForm.closeCursor(cursor);
        }
        return printForms;
    }
}
