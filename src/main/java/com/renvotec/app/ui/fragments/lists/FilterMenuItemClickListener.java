/*
 * Turns a popup filter menu choice into a filter type and applies it to the owning list screen.
 * Type 0 casts the fragment to the document list and any other value casts it to the expense list,
 * so each listener must be built with the matching fragment.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.renvotec.app.R;
import com.renvotec.app.data.models.filters.DocumentFilter;
import com.renvotec.app.data.models.filters.ExpenseFilter;
import com.renvotec.app.ui.fragments.BaseFragment;

public final class FilterMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    // 0: document list filter menu, otherwise: expense list filter menu.
    public final int type;
    public final BaseFragment fragment;

    public FilterMenuItemClickListener(BaseFragment baseFragment, int type) {
        this.type = type;
        this.fragment = baseFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int type = this.type;
        BaseFragment baseFragment = this.fragment;
        switch (type) {
            case 0:
                DocumentFragment documentFragment = (DocumentFragment) baseFragment;
                DocumentFilter.FilterType filterType = null;
                // Five menu ids map to document filter types. Any other id leaves the type null,
                // and nothing is applied.
                switch (menuItem.getItemId()) {
                    case R.id.menuDocumentContrs:
                        filterType = DocumentFilter.FilterType.ftContras;
                        break;
                    case R.id.menuDocumentDate:
                        filterType = DocumentFilter.FilterType.ftDate;
                        break;
                    case R.id.menuDocumentDescription:
                        filterType = DocumentFilter.FilterType.ftDescription;
                        break;
                    case R.id.menuDocumentNumber:
                        filterType = DocumentFilter.FilterType.ftNumber;
                        break;
                    case R.id.menuDocumentState:
                        filterType = DocumentFilter.FilterType.ftState;
                        break;
                }
                // The result is false whether or not a filter was applied.
                if (filterType != null) {
                    documentFragment.applyFilterType(filterType);
                    return false;
                }
                return false;
            default:
                ExpensesFragment expensesFragment = (ExpensesFragment) baseFragment;
                expensesFragment.getClass();
                ExpenseFilter.FilterType filterType2 = null;
                // The expense menu has a name item and reuses the document date menu id for its
                // date filter, so only those two ids select a filter.
                int itemId = menuItem.getItemId();
                if (itemId == R.id.menuExpenseName) {
                    filterType2 = ExpenseFilter.FilterType.ftName;
                } else if (itemId == R.id.menuDocumentDate) {
                    filterType2 = ExpenseFilter.FilterType.ftDate;
                }
                // An unmatched id applies no filter, and the result is false in both cases.
                if (filterType2 != null) {
                    expensesFragment.setFilter(filterType2);
                    return false;
                }
                return false;
        }
    }
}
