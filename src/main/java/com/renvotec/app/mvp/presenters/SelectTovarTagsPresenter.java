/*
 * Moxy presenter for choosing tags: each attachView starts loadTags, which shows progress and
 * hands a tag query to rxManager with separate success, error and dispose handlers. search stores
 * its text in the filter held by the injected tag repository and then reloads, and onDestroy
 * clears that filter, so the search state lives in the repository rather than in this presenter.
 * deleteTag reloads the list after a delete and shows a toast when the task reports false. The
 * constructor asks the directories component to inject this presenter.
 */
package com.renvotec.app.mvp.presenters;

import android.widget.Toast;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.mvp.views.SelectTovarTagsView;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.internal.operators.single.SingleCreate;

import java.util.HashSet;

import app.data.tasks.ListQuery;
import app.data.tasks.TagSingleTask;
import moxy.InjectViewState;

@InjectViewState
public class SelectTovarTagsPresenter extends BasePresenter<SelectTovarTagsView> {
    public TagRepository tagRepository;
    public final HashSet<Object> selectedTags = new HashSet<>();
    public final HashSet<Object> tagFilter = new HashSet<>();

    public SelectTovarTagsPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectSelectTovarTagsPresenter(this);
    }

    @Override
    public final void attachView(SelectTovarTagsView view) {
        super.attachView(view);
        loadTags();
    }

    public final void loadTags() {
        // The flag is set before the query starts, so repeated attaches or searches during a load
        // return here.
        if (loading) {
            return;
        }
        loading = true;
        getViewState().showProgress();

        ListQuery loadTask = new ListQuery(tagRepository, true, 2);
        SingleCreate loadSingle = new SingleCreate<>(loadTask);
        SelectTovarTagsHandler onSuccess = new SelectTovarTagsHandler(this, 0);
        PresenterAction onDispose = new PresenterAction(this, 16);
        SelectTovarTagsHandler onError = new SelectTovarTagsHandler(this, 1);
        rxManager.subscribeSingleWithHandlers(loadSingle, onSuccess, onDispose, onError);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without this the last search text would stay on the repository's filter after this
        // presenter is gone.
        tagRepository.tag.filter.clear();
    }

    /**
     * An empty query clears the search, so the whole list comes back.
     */
    public final void search(String query) {
        tagRepository.tag.filter.setValueFilter(query);
        loadTags();
    }

    /**
     * A deleted tag reloads the list; a tag that could not be deleted is reported.
     */
    public final void deleteTag(Tag tag) {
        rxManager.subscribeSingle(new SingleCreate<>(new TagSingleTask(tagRepository, tag.id, 1)), deleted -> {
            if ((Boolean) deleted) {
                loadTags();
            } else {
                GuiUtils.showToastResource(R.string.delete_tag_unable_message, Toast.LENGTH_LONG);
            }
        });
    }
}
