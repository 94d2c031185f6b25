/*
 * Handles TovarFragment's options-menu items: actionType picks one of eleven actions, and each
 * returns true so the click counts as handled. The actions toggle search mode, show sort columns,
 * load custom columns or a document, switch group and tag display, and open or close search. Each
 * acts through the fragment, its tovarListPresenter or stored preferences.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.events.ui.MenuSelectEvent;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.presenters.TovarListFunctions;
import com.renvotec.app.mvp.presenters.TovarListPresenter;

import io.reactivex.internal.operators.single.SingleCreate;

import org.greenrobot.eventbus.EventBus;

import app.callbacks.StartupTask;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public final class TovarFragmentMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final TovarFragment fragment;
    public final int actionType;

    public TovarFragmentMenuItemListener(TovarFragment tovarFragment, int i) {
        this.actionType = i;
        this.fragment = tovarFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TovarFragment tovarFragment = this.fragment;
        switch (this.actionType) {
            case 0:
                // The icon shows the new state: the pressed variant after search starts and the
                // plain one after it ends.
                int i = R.drawable.search_see_white;
                if (tovarFragment.tovarListPresenter.isSearchMode()) {
                    tovarFragment.tovarListPresenter.exitSearchMode();
                } else {
                    tovarFragment.tovarListPresenter.startSearch(true);
                    i = R.drawable.search_see_white_p;
                }
                menuItem.setIcon(i);
                // The search state is saved only in select mode, under the preference used for the
                // select list's filter.
                if (tovarFragment.tovarListPresenter.isSelectMode()) {
                    BooleanPreference.c("preferences_show_tovar_list_filter_for_select").b(true).a()
                            .e(tovarFragment.tovarListPresenter.isSearchMode());
                }
                tovarFragment.updateBreadCrumbs(true);
                return true;
            case 1:
                TovarListPresenter tovarListPresenter = tovarFragment.tovarListPresenter;
                tovarListPresenter.getViewState().setSortColumns(tovarListPresenter.tovarRepository.tovar.columns.getColumnsList());
                return true;
            case 2:
                TovarListPresenter tovarListPresenter2 = tovarFragment.tovarListPresenter;
                SingleCreate create = tovarListPresenter2.tovarCustomColumnRepository.createColumnsSingle();
                // The column Single is subscribed with a TovarListFunctions result handler and two
                // more handlers built with 1 and 19.
                tovarListPresenter2.rxManager.subscribeSingleWithHandlers(create, new TovarListFunctions(tovarListPresenter2), new StartupTask(1), new MultiPurposeCallback(19));
                return true;
            case 3:
                tovarFragment.tovarListPresenter.loadDocument();
                return true;
            case 4:
                tovarFragment.getClass();
                // Flips the group-display setting, then returns to the top level (-1) and syncs
                // the presenter before the breadcrumb calls and the refresh.
                StockApp.getPrefsManager().showTovarGroupSetting.setValue(!StockApp.getPrefsManager().showTovarGroupSetting.getListener.getBooleanValue());
                tovarFragment.activity.invalidateOptionsMenu();
                tovarFragment.setParentId(-1);
                tovarFragment.tovarListPresenter.setTovarGroupId(tovarFragment.parentId);
                tovarFragment.breadCrumbs.c();
                tovarFragment.breadCrumbs.g(false);
                tovarFragment.refreshListWithFlag(true);
                return true;
            case 5:
                TovarListPresenter tovarListPresenter3 = tovarFragment.tovarListPresenter;
                // Loads the list with true only when no search filter is active.
                tovarListPresenter3.loadTovarList(!tovarListPresenter3.isSearchFilterActive());
                return true;
            case 6:
                // Opens search and enables multi-select before posting MenuSelectEvent(true) to
                // the default EventBus.
                tovarFragment.onSearchOpened();
                tovarFragment.setMultiSelectMode(true);
                EventBus.getDefault().post(new MenuSelectEvent(true));
                return true;
            case 7:
                tovarFragment.refreshPresenter();
                return true;
            case 8:
                tovarFragment.getClass();
                // Flips the list's tag display, then refreshes the list before rebuilding the menu.
                BooleanPreference showTags = BooleanPreference.c("preferences_tovar_list_show_tags").b(true).a();
                // A missing preference reads as true, so the first toggle turns tag display off.
                showTags.e(!showTags.d());
                tovarFragment.refreshListWithFlag(true);
                tovarFragment.activity.invalidateOptionsMenu();
                return true;
            case 9:
                tovarFragment.onFilterChanged();
                return true;
            default:
                tovarFragment.onSearchClosed();
                return true;
        }
    }
}
