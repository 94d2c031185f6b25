/*
 * Backs a screen that picks values from a custom list. restoreFromIntent reads the list id, the
 * title and the preselected ids. Each attach runs loadColumns, which queries the column repository
 * through a CustomListValueTask for listId. search sets the repository's value filter and then
 * reloads. onDestroy clears that filter, because the repository outlives the presenter.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.mvp.views.SelectListFieldsView;
import com.renvotec.app.ui.components.state.State;

import app.data.tasks.CustomListValueTask;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.HashSet;

import javax.inject.Inject;

import moxy.InjectViewState;

@InjectViewState
public class SelectListFieldsPresenter extends BasePresenter<SelectListFieldsView> {

    @State
    String title = "";
    @State
    int listId;
    public final HashSet columnSet = new HashSet<>();

    @Inject
    public TovarCustomListColumnRepository columnRepository;

    /**
     * The ids picked so far; restoreFromIntent seeds it from the intent.
     */
    public final HashSet<Integer> selectedIds = new HashSet<>();

    public SelectListFieldsPresenter() {
        super();
        StockApp.getInstance().getAppComponent().injectSelectListFieldsPresenter(this);
    }

    @Override
    public final void attachView(SelectListFieldsView view) {
        super.attachView(view);
        loadColumns();
    }

    public final String getTitle() {
        return title;
    }

    public final void restoreFromIntent(Intent intent) {
        ArrayList<Integer> ids = (ArrayList<Integer>) intent.getSerializableExtra("SELECTED_OBJECT_ID");
        // A missing PARENT_ID gives -1, and that -1 is passed as listId to the task.
        listId = intent.getIntExtra("PARENT_ID", -1);
        // A missing TITLE sets title to null, replacing the empty default.
        title = intent.getStringExtra("TITLE");
        // Filled from the passed ids only once, duplicates collapsed; running this again after a
        // rotation keeps the user's current selection.
        if (!intent.getBooleanExtra("SELECTED_OBJECT_ID_APPLIED", false)) {
            selectedIds.clear();
            // HashSet.addAll throws on a null collection, so SELECTED_OBJECT_ID must be present
            // the first time the flag is unset.
            selectedIds.addAll(ids);
            intent.putExtra("SELECTED_OBJECT_ID_APPLIED", true);
        }
    }

    public final void loadColumns() {
        // A search that arrives during a load sets the filter but starts no reload, so the list
        // shows results for the old filter.
        if (loading) return;

        loading = true;

        getViewState().showProgress();
        // listId must already be set by restoreFromIntent; before that, it holds 0.
        CustomListValueTask task = new CustomListValueTask(columnRepository, listId, 0);
        SingleCreate create = new SingleCreate<>(task);
        // SelectListFieldsHandler with id 0 and with id 1 and PresenterAction 15 are the handlers;
        // the loading flag is not cleared in this method.
        rxManager.subscribeSingleWithHandlers(
                create,
                new SelectListFieldsHandler(this, 0),
                new PresenterAction(this, 15),
                new SelectListFieldsHandler(this, 1)
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The column repository's filter is cleared after the presenter's own teardown.
        columnRepository.columnValue.filter.clear();
    }

    /**
     * An empty query clears the search, so the whole list comes back.
     */
    public final void search(String query) {
        columnRepository.columnValue.filter.setValueFilter(query);
        loadColumns();
    }
}
