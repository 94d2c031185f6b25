/*
 * Presents the tags of the tovar identified by tovarId, which is read from the intent. Attaching a
 * view loads the tags through the tag repository. Each toggle updates selectedTagIds and the
 * changed flag, and saving sends the selected ids to the tovar tag repository. Both requests are
 * guarded by the shared loading flag, so a second call made while one is running returns at once.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.repos.TagRepository;
import com.renvotec.app.data.repos.TovarTagRepository;
import com.renvotec.app.mvp.views.TovarTagsView;
import com.renvotec.app.ui.components.state.State;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import moxy.InjectViewState;

import app.data.tasks.RepoTask;
import app.data.tasks.TagListQuery;

/**
 * Тэги товара.
 */
@InjectViewState
public class TovarTagsPresenter extends BasePresenter<TovarTagsView> {
    /**
     * Set through the directories component during construction, before any view attaches.
     */
    public TagRepository tagRepository;
    public TovarTagRepository tovarTagRepository;

    @State
    int tovarId;

    /**
     * Set by any toggle, even one that returns the set to its earlier contents, and kept while the
     * view is made again (the presenter ends with the finished screen).
     */
    @State
    boolean selectionHasBeenChanged = false;

    public final HashSet<Integer> allTagIds = new HashSet<>();
    public final HashSet<Integer> selectedTagIds = new HashSet<>();

    public TovarTagsPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectTovarTagsPresenter(this);
    }

    @Override
    public final void attachView(TovarTagsView view) {
        super.attachView(view);

        // Every attach triggers a load; if one is already running, loadTags returns at once.
        loadTags();
    }

    @Override
    public final void destroyView(TovarTagsView view) {
        super.destroyView(view);
    }

    public final void loadTags() {
        if (loading) {
            return;
        }

        // loading is set before the request, so a repeated attach doesn't start a second query.
        loading = true;
        getViewState().showProgress();

        SingleCreate<List<Tag>> source = new SingleCreate<>(
                new TagListQuery(tagRepository, tovarId)
        );
        rxManager.subscribeSingleWithHandlers(source,
                new TovarTagsConsumer(this, 0),
                new TovarTagsCallback(this, 0),
                new TovarTagsConsumer(this, 1)
        );
    }

    public final void saveTags() {
        if (loading) {
            return;
        }

        loading = true;
        // The set is copied into a list, so toggles made while the save runs don't change what is
        // sent.
        ArrayList<Integer> tagIds = new ArrayList<>(selectedTagIds);
        Single source = new SingleCreate<>(new RepoTask(
                tovarTagRepository,
                tovarId,
                tagIds,
                6
        ));
        RxManager rxManager = this.rxManager;
        // Unlike loadTags, saving wires the chain by hand: the work runs on the subscribe
        // scheduler, results arrive on the observe scheduler, and a mode-1 callback runs on
        // dispose.
        Single observed = source.subscribeOn(rxManager.subscribeScheduler).observeOn(rxManager.observeScheduler);
        Single disposeAware = new SingleDoOnDispose<>(observed, new TovarTagsCallback(this, 1));
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(
                new TovarTagsConsumer(this, 2),
                new TovarTagsConsumer(this, 3)
        );
        disposeAware.subscribe(observer);
        // The observer joins the presenter's disposables so it can be disposed along with the
        // others.
        addDisposable(observer);
    }

    public final void setTagSelected(Tag tag) {
        selectionHasBeenChanged = true;
        // The tag's selected flag decides whether to add or remove; adding an id twice or removing
        // an absent one leaves the set unchanged.
        if (tag.selected) {
            selectedTagIds.add(tag.id);
        } else {
            selectedTagIds.remove(tag.id);
        }
    }

    public final void readTovarId(Intent intent) {
        // -1 is used when the intent carries no tovar id.
        tovarId = intent.getIntExtra("EXTRA_TOVAR_ID", -1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the tag repository's filter once this presenter is destroyed.
        tagRepository.tag.filter.clear();
    }

    /**
     * True once any tag was toggled since the screen was opened.
     */
    public final boolean isSelectionChanged() {
        return selectionHasBeenChanged;
    }
}
