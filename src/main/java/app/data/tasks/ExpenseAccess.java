/*
 * Reads or deletes one expense through the repository's shared expense object. Mode 0 loads the
 * record with id and emits that object, and any other mode loads it and emits the result of
 * delete.
 */
package app.data.tasks;

import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.repos.ExpensesRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ExpenseAccess implements SingleOnSubscribe {
    public final int mode;
    public final ExpensesRepository repository;
    public final int id;

    public ExpenseAccess(ExpensesRepository expensesRepository, int id, int mode) {
        this.mode = mode;
        this.repository = expensesRepository;
        this.id = id;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                ExpensesRepository expensesRepository = this.repository;
                expensesRepository.getClass();
                if (!singleEmitter.isDisposed()) {
                    Expense expense = expensesRepository.expense;
                    expense.getData(this.id);
                    singleEmitter.onSuccess(expense);
                    return;
                }
                return;
            default:
                // Unlike mode 0, this branch loads the record even after disposal; only the delete
                // and the emission are skipped.
                Expense expense2 = this.repository.expense;
                expense2.getData(this.id);
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(expense2.delete());
                    return;
                }
                return;
        }
    }
}
