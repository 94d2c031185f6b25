/*
 * Queues every call a presenter makes on CloudImageView as a command and forwards it to each
 * attached view, so a view attaching later replays what it missed. Each method builds its command,
 * hands it to viewCommands.beforeApply, returns when hasNotView reports no view, else calls the
 * view method on every entry of views, then calls afterApply. The crop and card-sharing commands
 * use OneExecutionStateStrategy and run once; the others use AddToEndSingleStrategy and keep only
 * their newest instance queued. Replay follows queue order, so a re-added command moves to the
 * end.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CloudImageView$$State extends MvpViewState<CloudImageView> implements CloudImageView {

    @Override
    public final void showProgressDialog(int progressValue) {
        // The command is queued before the view check, so a progress value set while no view is
        // attached is still applied on attach; only the latest value survives, e.g. calls with 20
        // then 60 replay as 60 alone.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progressValue);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.showProgressDialog(progressValue);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void shareCloudTovarCard(String defaultText, ArrayList imageUris) {
        // Both arguments are stored by reference in the command; with OneExecutionStateStrategy
        // the share runs once, either now or on the next attach, and afterApply then drops it.
        ShareCloudTovarCardCommand command = new ShareCloudTovarCardCommand(defaultText, imageUris);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.shareCloudTovarCard(defaultText, imageUris);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showUploadProgress() {
        // Show and close upload progress are separate commands, so both can be queued: show then
        // close queues [show, close] and a replay ends hidden, but a further show moves show to
        // the end, giving [close, show], and the replay ends visible.
        ShowUploadProgressCommand command = new ShowUploadProgressCommand("showUploadProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.showUploadProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setMainImageLayout(String layoutImage) {
        // Only the most recent layoutImage is kept; a null argument is stored and replayed as
        // null.
        SetMainImageLayoutCommand command = new SetMainImageLayoutCommand(layoutImage);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.setMainImageLayout(layoutImage);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeUploadProgress() {
        CloseUploadProgressCommand command = new CloseUploadProgressCommand("closeUploadProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.closeUploadProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showCloudCrop(String url) {
        // Under OneExecutionStateStrategy the url is delivered once and removed in afterApply, so
        // a view that attaches again does not reopen the crop screen.
        ShowCloudCropCommand command = new ShowCloudCropCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.showCloudCrop(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void shareCloudImage(String imageUrl) {
        // Unlike the card share, this command uses AddToEndSingleStrategy, so the latest imageUrl
        // stays queued and is passed to shareCloudImage again each time a view attaches.
        ShareCloudImageCommand command = new ShareCloudImageCommand(imageUrl);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.shareCloudImage(imageUrl);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CloudImageView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<CloudImageView> {
        public final int progressValue;

        public ShowProgressDialogCommand(int progressValue) {
            super("showProgressDialog", AddToEndSingleStrategy.class);

            this.progressValue = progressValue;
        }

        /**
         * This constructor sets progressValue to 0, so its apply calls showProgressDialog(0).
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);

            this.progressValue = 0;
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.showProgressDialog(progressValue);
        }
    }

    public class ShowProgressCommand extends ViewCommand<CloudImageView> {
        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Takes tag and strategy as arguments; showUploadProgress supplies its own name and
     * AddToEndSingleStrategy.
     */
    public class ShowUploadProgressCommand extends ViewCommand<CloudImageView> {
        public ShowUploadProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.showUploadProgress();
        }
    }

    public class SetMainImageLayoutCommand extends ViewCommand<CloudImageView> {
        public final String layoutImage;

        public SetMainImageLayoutCommand(String layoutImage) {
            super("setMainImageLayout", AddToEndSingleStrategy.class);

            this.layoutImage = layoutImage;
        }

        /**
         * This constructor leaves layoutImage null, so apply calls setMainImageLayout(null).
         */
        public SetMainImageLayoutCommand() {
            super("setMainImageLayout", AddToEndSingleStrategy.class);

            this.layoutImage = null;
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.setMainImageLayout(layoutImage);
        }
    }

    public class CloseUploadProgressCommand extends ViewCommand<CloudImageView> {
        public CloseUploadProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.closeUploadProgress();
        }
    }

    public class ShowCloudCropCommand extends ViewCommand<CloudImageView> {
        /**
         * Holds the url passed to showCloudCrop; apply hands it back unchanged.
         */
        public final String cropImage;

        public ShowCloudCropCommand(String cropImage) {
            super("showCloudCrop", OneExecutionStateStrategy.class);
            this.cropImage = cropImage;
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.showCloudCrop(cropImage);
        }
    }

    public class ShareCloudImageCommand extends ViewCommand<CloudImageView> {
        public final String imageUrl;

        public ShareCloudImageCommand(String imageUrl) {
            super("shareCloudImage", AddToEndSingleStrategy.class);
            this.imageUrl = imageUrl;
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.shareCloudImage(imageUrl);
        }
    }

    public class ShareCloudTovarCardCommand extends ViewCommand<CloudImageView> {
        /**
         * Holds the defaultText argument of shareCloudTovarCard.
         */
        public final String tovarCardName;
        /**
         * Holds the imageUris list by reference, so changes made to that list while the command is
         * still queued reach the view.
         */
        public final ArrayList tovarCardImages;

        public ShareCloudTovarCardCommand(String tovarCardName, ArrayList tovarCardImages) {
            super("shareCloudTovarCard", OneExecutionStateStrategy.class);
            this.tovarCardName = tovarCardName;
            this.tovarCardImages = tovarCardImages;
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            // Passes the stored values back in the order of the original call: text first, then
            // the image list.
            mvpView.shareCloudTovarCard(tovarCardName, tovarCardImages);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<CloudImageView> {
        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<CloudImageView> {
        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(CloudImageView mvpView) {
            mvpView.closeProgress();
        }
    }
}
