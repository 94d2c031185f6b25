/*
 * Handles the custom-column presenter's RxJava results through one class whose integer kind, fixed
 * at construction, selects the handling. Kinds 1 to 4 and the default each cast the incoming
 * object differently: a list of columns, a shown error, a Boolean check result, a reported error,
 * or a finished flag. The same object can also act as a Completable source that prepares the
 * presenter's customColumn and viewTitle before completing. Every branch works by writing the
 * presenter's public fields (loading, columnItems, customColumn, viewTitle) and calling its view
 * state.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;

public final class TovarCustomColumnPresenterCallback implements Consumer, CompletableOnSubscribe {

    public final TovarCustomColumnPresenter presenter;
    public final int kind;

    public TovarCustomColumnPresenterCallback(TovarCustomColumnPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        // The cast in each branch must match what the subscriber passes for that kind; a
        // mismatched object throws ClassCastException.
        switch (kind) {
            case 1:
                List baseCustomColumns = (List) o;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                presenter.updateView();
                presenter.columnItems = baseCustomColumns;
                presenter.getViewState().setListFields(presenter.columnItems);
                break;
            case 2:
                Throwable throwable = (Throwable) o;
                presenter.loading = false;
                presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                break;
            case 3:
                Boolean result = (Boolean) o;
                presenter.loading = false;

                // A true result ends here, so the loading flag is cleared but no type prompt is
                // shown.
                if (result) {
                    return;
                }

                // Type selection is not needed when the column already has its values
                if (presenter.customColumn.columnType.isList() && presenter.columnItems != null && !presenter.columnItems.isEmpty()) {
                    return;
                }

                presenter.getViewState().selectType();
                break;
            case 4:
                Throwable error = (Throwable) o;
                presenter.loading = false;
                NonFatalCrashTrackerKt.reportNonFatal(error);
                break;
            default:
                // Reached for any kind other than 1 to 4. A null Boolean here would throw
                // NullPointerException on unboxing.
                Boolean finished = (Boolean) o;
                if (finished) {
                    presenter.loadColumns();
                }
                break;
        }
    }

    @Override
    public void subscribe(CompletableEmitter completableEmitter) {
        // An id of -2 marks a new column, so defaults are applied; any other id is loaded for
        // editing under the edit title.
        if (presenter.customColumn.columnId == -2) {
            presenter.customColumn.setDefaults();
            presenter.viewTitle = ResUtils.getString(R.string.new_custom_column);
        } else {
            presenter.viewTitle = ResUtils.getString(R.string.edit_custom_column);
            presenter.customColumn.loadForEdit(presenter.customColumn.columnId);
        }
        // Completion is signalled only if the subscriber has not already disposed.
        if (!completableEmitter.isDisposed()) {
            completableEmitter.onComplete();
        }
    }
}
