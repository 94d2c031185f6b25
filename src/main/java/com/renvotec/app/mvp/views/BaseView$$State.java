/*
 * Queues and forwards the four progress calls common to all views. Each method builds a command
 * and lets viewCommands.beforeApply store it under AddToEndSingleStrategy. It returns if no view
 * is attached; otherwise it calls every attached view and then afterApply. Because each command
 * type keeps only its latest instance, a view that attaches later gets the most recent show and
 * close calls replayed.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class BaseView$$State extends MvpViewState<BaseView> implements BaseView {

    public class CloseProgressCommand
            extends ViewCommand<BaseView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BaseView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class CloseProgressDialogCommand
            extends ViewCommand<BaseView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BaseView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class ShowProgressCommand
            extends ViewCommand<BaseView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BaseView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Carries the progress count so a replay repeats the last value given.
     */
    public class ShowProgressDialogCommand
            extends ViewCommand<BaseView> {
        public final int progress;

        /**
         * The no-argument form replays with a progress of 0.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public final void apply(BaseView mvpView) {
            mvpView.showProgressDialog(this.progress);
        }
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BaseView view : this.views) {
            view.showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BaseView view : this.views) {
            view.closeProgressDialog();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * For example, showProgressDialog(40) with no view attached queues one command, and a later
     * showProgressDialog(70) replaces it, so the attaching view receives only 70.
     */
    @Override
    public final void showProgressDialog(int progress) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progress);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BaseView view : this.views) {
            view.showProgressDialog(progress);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BaseView view : this.views) {
            view.closeProgress();
        }
        this.viewCommands.afterApply(command);
    }
}
