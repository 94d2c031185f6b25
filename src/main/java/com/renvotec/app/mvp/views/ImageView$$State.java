/*
 * Records calls made to an ImageView and forwards them to the attached views, so a view attaching
 * later has the same calls replayed. Each method wraps its arguments in an inner ViewCommand and
 * queues it with beforeApply. It returns early when no view is attached, and otherwise calls every
 * view before afterApply. Because AddToEndSingleStrategy is used throughout, the queue keeps only
 * the newest command of each kind, at its end.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * views and viewCommands come from MvpViewState and are the only state these methods use.
 */
public class ImageView$$State extends MvpViewState<ImageView> implements ImageView {

    @Override
    public final void showProgressDialog(int progress) {
        // The command is queued before the view check, so the value survives while no view is
        // attached: calls with 10 and then 90 leave only the 90 command for replay.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(progress);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        // the given progress is forwarded to every attached view
        for (ImageView v : views) {
            v.showProgressDialog(progress);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    public class ShowProgressDialogCommand extends ViewCommand {
        public final int progress;

        /**
         * Without a given value, progress is 0.
         */
        public ShowProgressDialogCommand() {
            this(0);
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public final void apply(MvpView view) {
            ((ImageView) view).showProgressDialog(progress);
        }
    }

    @Override
    public final void showProgress() {
        // The caller supplies the tag and strategy here, matching the fixed values that the
        // argument-carrying commands set themselves.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ImageView v : views) {
            v.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand {
        public ShowProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((ImageView) view).showProgress();
        }
    }

    @Override
    public final void showImages(ArrayList filenames) {
        // The command keeps the same ArrayList object, not a copy, so items added to that list
        // later appear when the command is replayed.
        ShowImagesCommand showImagesCommand = new ShowImagesCommand(filenames);
        viewCommands.beforeApply(showImagesCommand);

        if (hasNotView()) {
            return;
        }

        for (ImageView v : views) {
            v.showImages(filenames);
        }

        viewCommands.afterApply(showImagesCommand);
    }

    public class ShowImagesCommand extends ViewCommand {
        /**
         * The field is named images but holds the list passed as filenames.
         */
        public final ArrayList images;

        public ShowImagesCommand(ArrayList filenames) {
            super("showImages", AddToEndSingleStrategy.class);
            this.images = filenames;
        }

        @Override
        public final void apply(MvpView view) {
            ((ImageView) view).showImages(images);
        }
    }

    @Override
    public final void closeProgressDialog() {
        // showProgressDialog and closeProgressDialog are different command kinds, so both can stay
        // queued and are replayed in call order.
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ImageView v : views) {
            v.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    public class CloseProgressDialogCommand extends ViewCommand {
        public CloseProgressDialogCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((ImageView) view).closeProgressDialog();
        }
    }

    @Override
    public final void closeProgress() {
        // If no view is attached, this call is still remembered, and a view attaching later
        // receives closeProgress during replay.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ImageView v : views) {
            v.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    public class CloseProgressCommand extends ViewCommand {
        public CloseProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(MvpView view) {
            ((ImageView) view).closeProgress();
        }
    }
}
