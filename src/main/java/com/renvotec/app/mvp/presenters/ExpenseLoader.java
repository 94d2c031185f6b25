/*
 * Gathers four callback roles for ExpensePresenter in one class, with the type code picking the
 * branch. As a Function, mode 0 stores a loaded array of expense names and returns a completable
 * built on a mode 1 loader, while other modes save the expense only when given true. As a
 * CompletableOnSubscribe, subscribe fills the presenter's expense, title and store name. As a
 * Consumer and a BooleanResultCallback, it passes attachments, errors and close decisions to the
 * view, and opens picture or attachment pickers only when the result is true.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.List;

// Callbacks for ExpensePresenter; the type code selects the handler.
public final class ExpenseLoader implements Function, CompletableOnSubscribe, Consumer, BooleanResultCallback {
    public final int type;

    public final ExpensePresenter presenter;

    public ExpenseLoader(ExpensePresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object o) {
        switch (type) {
            case 0:
                presenter.expensesList = (String[]) o;
                // The completable runs subscribe below on a new mode 1 instance once it is
                // subscribed, so the expense loads after the names are stored.
                ExpenseLoader loadExpenseListener = new ExpenseLoader(presenter, 1);
                return new CompletableCreate(loadExpenseListener);
            case 4:
                Boolean save = (Boolean) o;
                // True returns the expense's saveAsync single; false skips saving and yields
                // Single.just(TRUE).
                return save ? presenter.expense.saveAsync() : Single.just(Boolean.TRUE);
            default:
                Boolean pOnFinish = (Boolean) o;
                return pOnFinish ? presenter.expense.saveAsync() : Single.just(Boolean.TRUE);
        }
    }

    /**
     * An id of -2 takes the default path. Any other id loads the expense for editing. Both paths
     * then resolve storeName from storeId.
     */
    @Override
    public void subscribe(CompletableEmitter emitter) {
        if (presenter.expense.expenseId == -2) {
            // The incoming categoryId is read before initDefault runs so that the value passed in
            // survives it.
            int categoryId = presenter.expense.categoryId;
            presenter.expense.initDefault();
            presenter.viewTitle = ResUtils.getString(R.string.new_expense);
            ExpenseCategory expenseCategory = new CloudExpenseCategory();
            expenseCategory.getData(categoryId);
            // Only a category found with an id above 0 replaces the category id and name;
            // otherwise the values from initDefault stay.
            if (expenseCategory.categoryId > 0) {
                presenter.expense.categoryId = expenseCategory.categoryId;
                presenter.expense.categoryName = expenseCategory.name;
            }
        } else {
            presenter.viewTitle = ResUtils.getString(R.string.edit_expense);
            presenter.expense.loadForEdit(presenter.expense.expenseId);
        }
        // -3 is given the all-stores label and is not looked up as a store record.
        if (presenter.expense.storeId == -3) {
            presenter.expense.storeName = ResUtils.getString(R.string.all_stores);
        } else {
            Store store = presenter.storeRepository.store;
            // getData fills the repository's store object, whose name is read right after.
            store.getData(presenter.expense.storeId);

            presenter.expense.storeName = store.name;
        }
        // A disposed emitter gets no completion.
        if (!emitter.isDisposed())
            emitter.onComplete();
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 2:
                List attachments = (List) o;
                presenter.getViewState().showAttachmentsLoading(false);
                presenter.getViewState().onFetchAttachmentsFinished(attachments);
                break;
            case 5:
                Throwable throwable = (Throwable) o;
                presenter.handleError(throwable);
                break;
            // Every type other than 2 and 5 lands here and takes the value as the save result:
            // true requests the close and false cancels it, both with the expense id.
            default:
                Boolean aBoolean = (Boolean) o;
                if (aBoolean) {
                    presenter.getViewState().requestClose(presenter.expense.expenseId);
                } else {
                    presenter.getViewState().cancelClose(presenter.expense.expenseId, false);
                }
                break;
        }
    }

    @Override
    public void onBooleanResult(boolean booleanResult) {
        // Mode 3 opens the attachment SAF dialog, mode 8 loads a picture from the phone and any
        // other mode loads one from the gallery; a false result does nothing.
        switch (type) {
            case 3:
                if (booleanResult) {
                    presenter.getViewState().showAttachmentSafDialog(presenter.expense);
                }
                break;
            case 8:
                if (booleanResult) {
                    presenter.getViewState().loadPictureFromPhone(presenter.expense);
                }
                break;
            default:
                if (booleanResult) {
                    presenter.getViewState().loadPictureFromGallery(presenter.expense);
                }
                break;
        }
    }
}
