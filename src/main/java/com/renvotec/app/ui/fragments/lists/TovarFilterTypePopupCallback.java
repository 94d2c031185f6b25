/*
 * Turns each choice in the goods list's filter type popup into a change of the fragment's filter
 * or of a preference, followed by a list reload. A custom column choice writes the column name
 * into the repository's custom column filter and into the search view hint. It then goes on
 * through onFilterTypeChosen as the custom column type. The two toggles store their new value in a
 * preference and reload.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.ui.components.dialogs.TovarFilterTypeMenuPopup;

/**
 * Filter type popup of the goods list: the chosen type goes into the list filter and the list
 * reloads with it.
 */
class TovarFilterTypePopupCallback implements TovarFilterTypeMenuPopup.Callback {
    public final TovarFragment fragment;

    public TovarFilterTypePopupCallback(TovarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterTypeChosen(TovarFilter.FilterType filterType) {
        fragment.setFilterType(filterType);
        // The reload clears the selection, so rows picked under the old filter type do not stay
        // selected.
        fragment.refreshListWithFlag(true);
    }

    @Override
    public final void onCustomColumnSelected(TovarCustomColumn customColumn) {
        fragment.tovarListPresenter.tovarRepository.tovar.filter.customColumnFilter.column = customColumn.columnName;
        fragment.listFieldSearchView.setHint(customColumn.columnName);
        onFilterTypeChosen(TovarFilter.FilterType.ftCustomColumn);
    }

    @Override
    public final void onShowZeroChanged(boolean newValue) {
        AppPrefs.getInCurrentGroup().setValue(newValue);
        fragment.refreshListWithFlag(true);
    }

    @Override
    public final void onShowEmptyChanged(boolean newValue) {
        AppPrefs.getTovarSearchExactMatch().setValue(newValue);
        fragment.refreshListWithFlag(true);
    }
}
