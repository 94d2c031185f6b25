/*
 * Records and forwards each CloudRequisiteView call. Each method wraps its arguments in a command,
 * queues it via beforeApply, and, if any view is attached, calls the same method on each view
 * before afterApply. Every command here uses AddToEndSingleStrategy, so the queue keeps only the
 * newest command of each class and replays it to views that attach later. The show and close
 * commands for progress, upload progress and dialog are distinct classes, so a show followed by a
 * close both stay queued and replay in call order.
 */
package com.renvotec.app.mvp.views;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Uses the views set and the viewCommands queue inherited from MvpViewState; no other state is
 * kept.
 */
public class CloudRequisiteView$$State
        extends MvpViewState<CloudRequisiteView>
        implements CloudRequisiteView {
    @Override
    public final void closeProgress() {
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);
        // With no view attached the command stays queued and afterApply is skipped.
        if (hasNotView()) return;

        Iterator<CloudRequisiteView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeProgress();
        }
        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);
        if (hasNotView()) return;

        Iterator<CloudRequisiteView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeProgressDialog();
        }
        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void closeUploadProgress() {
        // Example: showUploadProgress and then closeUploadProgress with no view attached leaves
        // both queued, and an attaching view gets them in that order, ending with upload progress
        // closed.
        CloseUploadProgressCommand closeUploadProgressCommand = new CloseUploadProgressCommand("closeUploadProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeUploadProgressCommand);
        if (hasNotView()) return;

        Iterator<CloudRequisiteView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeUploadProgress();
        }
        viewCommands.afterApply(closeUploadProgressCommand);
    }

    @Override
    public final void setLogoImage() {
        // setLogoImage takes no argument, so repeated calls collapse to one queued command and one
        // replay.
        SetLogoImageCommand setLogoImageCommand = new SetLogoImageCommand("setLogoImage", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(setLogoImageCommand);
        if (hasNotView()) return;

        Iterator<CloudRequisiteView> it = views.iterator();
        while (it.hasNext()) {
            it.next().setLogoImage();
        }
        viewCommands.afterApply(setLogoImageCommand);
    }

    @Override
    public final void setMainImageLayout(String img) {
        // The image string is captured in the command; only the latest value survives in the
        // queue.
        SetMainImageLayoutCommand setMainImageLayoutCommand = new SetMainImageLayoutCommand(img);
        viewCommands.beforeApply(setMainImageLayoutCommand);
        if (hasNotView()) return;

        // views receive the image that is passed in
        Iterator<CloudRequisiteView> it = views.iterator();
        while (it.hasNext()) {
            it.next().setMainImageLayout(img);
        }
        viewCommands.afterApply(setMainImageLayoutCommand);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);
        if (hasNotView()) return;

        Iterator<CloudRequisiteView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgress();
        }
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void showProgressDialog(int type) {
        // The type travels inside the command, so a replay reproduces the same dialog request.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(type);
        viewCommands.beforeApply(showProgressDialogCommand);
        if (hasNotView()) return;

        // the dialog is shown with the type that is passed in
        Iterator<CloudRequisiteView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgressDialog(type);
        }
        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public final void showUploadProgress() {
        // Queued apart from showProgress, so the upload indicator and the general indicator replay
        // independently.
        ShowUploadProgressCommand showUploadProgressCommand = new ShowUploadProgressCommand("showUploadProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showUploadProgressCommand);
        if (hasNotView()) return;

        Iterator<CloudRequisiteView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showUploadProgress();
        }
        viewCommands.afterApply(showUploadProgressCommand);
    }


    /**
     * Replays closeUploadProgress using the tag and strategy given by its caller.
     */
    public class CloseUploadProgressCommand extends ViewCommand<CloudRequisiteView> {
        public CloseUploadProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudRequisiteView mvpView) {
            mvpView.closeUploadProgress();
        }
    }

    /**
     * Replays closeProgress.
     */
    public class CloseProgressCommand extends ViewCommand<CloudRequisiteView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudRequisiteView mvpView) {
            mvpView.closeProgress();
        }
    }

    /**
     * Replays closeProgressDialog.
     */
    public class CloseProgressDialogCommand extends ViewCommand<CloudRequisiteView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudRequisiteView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * Argument-free command; apply repeats setLogoImage on the given view.
     */
    public class SetLogoImageCommand extends ViewCommand<CloudRequisiteView> {
        public SetLogoImageCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudRequisiteView mvpView) {
            mvpView.setLogoImage();
        }
    }

    /**
     * Holds the img value from setMainImageLayout so that apply can pass it back during replay.
     */
    public class SetMainImageLayoutCommand extends ViewCommand<CloudRequisiteView> {
        public final String img;

        public SetMainImageLayoutCommand() {
            this(null);
        }

        /**
         * Fixes its tag and strategy here instead of receiving them from the caller.
         */
        public SetMainImageLayoutCommand(String img) {
            super("setMainImageLayout", AddToEndSingleStrategy.class);
            this.img = img;
        }

        @Override
        public final void apply(CloudRequisiteView mvpView) {
            mvpView.setMainImageLayout(img);
        }
    }

    /**
     * Replays showProgress.
     */
    public class ShowProgressCommand extends ViewCommand<CloudRequisiteView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudRequisiteView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Stores the dialog type; the tag and strategy are fixed in its constructors.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CloudRequisiteView> {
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
        public final void apply(CloudRequisiteView mvpView) {
            mvpView.showProgressDialog(type);
        }
    }

    /**
     * Replays showUploadProgress.
     */
    public class ShowUploadProgressCommand extends ViewCommand<CloudRequisiteView> {
        public ShowUploadProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudRequisiteView mvpView) {
            mvpView.showUploadProgress();
        }
    }
}
