/*
 * Sits between a presenter and any attached list screens. Each call is wrapped in a command
 * object, recorded in the Moxy viewCommands queue, and then forwarded to every view currently
 * attached. Recording happens before the attached-view check, so calls made while no screen is
 * present are kept and replayed when one attaches. All seven commands use AddToEndSingleStrategy,
 * so the queue holds at most one command of each class: the latest one. The nested command classes
 * carry the call's arguments so that a replay can rebuild the exact call.
 */
package com.renvotec.app.mvp.views;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Inherits the views set and the viewCommands queue from MvpViewState; every method below reads
 * both and keeps no state of its own.
 */
public class CloudProfileListView$$State
        extends MvpViewState<CloudProfileListView>
        implements CloudProfileListView {
    @Override
    public final void closeProgress() {
        // The tag and strategy are passed in here rather than fixed inside the command class.
        // AddToEndSingleStrategy drops any earlier CloseProgressCommand from the queue before
        // appending this one.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        // Recording comes before the view check so that a screen attaching later still receives
        // this call.
        viewCommands.beforeApply(closeProgressCommand);
        // With no view attached the method stops here, leaving the command queued for replay and
        // skipping afterApply.
        if (hasNotView()) return;

        // Every attached view gets the call, in the iteration order of the views set.
        Iterator<CloudProfileListView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeProgress();
        }
        // afterApply lets the strategy adjust the queue after delivery; AddToEndSingleStrategy
        // leaves the command in place, so it is replayed on each later attach.
        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileListView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeProgressDialog();
        }
        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void initListView() {
        // Example: calling initListView twice before any view attaches leaves one
        // InitListViewCommand queued, so the attaching view runs its list setup once.
        InitListViewCommand initListViewCommand = new InitListViewCommand("initListView", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(initListViewCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileListView> it = views.iterator();
        while (it.hasNext()) {
            it.next().initListView();
        }
        viewCommands.afterApply(initListViewCommand);
    }

    @Override
    public final void onProfilesLoaded(List profiles) {
        // The command stores the caller's list reference itself, so a later replay delivers
        // whatever that list holds at replay time.
        OnProfilesLoadedCommand onProfilesLoadedCommand = new OnProfilesLoadedCommand(profiles);
        viewCommands.beforeApply(onProfilesLoadedCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileListView> it = views.iterator();
        while (it.hasNext()) {
            it.next().onProfilesLoaded(profiles);
        }
        viewCommands.afterApply(onProfilesLoadedCommand);
    }

    @Override
    public final void setEmptyLayout(boolean empty) {
        // Each call replaces the previous SetEmptyLayoutCommand in the queue, so a replay restores
        // only the latest true or false value.
        SetEmptyLayoutCommand setEmptyLayoutCommand = new SetEmptyLayoutCommand(empty);
        viewCommands.beforeApply(setEmptyLayoutCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileListView> it = views.iterator();
        while (it.hasNext()) {
            it.next().setEmptyLayout(empty);
        }
        viewCommands.afterApply(setEmptyLayoutCommand);
    }

    @Override
    public final void showProgress() {
        // ShowProgressCommand and CloseProgressCommand are different classes, so neither evicts
        // the other. If show and then close are called with no view attached, both stay queued,
        // and a later view receives them in that order, ending with progress closed.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileListView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgress();
        }
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void showProgressDialog(int type) {
        // The type is captured in the command so that a replay calls showProgressDialog with the
        // same value.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(type);
        viewCommands.beforeApply(showProgressDialogCommand);
        if (hasNotView()) return;

        // the dialog is shown with the type that is passed in
        Iterator<CloudProfileListView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgressDialog(type);
        }
        viewCommands.afterApply(showProgressDialogCommand);
    }


    /**
     * Replays showProgress; it receives the same tag and strategy that showProgress passes in
     * above.
     */
    public class ShowProgressCommand extends ViewCommand<CloudProfileListView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileListView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Fixes its tag and strategy in the constructor and stores the dialog type for replay.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CloudProfileListView> {
        public final int type;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            type = 0;
        }

        public ShowProgressDialogCommand(int type) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public final void apply(CloudProfileListView mvpView) {
            mvpView.showProgressDialog(type);
        }
    }

    /**
     * Holds the profiles list so that apply can repeat the onProfilesLoaded call unchanged.
     */
    public class OnProfilesLoadedCommand extends ViewCommand<CloudProfileListView> {
        public final List profiles;

        public OnProfilesLoadedCommand(List profiles) {
            super("onProfilesLoaded", AddToEndSingleStrategy.class);
            this.profiles = profiles;
        }

        @Override
        public final void apply(CloudProfileListView mvpView) {
            mvpView.onProfilesLoaded(profiles);
        }
    }

    /**
     * Holds the empty flag captured when setEmptyLayout was called.
     */
    public class SetEmptyLayoutCommand extends ViewCommand<CloudProfileListView> {
        public final boolean empty;

        public SetEmptyLayoutCommand(boolean empty) {
            super("setEmptyLayout", AddToEndSingleStrategy.class);
            this.empty = empty;
        }

        @Override
        public final void apply(CloudProfileListView mvpView) {
            mvpView.setEmptyLayout(empty);
        }
    }

    /**
     * Argument-free command; apply only re-runs the list setup on the given view.
     */
    public class InitListViewCommand extends ViewCommand<CloudProfileListView> {
        public InitListViewCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileListView mvpView) {
            mvpView.initListView();
        }
    }

    /**
     * Paired with ShowProgressDialogCommand but queued separately, because the strategy matches
     * entries by class.
     */
    public class CloseProgressDialogCommand extends ViewCommand<CloudProfileListView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * Replays closeProgress; created only by the closeProgress method above.
     */
    public class CloseProgressCommand extends ViewCommand<CloudProfileListView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileListView mvpView) {
            mvpView.closeProgress();
        }
    }
}
