/*
 * Toggles the document search bar from a menu item. It clears the filter when the bar is hidden,
 * then refreshes the view's filter type and the options menu.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renvotec.app.mvp.presenters.DocumentListPresenter;

public final class ViewToggleMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final DocumentTabFragment tabFragment;
    public final DocumentFragment documentFragment;

    public ViewToggleMenuItemListener(DocumentTabFragment documentTabFragment, DocumentFragment documentFragment) {
        this.tabFragment = documentTabFragment;
        this.documentFragment = documentFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        DocumentTabFragment documentTabFragment = this.tabFragment;
        documentTabFragment.getClass();
        DocumentFragment documentFragment = this.documentFragment;
        View view = documentFragment.searchLayout;
        // Visible becomes gone, and any other state,
        // including INVISIBLE, becomes visible.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Hiding the search bar also drops the active filter.
        if (documentFragment.searchLayout.getVisibility() == View.GONE) {
            documentFragment.documentListPresenter.clearFilter();
        }
        DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
        // The filter type is read after any clear, so the view shows the type left in the
        // repository's current document filter.
        documentListPresenter.getViewState().setFilterType(documentListPresenter.documentRepository.document.filter.filterType);
        AppCompatActivity activity = documentTabFragment.activity;
        // With no attached activity the menu refresh is skipped, but the click still counts as
        // handled.
        if (activity == null) {
            return true;
        }
        // Invalidating makes the activity rebuild its options menu for the new search state.
        activity.invalidateOptionsMenu();
        return true;
    }
}
