/*
 * Handles DocumentFragment menu clicks, with the action fixed at construction. Action 0 loads
 * custom columns through the presenter's RxManager, 1 gives the document's sort columns to the
 * view state, 2 turns on selection mode and posts a MenuSelectEvent, and any other value opens the
 * display settings dialog. Every branch returns true to consume the click.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;

import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.events.ui.MenuSelectEvent;
import com.renvotec.app.mvp.presenters.DocumentListPresenter;
import com.renvotec.app.mvp.presenters.ViewStateHandler;
import com.renvotec.app.mvp.views.DocumentListView;

import app.callbacks.StartupTask;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class DocumentMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final DocumentFragment fragment;

    public DocumentMenuClickListener(DocumentFragment documentFragment, int i) {
        this.action = i;
        this.fragment = documentFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.action) {
            case 0:
                DocumentFragment documentFragment = this.fragment;
                DocumentListPresenter documentListPresenter = documentFragment.documentListPresenter;
                // The columns Single is subscribed with three handlers; ViewStateHandler carries
                // the view state that receives the result.
                SingleCreate create = documentListPresenter.tovarCustomColumnRepository.createColumnsSingle();
                DocumentListView documentListView = documentListPresenter.getViewState();
                // Fails fast with NullPointerException if the view state is null, before any
                // handler is built.
                Objects.requireNonNull(documentListView);
                ViewStateHandler viewStateHandler = new ViewStateHandler(documentListView, 9);
                MultiModeHandler managerHandler = new MultiModeHandler(28);
                StartupTask defaultHandler = new StartupTask(1);
                documentListPresenter.rxManager.subscribeSingleWithHandlers(create, viewStateHandler, defaultHandler, managerHandler);
                return true;
            case 1:
                DocumentListPresenter documentListPresenter2 = this.fragment.documentListPresenter;
                // The columns are read from the current document's sortColumns at click time, not
                // when the listener was made.
                documentListPresenter2.getViewState().setSortColumns(documentListPresenter2.documentRepository.document.sortColumns.getColumnsList());
                return true;
            case 2:
                this.fragment.toggleSelectionMode(true);
                // Posted on the default EventBus only after toggleSelectionMode, so subscribers
                // run after the fragment has switched modes.
                EventBus.getDefault().post(new MenuSelectEvent(true));
                return true;
            default:
                this.fragment.showDisplaySettingsDialog();
                return true;
        }
    }
}
