/*
 * Emits lists for several screens, with mode choosing the source and includeFlag passed on as each
 * query's extra switch. Mode 0 reads expenses, 1 stores and 2 tags. Any other mode starts an
 * asynchronous read of the profiles collection ordered by name and leaves emission to its
 * listeners. The one-argument constructor gives mode 1 with includeFlag false.
 */
package app.data.tasks;

import android.database.Cursor;

import com.renvotec.app.data.database.orm.tables.ExpensesTable;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.models.Expense;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.filters.ExpenseFilter;
import com.renvotec.app.data.repos.ExpensesRepository;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.firebase.OptionalResultHandler;
import com.renvotec.app.data.repos.firebase.ProfileRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

import app.listeners.ErrorForwardListener;

public final class ListQuery implements SingleOnSubscribe {
    public final int mode;
    public final Object target;
    /**
     * Becomes withFilter in mode 0, the third getStores argument in mode 1, the tag query switch
     * in mode 2 and an OptionalResultHandler argument otherwise.
     */
    public final boolean includeFlag;

    public ListQuery(StoreRepository storeRepository) {
        this.mode = 1;
        this.target = storeRepository;
        this.includeFlag = false;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                boolean withFilter = this.includeFlag;
                ExpensesRepository expensesRepository = (ExpensesRepository) this.target;
                expensesRepository.getClass();
                ArrayList arrayList;
                try {
                    Expense expense = expensesRepository.expense;
                    String sortColumns = expense.sortColumns.getSortColumns();
                    ExpenseFilter expenseFilter = expense.filter;
                    // valueFilter on the shared filter object is set to the empty string before
                    // the SQL is built, and it stays that way after this call.
                    expenseFilter.valueFilter = "";
                    Cursor execQuery = expense.dbHelper.execQuery(ExpensesTable.getExpensesListSql(withFilter, expenseFilter, sortColumns), null);
                    arrayList = expensesRepository.mapExpenses(execQuery);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) {
                        singleEmitter.onError(e);
                    }
                    return;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(arrayList);
                    return;
                }
                return;
            case 1:
                // Unlike modes 0 and 3, this branch has no catch, so a failure in getStores
                // propagates out of subscribe.
                ArrayList stores = ((StoreRepository) this.target).getStores(-99, false, this.includeFlag, false);
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(stores);
                    return;
                }
                return;
            case 2:
                TagRepository tagRepository = (TagRepository) this.target;
                tagRepository.getClass();
                // The tag query runs only if not disposed, and it has no catch either.
                if (!singleEmitter.isDisposed()) {
                    Tag tag = tagRepository.tag;
                    singleEmitter.onSuccess(tagRepository.readTags(tag.dbHelper.execQuery(TagTable.getAllTovarTags(this.includeFlag, tag.filter), null)));
                    return;
                }
                return;
            default:
                ProfileRepository profileRepository = (ProfileRepository) this.target;
                // subscribe returns at once here. OptionalResultHandler gets the emitter and
                // includeFlag for success, and ErrorForwardListener gets the emitter for failures.
                profileRepository.getProfilesCollection().orderBy("name").get().addOnSuccessListener(new OptionalResultHandler(profileRepository, this.includeFlag, singleEmitter)).addOnFailureListener(new ErrorForwardListener(singleEmitter, 29));
                return;
        }
    }

    public ListQuery(Object target, boolean includeFlag, int mode) {
        this.mode = mode;
        this.target = target;
        this.includeFlag = includeFlag;
    }
}
