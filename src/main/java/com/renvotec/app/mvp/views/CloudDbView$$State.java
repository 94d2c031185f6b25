/*
 * Records every call made on a CloudDbView as a command object and forwards it to each attached
 * view, so a view that attaches later can be brought up to date by replaying the stored commands.
 * Each public method follows the same order: build the command, give it to
 * viewCommands.beforeApply so its strategy updates the stored queue, return early if no view is
 * attached, otherwise call the same method on every attached view, then call afterApply. Every
 * command here uses AddToEndSingleStrategy. That strategy keeps one queued command per command
 * class, replacing the older one, and leaves it queued after delivery.
 */
package com.renvotec.app.mvp.views;

/**
 * Implements CloudDbView itself, so a presenter calls view methods on this object as if it were
 * the view; the inherited views set and viewCommands queue are the state that every method below
 * shares.
 */
public class CloudDbView$$State extends moxy.viewstate.MvpViewState<CloudDbView> implements CloudDbView {
    @Override
    public final void setLayout(com.renvotec.app.data.models.StoresView storesView) {
        SetLayoutCommand command = new SetLayoutCommand(storesView);
        // beforeApply runs before the attached-view check so the command is stored even when no
        // view is attached; a second setLayout call replaces the first, so only the latest
        // StoresView is replayed.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here and afterApply is skipped; the queued
        // command is what a view receives when it attaches.
        if (hasNotView()) return;

        // Attached views get the call directly rather than through command.apply, so live views
        // and replayed views receive the same arguments.
        for (CloudDbView v : views) {
            v.setLayout(storesView);
        }

        // afterApply lets the strategy adjust the queue after delivery; AddToEndSingleStrategy
        // leaves the command in place, so a view that re-attaches receives it again.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgressDialog(int messageId) {
        // CloudDbView does not declare this method, so it comes through BaseView; the int message
        // id is stored as given and passed back unchanged on replay.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.showProgressDialog(messageId);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void importDbWithImages(android.net.Uri data) {
        ImportDbWithImagesCommand command = new ImportDbWithImagesCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.importDbWithImages(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeClearDataProgress() {
        // Commands without arguments get their tag and strategy class from the caller, while
        // commands with parameters fix both in their own constructors.
        CloseClearDataProgressCommand command = new CloseClearDataProgressCommand("closeClearDataProgress",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.closeClearDataProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showClearDataProgress() {
        // Show and close are separate command classes, so the queue keeps one of each in the order
        // they were last called. After show, close, show while detached, the first show is removed
        // and the queue holds close then show, so an attaching view ends with the clear-data
        // progress shown.
        ShowClearDataProgressCommand command = new ShowClearDataProgressCommand("showClearDataProgress",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.showClearDataProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showLoadingProgress(boolean isVisible) {
        // Calling with true and then false while detached leaves only the false command queued,
        // because both calls use the same command class.
        ShowLoadingProgressCommand command = new ShowLoadingProgressCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.showLoadingProgress(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setBackupInfo(java.util.Date date) {
        // The command stores the Date reference it is given, not a copy, so a later change to that
        // object alters what is replayed.
        SetBackupInfoCommand command = new SetBackupInfoCommand(date);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.setBackupInfo(date);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setViewTitle(java.lang.String viewTitle) {
        SetViewTitleCommand command = new SetViewTitleCommand(viewTitle);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.setViewTitle(viewTitle);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void restartApp() {
        RestartAppCommand command = new RestartAppCommand("restartApp",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.restartApp();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void cancelClose() {
        CancelCloseCommand command = new CancelCloseCommand("cancelClose",
                moxy.viewstate.strategy.AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudDbView v : views) {
            v.cancelClose();
        }

        viewCommands.afterApply(command);
    }


    /**
     * Each nested command keeps the arguments of one view call in final fields and, through apply,
     * makes that call again on a view during replay; this one fixes its tag as setLayout.
     */
    public class SetLayoutCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public final com.renvotec.app.data.models.StoresView storesView;

        public SetLayoutCommand(com.renvotec.app.data.models.StoresView storesView) {
            super("setLayout", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.storesView = storesView;
        }

        /**
         * Moxy calls apply when replaying the queue to a newly attached view, passing the
         * StoresView captured at call time.
         */
        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.setLayout(storesView);
        }
    }

    public class ShowProgressDialogCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public final int messageId;

        public ShowProgressDialogCommand(int messageId) {
            super("showProgressDialog", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.showProgressDialog(messageId);
        }
    }

    public class ImportDbWithImagesCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public final android.net.Uri data;

        public ImportDbWithImagesCommand(android.net.Uri data) {
            super("importDbWithImages", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.importDbWithImages(data);
        }
    }

    /**
     * Commands without arguments carry only the tag and strategy class passed in, and apply just
     * calls the matching view method.
     */
    public class CloseClearDataProgressCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public CloseClearDataProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.closeClearDataProgress();
        }
    }

    public class ShowClearDataProgressCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public ShowClearDataProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.showClearDataProgress();
        }
    }

    public class ShowProgressCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public ShowProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowLoadingProgressCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public final boolean isVisible;

        public ShowLoadingProgressCommand(boolean isVisible) {
            super("showLoadingProgress", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.showLoadingProgress(isVisible);
        }
    }

    public class SetBackupInfoCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public final java.util.Date date;

        public SetBackupInfoCommand(java.util.Date date) {
            super("setBackupInfo", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.setBackupInfo(date);
        }
    }

    public class SetViewTitleCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public final java.lang.String viewTitle;

        public SetViewTitleCommand(java.lang.String viewTitle) {
            super("setViewTitle", moxy.viewstate.strategy.AddToEndSingleStrategy.class);
            this.viewTitle = viewTitle;
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.setViewTitle(viewTitle);
        }
    }

    public class CloseProgressDialogCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public CloseProgressDialogCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class RestartAppCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public RestartAppCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.restartApp();
        }
    }

    public class CloseProgressCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public CloseProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class CancelCloseCommand extends moxy.viewstate.ViewCommand<CloudDbView> {
        public CancelCloseCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudDbView mvpView) {
            mvpView.cancelClose();
        }
    }
}
