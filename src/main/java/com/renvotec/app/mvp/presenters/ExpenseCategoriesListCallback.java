/*
 * Consumer for ExpenseCategoriesListPresenter whose index picks the behaviour. Index 0 delivers a
 * loaded category list, index 1 reports an error, and any other index treats its argument as a
 * Boolean that may trigger loadCategories(true, true). The two result branches clear loading
 * before touching the view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class ExpenseCategoriesListCallback implements Consumer {
    public final int index;
    public final ExpenseCategoriesListPresenter presenter;

    public ExpenseCategoriesListCallback(ExpenseCategoriesListPresenter expenseCategoriesListPresenter, int i) {
        this.index = i;
        this.presenter = expenseCategoriesListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                obj = (ArrayList) obj;
                ExpenseCategoriesListPresenter expenseCategoriesListPresenter = this.presenter;
                expenseCategoriesListPresenter.loading = false;
                // The data reaches the view before progress closes, so the list is filled while
                // the indicator is still showing.
                expenseCategoriesListPresenter.getViewState().getDataFinished((ArrayList) obj);
                this.presenter.getViewState().closeProgress();
                return;
            case 1:
                obj = (Throwable) obj;
                ExpenseCategoriesListPresenter expenseCategoriesListPresenter2 = this.presenter;
                expenseCategoriesListPresenter2.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                expenseCategoriesListPresenter2.getViewState().closeProgress();
                return;
            case 2:
                // Only a true value reloads. For example, false leaves the current list and the
                // loading flag as they are.
                if (((Boolean) obj).booleanValue()) {
                    this.presenter.loadCategories(true, true);
                    return;
                }
                return;
            default:
                // Same as case 2, so every index above 1 reloads on true and ignores false.
                if (((Boolean) obj).booleanValue()) {
                    this.presenter.loadCategories(true, true);
                    return;
                }
                return;
        }
    }
}
