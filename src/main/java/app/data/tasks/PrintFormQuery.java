/*
 * Runs print form tasks. Mode 0 emits the forms read for id. Any other mode copies the form with
 * that id as a new record with a numbered name and emits the copy's formId, or -1. The number
 * comes from a long preference shared by all copies and starting at 1.
 */
package app.data.tasks;

import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.valrarex.prefswrapper.typedprefs.LongPreference;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class PrintFormQuery implements SingleOnSubscribe {
    public final int mode;
    public final PrintFormRepository repository;
    public final int id;

    public PrintFormQuery(PrintFormRepository printFormRepository, int id, int mode) {
        this.mode = mode;
        this.repository = printFormRepository;
        this.id = id;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                int i = this.id;
                PrintFormRepository printFormRepository = this.repository;
                printFormRepository.getClass();
                ArrayList readPrintForms;
                try {
                    // Errors from the list query or from readPrintForms are printed and sent to
                    // onError.
                    readPrintForms = printFormRepository.readPrintForms(printFormRepository.printForm.getPrintFormList(i));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(readPrintForms);
                    return;
                }
                return;
            default:
                PrintFormRepository printFormRepository2 = this.repository;
                printFormRepository2.getClass();
                if (!singleEmitter.isDisposed()) {
                    printFormRepository2.printForm.getClass();
                    // The copy is built in a new CloudPrintForm rather than in the repository's
                    // printForm object.
                    CloudPrintForm cloudPrintForm = new CloudPrintForm();
                    cloudPrintForm.getData(this.id);
                    // formId -2 together with dsInsert marks the copy as a new record instead of
                    // the loaded one.
                    cloudPrintForm.formId = -2;
                    String s = cloudPrintForm.getName();
                    // The counter is read and then incremented, so successive copies of a form
                    // named Invoice become Invoice (1), Invoice (2) and so on. It is one counter
                    // for all forms and advances even if the save fails.
                    LongPreference.Builder builder = LongPreference.builder("preferences_print_form_name_counter");
                    builder.setDefaultValue(1L);
                    LongPreference preference = builder.build();
                    long counter = preference.getValue();
                    cloudPrintForm.name = s + " (" + counter + ")";
                    preference.setValue(counter + 1L);
                    cloudPrintForm.setDbState(DbState.dsInsert);
                    boolean saved;
                    try {
                        // The boolean from save(true) decides the value emitted below.
                        saved = cloudPrintForm.save(true);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        saved = false;
                    }
                    // Emits the copy's formId when save reports success, and -1 when it returns
                    // false or throws.
                    singleEmitter.onSuccess(Integer.valueOf(saved ? cloudPrintForm.formId : -1));
                    return;
                }
                return;
        }
    }
}
