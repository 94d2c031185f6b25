/*
 * Moxy view state for PrintOnlineListView: each call is stored as a command in viewCommands, then
 * delivered to every attached view, so views that attach later are replayed the stored calls. The
 * methods follow one order: queue via beforeApply, stop if no view is attached, call each view,
 * then afterApply. Every command here uses AddToEndSingleStrategy, so at most one command of each
 * kind is held and the latest call of each kind is what a new view receives.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class PrintOnlineListView$$State extends MvpViewState<com.renvotec.app.mvp.views.PrintOnlineListView> implements com.renvotec.app.mvp.views.PrintOnlineListView {

    @Override
    public final void showProgressDialog(int resId) {
        com.renvotec.app.mvp.views.PrintOnlineListView$$State.ShowProgressDialogCommand showProgressDialogCommand = new com.renvotec.app.mvp.views.PrintOnlineListView$$State.ShowProgressDialogCommand(resId);
        // Queued first so the dialog request survives a detached view and is replayed on attach.
        viewCommands.beforeApply(showProgressDialogCommand);

        // No attached view: return without afterApply; the queued command waits for the next
        // attach.
        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintOnlineListView view : views) {
            view.showProgressDialog(resId);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void formLoaded(String fileName) {
        // formLoaded keeps only its newest fileName; a view attaching later is told about the last
        // loaded file again, not each one.
        com.renvotec.app.mvp.views.PrintOnlineListView$$State.FormLoadedCommand formLoadedCommand = new com.renvotec.app.mvp.views.PrintOnlineListView$$State.FormLoadedCommand(fileName);
        viewCommands.beforeApply(formLoadedCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintOnlineListView view : views) {
            view.formLoaded(fileName);
        }

        viewCommands.afterApply(formLoadedCommand);
    }

    @Override
    public final void showProgress() {
        // showProgress and closeProgress are distinct commands each kept once; for example show,
        // close, show leaves [close, show], so a new view ends with progress shown.
        com.renvotec.app.mvp.views.PrintOnlineListView$$State.ShowProgressCommand showProgressCommand = new com.renvotec.app.mvp.views.PrintOnlineListView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintOnlineListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void getDataFinished(List onlineForms) {
        // Replaces any earlier getDataFinished command, so replay hands over only the latest
        // onlineForms list, by reference.
        com.renvotec.app.mvp.views.PrintOnlineListView$$State.GetDataFinishedCommand getDataFinishedCommand = new com.renvotec.app.mvp.views.PrintOnlineListView$$State.GetDataFinishedCommand(onlineForms);
        viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintOnlineListView view : views) {
            view.getDataFinished(onlineForms);
        }

        viewCommands.afterApply(getDataFinishedCommand);
    }

    @Override
    public final void closeProgressDialog() {
        com.renvotec.app.mvp.views.PrintOnlineListView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new com.renvotec.app.mvp.views.PrintOnlineListView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintOnlineListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void closeProgress() {
        com.renvotec.app.mvp.views.PrintOnlineListView$$State.CloseProgressCommand closeProgressCommand = new com.renvotec.app.mvp.views.PrintOnlineListView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) return;

        for (com.renvotec.app.mvp.views.PrintOnlineListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintOnlineListView> {
        public final int resId;

        /**
         * No-argument form sets resId 0; showProgressDialog above always passes the caller's
         * resId.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            resId = 0;
        }

        public ShowProgressDialogCommand(int resId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintOnlineListView mvpView) {
            mvpView.showProgressDialog(resId);
        }
    }

    public class FormLoadedCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintOnlineListView> {
        public final String fileName;

        public FormLoadedCommand(String fileName) {
            super("formLoaded", AddToEndSingleStrategy.class);
            this.fileName = fileName;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintOnlineListView mvpView) {
            mvpView.formLoaded(fileName);
        }
    }

    /**
     * Strategy is supplied by showProgress, which passes AddToEndSingleStrategy with the
     * showProgress tag.
     */
    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintOnlineListView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintOnlineListView mvpView) {
            mvpView.showProgress();
        }
    }

    public class GetDataFinishedCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintOnlineListView> {
        public final List onlineForms;

        public GetDataFinishedCommand(List onlineForms) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.onlineForms = onlineForms;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintOnlineListView mvpView) {
            mvpView.getDataFinished(onlineForms);
        }
    }

    /**
     * closeProgressDialog supplies AddToEndSingleStrategy, so a queued close and a queued show of
     * the dialog coexist and the later one wins on replay.
     */
    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintOnlineListView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintOnlineListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * As with the dialog pair, closeProgress passes AddToEndSingleStrategy; queue order against
     * ShowProgressCommand decides the replayed state.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintOnlineListView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.PrintOnlineListView mvpView) {
            mvpView.closeProgress();
        }
    }
}
