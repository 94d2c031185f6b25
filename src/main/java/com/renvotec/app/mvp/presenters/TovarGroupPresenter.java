/*
 * Keeps one injected TovarGroup model in step with a TovarGroupView. readParameterFromIntent puts
 * the group and parent ids on the model; onFirstViewAttach then loads the group and its stores
 * through rxManager and calls updateView. saveState and restoreState carry the ids and the model's
 * own fields across recreation, and the stored group is re-read before the unsaved values are laid
 * back over it. saveGroup copies four fields from a form TovarGroup, and saveChanges stores the
 * model. checkIsModified and saveChanges share the loading flag, so while it is set a second call
 * returns at once without calling back.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.data.tasks.ActionDispatcher;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.database.DbState;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.GroupStoreRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.mvp.views.TovarGroupView;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;

import javax.inject.Inject;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

import moxy.InjectViewState;

@InjectViewState
public class TovarGroupPresenter extends BasePresenter<TovarGroupView> {

    @Inject
    public GroupStoreRepository storeRepository;
    @Inject
    public TovarGroupRepository groupRepository;

    /**
     * The one model every method here reads and writes; groupId and parentGroupId below mirror its
     * ids so they can be saved.
     */
    @Inject
    public TovarGroup group;
    /**
     * Caption taken from group.getObjectName() in readGroup; it stays empty for a new group and
     * updateView passes it to showError.
     */
    @State
    String viewTitle = "";
    /**
     * Parent id from the GROUP_ID extra, -1 when the extra is absent; it is also copied to
     * group.parentId.
     */
    @State
    int parentGroupId;
    /**
     * -2 marks a new group: readGroup then skips the storage read and updateView calls addGroup.
     */
    @State
    int groupId = -2;

    /**
     * Injection runs here, so storeRepository, groupRepository and group are already set when
     * onFirstViewAttach reads them.
     */
    public TovarGroupPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectTovarGroupPresenter(this);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Set before subscribing, so checkIsModified and saveChanges return at once until the load
        // finishes.
        loading = true;

        // updateView runs once the Completable built on TovarGroupCallback completes; the next
        // handler clears loading, and errors are only printed.
        rxManager.subscribeCompletableWithHandlers(Completable.create(new TovarGroupCallback(this, 2)),
                this::updateView,
                () -> loading = false,
                (Consumer<Throwable>) Throwable::printStackTrace);

        // Loads the group's stores with the id already on the model, so readParameterFromIntent
        // has to run before the first attach.
        rxManager.subscribeSingle(new SingleCreate<>(new ActionDispatcher(storeRepository, group.groupId, 1)),
                result -> getViewState().setGroupStores((java.util.ArrayList) result));
    }

    public final void readParameterFromIntent(Intent intent) {
        groupId = intent.getIntExtra(GroupTable.getTableName(), -2);
        parentGroupId = intent.getIntExtra("GROUP_ID", -1);

        group.groupId = groupId;
        group.parentId = parentGroupId;
    }

    /**
     * Only an existing id is read from storage; a new group keeps its defaults. The caption is
     * taken before the read.
     */
    private void readGroup(CompletableEmitter emitter) {
        if (groupId != -2) {
            viewTitle = group.getObjectName();
            group.getData(group.groupId);
        }
        // Completes on both branches, so the handler chained in restoreState also runs for a new
        // group.
        emitter.onComplete();
    }

    /**
     * Pushes the model to the view: the name, the caption, the photo path as a hint, add mode when
     * the id is -2, and then the icon color. It also clears loading, so whichever caller invokes
     * it unblocks later saves.
     */
    public final void updateView() {
        getViewState().setTovarGroupName(group);
        getViewState().showError(viewTitle);
        getViewState().showHint(group.getPhotoFullPath());
        if (group.groupId == -2) {
            getViewState().addGroup();
        }
        loading = false;
        getViewState().setIconColor(group.color);
    }

    /**
     * With a null bundle nothing is reloaded. Otherwise StateHelper fills groupId first and the
     * model receives it. readGroup then re-reads the stored row, and only after that does
     * group.restoreState apply the bundle, so unsaved edits win over the stored values.
     */
    public final void restoreState(Bundle inState) {
        StateHelper.restoreState(inState, this);
        if (inState != null) {
            group.groupId = groupId;
            rxManager.subscribeCompletableWithHandlers(Completable.create(this::readGroup),
                    () -> {
                        group.restoreState(inState);
                        updateView();
                    },
                    () -> loading = false,
                    (Consumer<Throwable>) Throwable::printStackTrace);
        }
    }

    /**
     * The callback gets the modified flag, or false on error. While loading is set the method
     * returns without calling back, so a caller must not wait for it in that case.
     */
    public final void checkIsModified(BooleanResultCallback callback) {
        if (loading) {
            return;
        }
        loading = true;
        // The check runs on the subscribe scheduler and the result arrives on the observe
        // scheduler. doOnDispose clears loading if the observer is disposed before a result, so a
        // later call is not blocked.
        Single<Boolean> single = group.isModifiedAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(modified -> Single.just(modified))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(() -> loading = false);
        ConsumerSingleObserver<Boolean> observer = new ConsumerSingleObserver<>(result -> {
            loading = false;
            callback.onBooleanResult(result);
        }, throwable -> {
            loading = false;
            callback.onBooleanResult(false);
        });
        single.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * groupId is refreshed from the model before StateHelper writes it, so restoreState reloads
     * the id the model holds now. The model then writes its own fields into the same bundle.
     */
    public final void saveState(Bundle outState) {
        groupId = group.groupId;
        StateHelper.saveState(outState, this);
        group.saveState(outState);
    }

    /**
     * Only name, barcode, minQuantity and forAllStores are taken; the ids, color and the model's
     * other fields keep their values.
     */
    public final void copyFrom(TovarGroup tovarGroup) {
        group.name = tovarGroup.name;
        group.barcode = tovarGroup.barcode;
        group.minQuantity = tovarGroup.minQuantity;
        group.forAllStores = tovarGroup.forAllStores;
    }

    /**
     * A group still in the dsInsert state is changed only in memory, and the callback runs at
     * once. Otherwise editAsync runs with the argument's groupId, and the four fields are copied
     * and the callback is called only after it completes.
     */
    public final void saveGroup(TovarGroup tovarGroup, BaseCallback baseCallback) {
        if (group.getDbState() == DbState.dsInsert) {
            copyFrom(tovarGroup);
            baseCallback.onComplete();
        } else {
            rxManager.subscribeCompletable(group.editAsync(tovarGroup.groupId), () -> {
                copyFrom(tovarGroup);
                baseCallback.onComplete();
            });
        }
    }

    /**
     * Saves the group when it was modified and reports the result to the callback (true also when
     * there was nothing to save). Ignored while another task runs.
     */
    public final void saveChanges(BooleanResultCallback callback) {
        if (loading) {
            return;
        }
        loading = true;
        // Same scheduler path as checkIsModified: the check and the flatMap step run on the
        // subscribe scheduler, and the result is delivered on the observe scheduler.
        Single single = group.isModifiedAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(new TovarGroupCallback(this, 0))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(new TovarGroupAction(this, 1));
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new TovarGroupResultCallback(this, callback, 0),
                new TovarGroupResultCallback(this, callback, 1));
        single.subscribe(observer);
        addDisposable(observer);
    }
}
