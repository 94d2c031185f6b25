/*
 * Records each call a presenter makes on the backup settings screen and forwards it to the
 * attached views, keeping a queue that Moxy replays into a view when one attaches. Each interface
 * method builds a matching command object and hands it to viewCommands.beforeApply so the
 * command's strategy can update the queue. It returns early when no view is attached; otherwise it
 * calls the method directly on every attached view and then calls afterApply. The command classes
 * hold the call's arguments so a replay passes the same values through apply. Most commands use
 * AddToEndSingleStrategy, while checkAutoBackupPurchased and createManualBackup use
 * OneExecutionStateStrategy.
 */
package com.renvotec.app.mvp.views;

import android.content.Intent;
import android.net.Uri;

import java.util.Date;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Stands in for BackupSettingsView on the presenter side, so the presenter can call these methods
 * whether or not a screen exists; the state all methods share is the inherited views set and the
 * viewCommands queue.
 */
public class BackupSettingsView$$State extends MvpViewState<BackupSettingsView> implements BackupSettingsView {
    /**
     * Like the other argument-free commands here, this one stores only the tag and strategy passed
     * in by its single caller, and apply repeats the view call when the queue is replayed into a
     * newly attached view.
     */
    public class CloseBackupProgressCommand
            extends ViewCommand<BackupSettingsView> {
        public CloseBackupProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.closeBackupProgress();
        }
    }

    public class CloseClearDataProgressCommand
            extends ViewCommand<BackupSettingsView> {
        public CloseClearDataProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.closeClearDataProgress();
        }
    }

    public class CloseProgressCommand
            extends ViewCommand<BackupSettingsView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.closeProgress();
        }
    }

    public class CloseProgressDialogCommand
            extends ViewCommand<BackupSettingsView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * Built with OneExecutionStateStrategy by checkAutoBackupPurchased, so once it reaches a view
     * it leaves the queue and a later attach does not repeat it.
     */
    public class CheckAutoBackupPurchasedCommand
            extends ViewCommand<BackupSettingsView> {
        public CheckAutoBackupPurchasedCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.checkAutoBackupPurchased();
        }
    }

    /**
     * Replays completeExportImages, not finishExportImages: it is built with the tag
     * "finishExportImages", the same tag FinishExportImagesCommand uses, but it is a separate
     * class and carries no Uri.
     */
    public class FinishExportImages1Command
            extends ViewCommand<BackupSettingsView> {
        public FinishExportImages1Command(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.completeExportImages();
        }
    }

    public class CreateManualBackupCommand
            extends ViewCommand<BackupSettingsView> {
        public CreateManualBackupCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.createManualBackup();
        }
    }

    /**
     * Carries the Uri of finishExportImages so a view attaching later receives the same value.
     */
    public class FinishExportImagesCommand
            extends ViewCommand<BackupSettingsView> {
        /**
         * Stored as given, including null, and passed unchanged to the view on replay.
         */
        public final Uri uri;

        public FinishExportImagesCommand(Uri uri) {
            super("finishExportImages", AddToEndSingleStrategy.class);
            this.uri = uri;
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.finishExportImages(this.uri);
        }
    }

    public class FinishImportImagesCommand
            extends ViewCommand<BackupSettingsView> {
        public FinishImportImagesCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.finishImportImages();
        }
    }

    /**
     * Holds the Intent for openGDriveProgram; under AddToEndSingleStrategy only the newest queued
     * instance is kept, so a reattached view receives the latest Intent.
     */
    public class OpenGDriveProgramCommand
            extends ViewCommand<BackupSettingsView> {
        public final Intent intent;

        public OpenGDriveProgramCommand(Intent intent) {
            super("openGDriveProgram", AddToEndSingleStrategy.class);
            this.intent = intent;
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.openGDriveProgram(this.intent);
        }
    }

    /**
     * Stores the Date so a recreated screen shows it again; a newer call replaces the queued
     * command, so after two calls only the second date is replayed.
     */
    public class SetLastBackupDateCommand
            extends ViewCommand<BackupSettingsView> {
        public final Date date;

        public SetLastBackupDateCommand(Date date) {
            super("setLastBackupDate", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.setLastBackupDate(this.date);
        }
    }

    public class ShowClearDataProgressCommand
            extends ViewCommand<BackupSettingsView> {
        public ShowClearDataProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.showClearDataProgress();
        }
    }

    public class ShowManualBackupExceedDialogCommand
            extends ViewCommand<BackupSettingsView> {
        public ShowManualBackupExceedDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.showManualBackupExceedDialog();
        }
    }

    public class ShowProgressCommand
            extends ViewCommand<BackupSettingsView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Because the strategy keeps only the newest instance, a view attaching mid-operation sees the
     * latest value: after calls with 20 and then 60, it receives only 60.
     */
    public class ShowProgressDialogCommand
            extends ViewCommand<BackupSettingsView> {
        public final int progress;

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public final void apply(BackupSettingsView mvpView) {
            mvpView.showProgressDialog(this.progress);
        }
    }

    /**
     * Queues the newest progress value, then pushes it to each attached view; with no view
     * attached it returns after queueing and leaves the value for replay.
     */
    @Override
    public final void showProgressDialog(int progress) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progress);
        // beforeApply must run first, because it lets the strategy insert or replace the command
        // even when the early return below skips delivery.
        this.viewCommands.beforeApply(command);
        // With no attached view the command stays queued according to its strategy, and afterApply
        // is skipped, so a one-execution command is not removed before a view can receive it.
        if (hasNotView()) {
            return;
        }
        // Views are called directly rather than through command.apply; both paths invoke the same
        // method with the same arguments.
        for (BackupSettingsView view : this.views) {
            view.showProgressDialog(progress);
        }
        // afterApply lets the strategy adjust the queue after delivery; under
        // AddToEndSingleStrategy the command stays queued for replay.
        this.viewCommands.afterApply(command);
    }

    /**
     * Same sequence as showProgressDialog, with no argument to carry.
     */
    @Override
    public final void showClearDataProgress() {
        ShowClearDataProgressCommand command = new ShowClearDataProgressCommand("showClearDataProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.showClearDataProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void closeClearDataProgress() {
        CloseClearDataProgressCommand command = new CloseClearDataProgressCommand("closeClearDataProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.closeClearDataProgress();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void setLastBackupDate(Date date) {
        SetLastBackupDateCommand command = new SetLastBackupDateCommand(date);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.setLastBackupDate(date);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Uses OneExecutionStateStrategy, unlike most methods here: with no view attached the command
     * waits in the queue, and once it is delivered afterApply drops it, so a reattached view does
     * not run the check again.
     */
    @Override
    public final void checkAutoBackupPurchased() {
        CheckAutoBackupPurchasedCommand command = new CheckAutoBackupPurchasedCommand("checkAutoBackupPurchased", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.checkAutoBackupPurchased();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void createManualBackup() {
        // This command runs once. It waits in the queue while no view is attached and is removed
        // after delivery, so the backup is not started again when a view reattaches.
        CreateManualBackupCommand command = new CreateManualBackupCommand("createManualBackup", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.createManualBackup();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showManualBackupExceedDialog() {
        ShowManualBackupExceedDialogCommand command = new ShowManualBackupExceedDialogCommand("showManualBackupExceedDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.showManualBackupExceedDialog();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void closeBackupProgress() {
        CloseBackupProgressCommand command = new CloseBackupProgressCommand("closeBackupProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.closeBackupProgress();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * The same Uri goes into the stored command and directly to each view, so live views and later
     * replays get the same reference.
     */
    @Override
    public final void finishExportImages(Uri uri) {
        FinishExportImagesCommand command = new FinishExportImagesCommand(uri);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.finishExportImages(uri);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void finishImportImages() {
        FinishImportImagesCommand command = new FinishImportImagesCommand("finishImportImages", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.finishImportImages();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * The Intent is kept in the queue, so a view that attaches after this call still receives
     * openGDriveProgram with it.
     */
    @Override
    public final void openGDriveProgram(Intent intent) {
        OpenGDriveProgramCommand command = new OpenGDriveProgramCommand(intent);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.openGDriveProgram(intent);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Despite the tag "finishExportImages", this delivers completeExportImages to the views.
     */
    @Override
    public final void completeExportImages() {
        FinishExportImages1Command command = new FinishExportImages1Command("finishExportImages", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
            view.completeExportImages();
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Inherited from BaseView and given the same queueing here, so progress state survives detach
     * and reattach like the screen-specific calls.
     */
    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (BackupSettingsView view : this.views) {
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
        for (BackupSettingsView view : this.views) {
            view.closeProgressDialog();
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
        for (BackupSettingsView view : this.views) {
            view.closeProgress();
        }
        this.viewCommands.afterApply(command);
    }
}
