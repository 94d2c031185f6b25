/*
 * Records each call made on a StoreListView as a command, delivers it to every attached view, and
 * keeps it in viewCommands so views attaching later can be replayed. Every method runs the same
 * order: create the command, beforeApply, return early if no view is attached, call each view,
 * afterApply. Two strategies are used: AddToEndSingleStrategy keeps the newest command of each
 * kind queued for replay on every attach, while OneExecutionStateStrategy, used by addStore,
 * showStoreLimitMessage, setStoreId and storeRemoved, drops the command once the views have run
 * it. The nested command classes keep each call's arguments and repeat the call in apply.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Store;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class StoreListView$$State extends MvpViewState<StoreListView> implements StoreListView {

    @Override
    public final void setEmptyLayout(boolean isEmpty) {

        // beforeApply runs first so the flag is queued even when no view is attached and the
        // method returns early.
        StoreListView$$State.SetEmptyLayoutCommand setEmptyLayoutCommand = new StoreListView$$State.SetEmptyLayoutCommand(isEmpty);
        this.viewCommands.beforeApply(setEmptyLayoutCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.setEmptyLayout(isEmpty);
        }

        this.viewCommands.afterApply(setEmptyLayoutCommand);
    }

    /**
     * The List reference is kept as is, so later changes to it reach views that attach afterwards.
     */
    @Override
    public final void setSortColumns(List columns) {

        StoreListView$$State.SetSortColumnsCommand setSortColumnsCommand = new StoreListView$$State.SetSortColumnsCommand(columns);
        this.viewCommands.beforeApply(setSortColumnsCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.setSortColumns(columns);
        }

        this.viewCommands.afterApply(setSortColumnsCommand);
    }

    /**
     * Only the latest result list stays queued: after two loads, a view attaching later is given
     * only the second list.
     */
    @Override
    public final void getDataFinished(ArrayList positions) {

        StoreListView$$State.GetDataFinishedCommand getDataFinishedCommand = new StoreListView$$State.GetDataFinishedCommand(positions);
        this.viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.getDataFinished(positions);
        }

        this.viewCommands.afterApply(getDataFinishedCommand);
    }

    @Override
    public final void refreshList(boolean onlyUpdate) {

        // Replaces any queued refresh, so refreshList(false) then refreshList(true) leaves only
        // true to replay.
        StoreListView$$State.RefreshListCommand refreshListCommand = new StoreListView$$State.RefreshListCommand(onlyUpdate);
        this.viewCommands.beforeApply(refreshListCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.refreshList(onlyUpdate);
        }

        this.viewCommands.afterApply(refreshListCommand);
    }

    /**
     * Under AddToEndSingleStrategy this command stays queued after delivery, so the same position
     * and id are handed again to each view that attaches later, unlike the one-shot addStore.
     */
    @Override
    public final void editStore(int position, int id) {

        StoreListView$$State.EditStoreCommand editStoreCommand = new StoreListView$$State.EditStoreCommand(position, id);
        this.viewCommands.beforeApply(editStoreCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.editStore(position, id);
        }

        this.viewCommands.afterApply(editStoreCommand);
    }

    /**
     * OneExecutionStateStrategy queues the command in beforeApply and removes it in afterApply, so
     * it runs once; with no view attached it waits and runs on the next attach only, then leaves
     * the queue.
     */
    @Override
    public final void addStore() {

        StoreListView$$State.AddStoreCommand addStoreCommand = new StoreListView$$State.AddStoreCommand("addStore", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(addStoreCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.addStore();
        }

        this.viewCommands.afterApply(addStoreCommand);
    }

    @Override
    public final void showStoreLimitMessage() {

        // One-shot like addStore: the message is shown once and not replayed on later attaches.
        StoreListView$$State.ShowStoreLimitMessageCommand showStoreLimitMessageCommand = new StoreListView$$State.ShowStoreLimitMessageCommand("showStoreLimitMessage", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(showStoreLimitMessageCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.showStoreLimitMessage();
        }

        this.viewCommands.afterApply(showStoreLimitMessageCommand);
    }

    @Override
    public final void setStoreId() {

        // One-shot: delivered once to the attached views, or to the next view that attaches, then
        // removed.
        StoreListView$$State.SetStoreIdCommand setStoreIdCommand = new StoreListView$$State.SetStoreIdCommand("setStoreId", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(setStoreIdCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.setStoreId();
        }

        this.viewCommands.afterApply(setStoreIdCommand);
    }

    @Override
    public final void initListView() {

        // Stays queued under AddToEndSingleStrategy, so each view that attaches is given
        // initListView again during replay.
        StoreListView$$State.InitListViewCommand initListViewCommand = new StoreListView$$State.InitListViewCommand("initListView", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(initListViewCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.initListView();
        }

        this.viewCommands.afterApply(initListViewCommand);
    }

    @Override
    public final void storeRemoved(Store removedStore) {

        // The strategy is fixed inside StoreRemovedCommand, not at this call site; it is one-shot,
        // so the removed Store reaches the views once and then leaves the queue.
        StoreListView$$State.StoreRemovedCommand storeRemovedCommand = new StoreListView$$State.StoreRemovedCommand(removedStore);
        this.viewCommands.beforeApply(storeRemovedCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.storeRemoved(removedStore);
        }

        this.viewCommands.afterApply(storeRemovedCommand);
    }

    @Override
    public final void selectStore(int id) {
        // selectStore(7) then selectStore(3) leaves only the command for 3 queued, so a newly
        // attached view is given only 3.
        StoreListView$$State.SelectStoreCommand selectStoreCommand = new StoreListView$$State.SelectStoreCommand(id);
        this.viewCommands.beforeApply(selectStoreCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.selectStore(id);
        }

        this.viewCommands.afterApply(selectStoreCommand);
    }

    @Override
    public final void showProgressDialog(int messageResId) {

        // The message id is passed unchanged to each view and kept in the command for replay.
        StoreListView$$State.ShowProgressDialogCommand showProgressDialogCommand = new StoreListView$$State.ShowProgressDialogCommand(messageResId);
        this.viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.showProgressDialog(messageResId);
        }

        this.viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void closeProgressDialog() {

        // Dialog show and close are separate command kinds, so both stay queued and are replayed
        // in the order they were last called.
        StoreListView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new StoreListView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.closeProgressDialog();
        }

        this.viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void showProgress() {

        StoreListView$$State.ShowProgressCommand showProgressCommand = new StoreListView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void closeProgress() {

        // Paired with ShowProgressCommand: the later of the two in the queue decides the state a
        // newly attached view ends with.
        StoreListView$$State.CloseProgressCommand closeProgressCommand = new StoreListView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.closeProgress();
        }

        this.viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void setFilter(boolean show) {
        // The flag is stored as SetFilterCommand.isVisible; setFilter(true) then setFilter(false)
        // leaves only false to replay.
        StoreListView$$State.SetFilterCommand setFilterCommand = new StoreListView$$State.SetFilterCommand(show);
        this.viewCommands.beforeApply(setFilterCommand);

        if (hasNotView()) return;

        for (StoreListView view : this.views) {
            view.setFilter(show);
        }

        this.viewCommands.afterApply(setFilterCommand);
    }

    /**
     * Carries the flag so apply can repeat setEmptyLayout on a view attaching later.
     */
    public class SetEmptyLayoutCommand extends ViewCommand<StoreListView> {
        public final boolean isEmpty;

        public SetEmptyLayoutCommand(boolean isEmpty) {
            super("setEmptyLayout", AddToEndSingleStrategy.class);
            this.isEmpty = isEmpty;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.setEmptyLayout(this.isEmpty);
        }
    }

    /**
     * Holds the sort column list by reference for replay.
     */
    public class SetSortColumnsCommand extends ViewCommand<StoreListView> {
        public final List columns;

        public SetSortColumnsCommand(List columns) {
            super("setSortColumns", AddToEndSingleStrategy.class);
            this.columns = columns;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.setSortColumns(this.columns);
        }
    }

    /**
     * Holds the loaded ArrayList so a later view gets the same object.
     */
    public class GetDataFinishedCommand extends ViewCommand<StoreListView> {
        public final ArrayList positions;

        public GetDataFinishedCommand(ArrayList positions) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.positions = positions;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.getDataFinished(this.positions);
        }
    }

    public class RefreshListCommand extends ViewCommand<StoreListView> {
        public final boolean onlyUpdate;

        public RefreshListCommand(boolean onlyUpdate) {
            super("refreshList", AddToEndSingleStrategy.class);
            this.onlyUpdate = onlyUpdate;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.refreshList(this.onlyUpdate);
        }
    }

    /**
     * Keeps both ints so the replayed editStore receives the same position and id pair as the
     * first call.
     */
    public class EditStoreCommand extends ViewCommand<StoreListView> {
        public final int position;
        public final int id;

        public EditStoreCommand(int position, int id) {
            super("editStore", AddToEndSingleStrategy.class);
            this.position = position;
            this.id = id;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.editStore(this.position, this.id);
        }
    }

    /**
     * Tag and strategy come from addStore, which passes OneExecutionStateStrategy.
     */
    public class AddStoreCommand extends ViewCommand<StoreListView> {
        public AddStoreCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(StoreListView mvpView) {
            mvpView.addStore();
        }
    }

    public class ShowStoreLimitMessageCommand extends ViewCommand<StoreListView> {
        public ShowStoreLimitMessageCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(StoreListView mvpView) {
            mvpView.showStoreLimitMessage();
        }
    }

    public class SetStoreIdCommand extends ViewCommand<StoreListView> {
        public SetStoreIdCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(StoreListView mvpView) {
            mvpView.setStoreId();
        }
    }

    public class InitListViewCommand extends ViewCommand<StoreListView> {

        public InitListViewCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(StoreListView mvpView) {
            mvpView.initListView();
        }
    }

    /**
     * Keeps the removed Store until the one-shot command has run on a view.
     */
    public class StoreRemovedCommand extends ViewCommand<StoreListView> {
        public final Store removedStore;

        public StoreRemovedCommand(Store removedStore) {
            super("storeRemoved", OneExecutionStateStrategy.class);
            this.removedStore = removedStore;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.storeRemoved(this.removedStore);
        }
    }

    /**
     * The no-argument constructor stores 0 as the id; selectStore uses the int constructor.
     */
    public class SelectStoreCommand extends ViewCommand<StoreListView> {
        public final int storeId;

        public SelectStoreCommand() {
            super("selectStore", AddToEndSingleStrategy.class);
            this.storeId = 0;
        }

        public SelectStoreCommand(int storeId) {
            super("selectStore", AddToEndSingleStrategy.class);
            this.storeId = storeId;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.selectStore(this.storeId);
        }
    }

    /**
     * The no-argument constructor stores 0 as the message id; showProgressDialog uses the int one.
     */
    public class ShowProgressDialogCommand extends ViewCommand<StoreListView> {
        public final int messageResId;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = 0;
        }

        public ShowProgressDialogCommand(int messageResId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageResId = messageResId;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.showProgressDialog(this.messageResId);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<StoreListView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(StoreListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressCommand extends ViewCommand<StoreListView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(StoreListView mvpView) {
            mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<StoreListView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        public final void apply(StoreListView mvpView) {
            mvpView.closeProgress();
        }
    }

    /**
     * isVisible receives the show argument of setFilter unchanged.
     */
    public class SetFilterCommand extends ViewCommand<StoreListView> {
        public final boolean isVisible;

        public SetFilterCommand(boolean isVisible) {
            super("setFilter", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        public final void apply(StoreListView mvpView) {
            mvpView.setFilter(this.isVisible);
        }
    }

}
