/*
 * Answers three expense queries through the repository's shared expense object, chosen by mode.
 * Mode 0 emits the item count, mode 1 emits a Summary holding the sum column from the summary SQL
 * under the current filter, and any other mode emits the unique expense names as a String array.
 * Modes 1 and 2 print any exception and forward it through onError, while mode 0 has no catch.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.models.CloudExpense;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.utils.DbUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ExpensesInfoQuery implements SingleOnSubscribe {
    public final int mode;
    public final ExpensesRepository repository;

    /**
     * i becomes the mode: 0, 1 or anything else selects the three branches.
     */
    public ExpensesInfoQuery(ExpensesRepository expensesRepository, int i) {
        this.mode = i;
        this.repository = expensesRepository;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                ExpensesRepository expensesRepository = this.repository;
                expensesRepository.getClass();
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(Integer.valueOf(expensesRepository.expense.getItemCount()));
                }
                return;
            case 1:
                ExpensesRepository expensesRepository2 = this.repository;
                expensesRepository2.getClass();
                // This 0.0 summary is what gets emitted when the summary query returns no row.
                Expense.Summary summary = new CloudExpense().new Summary(0.0d);
                try {
                    Expense expense = expensesRepository2.expense;
                    Cursor execQuery = expense.dbHelper.execQuery(ExpensesTable.getSummarySql(expense.filter), null);
                    if (execQuery.moveToFirst()) {
                        // Only the first row's sum column is read.
                        summary = new CloudExpense().new Summary(DbUtils.getDoubleColumn(execQuery, ExpensesTable.getSummaColumn()));
                    }
                    execQuery.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(summary);
                    return;
                }
                return;
            default:
                ExpensesRepository expensesRepository3 = this.repository;
                expensesRepository3.getClass();
                String[] names;
                try {
                    DbObject dbObject = expensesRepository3.expense;
                    dbObject.getClass();
                    Cursor execQuery2 = dbObject.dbHelper.execQuery(ExpensesTable.getUniqueExpensesListSql(), null);
                    // The array is sized from the row count before the loop, and each row fills
                    // the next slot in query order, so an empty result emits a zero-length array.
                    names = new String[execQuery2.getCount()];
                    if (execQuery2.moveToFirst()) {
                        int i = 0;
                        do {
                            names[i] = DbUtils.getStringColumn(execQuery2, ExpensesTable.getNameColumn());
                            i++;
                        } while (execQuery2.moveToNext());
                    }
                    execQuery2.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e2);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(names);
                    return;
                }
                return;
        }
    }
}
