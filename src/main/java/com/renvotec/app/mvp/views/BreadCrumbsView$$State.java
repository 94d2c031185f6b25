/*
 * Queues and forwards breadcrumb and progress calls for a breadcrumb view. Each method builds a
 * command and lets viewCommands.beforeApply apply its strategy. It returns if no view is attached;
 * otherwise it calls each view directly and then afterApply. Strategies differ by call:
 * attachBreadCrumb and detachBreadCrumb run once, showBreadcrumbToolbar is never queued, and the
 * four progress calls keep their latest command for replay. So a toolbar change made while no view
 * is attached is dropped, while a pending attach or detach waits for the next view.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class BreadCrumbsView$$State extends MvpViewState<BreadCrumbsView> implements BreadCrumbsView {
    /**
     * Holds both flags so a deferred attach is delivered with the values of the original call; as
     * a one-execution command it is removed once delivered.
     */
    public class AttachBreadCrumbCommand
            extends ViewCommand<BreadCrumbsView> {
        public final boolean animationNeeded;
        public final boolean isInitial;

        public AttachBreadCrumbCommand(boolean isInitial, boolean animationNeeded) {
            super("attachBreadCrumb", OneExecutionStateStrategy.class);
            this.isInitial = isInitial;
            this.animationNeeded = animationNeeded;
        }

        @Override
        public final void apply(BreadCrumbsView mvpView) {
            mvpView.attachBreadCrumb(this.isInitial, this.animationNeeded);
        }
    }

    public class CloseProgressCommand
            extends ViewCommand<BreadCrumbsView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BreadCrumbsView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class CloseProgressDialogCommand
            extends ViewCommand<BreadCrumbsView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BreadCrumbsView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * Built with OneExecutionStateStrategy by detachBreadCrumb; an attach and a detach issued
     * while no view is attached are both queued and reach the next view in call order.
     */
    public class DetachBreadCrumbCommand
            extends ViewCommand<BreadCrumbsView> {
        public DetachBreadCrumbCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BreadCrumbsView mvpView) {
            mvpView.detachBreadCrumb();
        }
    }

    /**
     * Uses SkipStrategy, so beforeApply leaves the queue untouched and the visible flag reaches
     * only views attached at call time.
     */
    public class ShowBreadcrumbToolbarCommand
            extends ViewCommand<BreadCrumbsView> {
        public final boolean visible;

        public ShowBreadcrumbToolbarCommand(boolean visible) {
            super("showBreadcrumbToolbar", SkipStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(BreadCrumbsView mvpView) {
            mvpView.showBreadcrumbToolbar(this.visible);
        }
    }

    public class ShowProgressCommand
            extends ViewCommand<BreadCrumbsView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BreadCrumbsView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowProgressDialogCommand
            extends ViewCommand<BreadCrumbsView> {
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
        public final void apply(BreadCrumbsView mvpView) {
            mvpView.showProgressDialog(this.progress);
        }
    }

    /**
     * The four inherited progress methods use AddToEndSingleStrategy even though this interface's
     * default is SkipStrategy, so progress state is replayed after reattach while toolbar changes
     * are not.
     */
    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BreadCrumbsView view : this.views) {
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
        for (BreadCrumbsView view : this.views) {
            view.closeProgressDialog();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * For example, attachBreadCrumb(true, false) while no view is attached queues one command; the
     * next view to attach receives (true, false) once, and the command then leaves the queue.
     */
    @Override
    public final void attachBreadCrumb(boolean isInitial, boolean animationNeeded) {
        AttachBreadCrumbCommand command = new AttachBreadCrumbCommand(isInitial, animationNeeded);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BreadCrumbsView view : this.views) {
            view.attachBreadCrumb(isInitial, animationNeeded);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void detachBreadCrumb() {
        DetachBreadCrumbCommand command = new DetachBreadCrumbCommand("detachBreadCrumb", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BreadCrumbsView view : this.views) {
            view.detachBreadCrumb();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * With no attached view the call has no lasting effect, since nothing was queued and the early
     * return skips delivery; with views attached, each receives the flag once and a later attach
     * does not repeat it.
     */
    @Override
    public final void showBreadcrumbToolbar(boolean visible) {
        ShowBreadcrumbToolbarCommand command = new ShowBreadcrumbToolbarCommand(visible);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BreadCrumbsView view : this.views) {
            view.showBreadcrumbToolbar(visible);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showProgressDialog(int progress) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progress);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BreadCrumbsView view : this.views) {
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
        for (BreadCrumbsView view : this.views) {
            view.closeProgress();
        }
        this.viewCommands.afterApply(command);
    }
}
