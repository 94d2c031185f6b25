/*
 * Click listener that refreshes one of three list fragments when a dialog button is pressed. The
 * kind given to the constructor picks both the fragment type and the reload it runs, and the
 * button index is ignored.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.DialogInterface;

import com.renvotec.app.ui.fragments.BaseFragment;

public final class DialogResultListener implements DialogInterface.OnClickListener {

    public static final int EXPENSE_SORT_CHANGED_CLICK_LISTENER = 2;
    public static final int DOCUMENT_CHANGED_ROW = 1;
    public static final int PERSON_CHANGED_ROW = 0;
    private final int kind;
    private final BaseFragment fragment;

    public DialogResultListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The fragment must match the kind, or the cast throws ClassCastException: 0 expects
        // ExpenseCategoriesFragment, 1 expects DocumentFragment, and any other value expects
        // ExpensesFragment. Each branch ends by invalidating the options menu so its icons are
        // rebuilt.
        switch (kind) {
            case PERSON_CHANGED_ROW: {
                ExpenseCategoriesFragment expenseCategoriesFragment = (ExpenseCategoriesFragment) fragment;
                expenseCategoriesFragment.expenseCategoriesListPresenter.loadCategories(true, true);
                expenseCategoriesFragment.activity.invalidateOptionsMenu();
                break;
            }
            case DOCUMENT_CHANGED_ROW: {
                DocumentFragment documentFragment = (DocumentFragment) fragment;
                documentFragment.refreshList();
                documentFragment.activity.invalidateOptionsMenu();
                break;
            }
            default: {
                ExpensesFragment expensesFragment = (ExpensesFragment) fragment;
                expensesFragment.loadExpenses(true, true);
                expensesFragment.activity.invalidateOptionsMenu();
                break;
            }
        }
    }
}
