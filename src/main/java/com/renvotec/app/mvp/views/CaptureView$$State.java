/*
 * Records each CaptureView call the presenter makes as a Moxy ViewCommand and forwards it to every
 * attached view, so a view that attaches later can still receive calls it missed. Each method
 * builds its command and passes it to viewCommands.beforeApply so the strategy can queue it. It
 * returns early when no view is attached; otherwise it calls the same method on each view and then
 * calls afterApply. The inner command classes hold the arguments and repeat the call through apply
 * when Moxy restores state on attach. The strategy given to each command decides whether the call
 * is delivered once or kept as the latest state.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.callbacks.QuantityCallback;
import com.renvotec.app.mvp.handlers.SelectDocLineHandler;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.mvp.presenters.CaptureCallbacks;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CaptureView$$State extends MvpViewState<CaptureView> implements CaptureView {
    /**
     * Shows a message by resource id with OneExecutionStateStrategy. If no view is attached, the
     * command waits in the queue, is applied once to the next view that attaches, and is then
     * dropped.
     */
    @Override
    public final void showLargeMessageResId(int messageResId) {
        ShowLargeMessageCommand command = new ShowLargeMessageCommand(messageResId);
        // beforeApply must run before the early return because it is what queues the command for
        // views that are not attached yet; calls made while detached would be lost if it ran after
        // the check.
        viewCommands.beforeApply(command);

        // With no attached view the method stops here and skips afterApply, so a one-shot command
        // stays queued instead of being treated as executed.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly; the queued commands are replayed only when a
        // view attaches, not here.
        for (CaptureView view : views) {
            view.showLargeMessageResId(messageResId);
        }

        // afterApply lets the strategy finish its work: OneExecutionStateStrategy removes the
        // command just delivered, so a later reattach does not repeat it.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgressDialog(int progress) {
        // AddToEndSingleStrategy removes any earlier command of the same class and appends this
        // one, so only the latest progress value survives; for example, 30 then 70 while detached
        // replays just 70.
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(progress);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.showProgressDialog(progress);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void beepSuccess() {
        // Beeps are one-shot: a beep requested while detached plays once when a view attaches and
        // is not replayed on later reattaches.
        BeepSuccessCommand command = new BeepSuccessCommand("beepSuccess", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.beepSuccess();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void setQuantity(DocType docType, ArrayList tovarOnDocumentList, String title, String tovarName, double selectedDocLineTovarId, double tovarId, CaptureCallbacks captureCallbacks) {
        // The command holds all seven arguments, including the callbacks object, until it runs, so
        // the view that finally applies it gets the same list and callbacks the presenter passed.
        SetQuantityCommand command = new SetQuantityCommand(docType, tovarOnDocumentList, title, tovarName, selectedDocLineTovarId, tovarId, captureCallbacks);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.setQuantity(docType, tovarOnDocumentList, title, tovarName, selectedDocLineTovarId, tovarId, captureCallbacks);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // showProgress and closeProgress are different command classes, so AddToEndSingleStrategy
        // keeps one of each, and their order decides the replayed state. Show, close, show leaves
        // the queue as close then show, so a newly attached view ends with progress visible.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void beepFailed() {
        BeepFailedCommand command = new BeepFailedCommand("beepFailed", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.beepFailed();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void restartScan() {
        // Restarting the scan is one-shot, so a request made while detached runs once on the next
        // attach.
        RestartScanCommand command = new RestartScanCommand("restartScan", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.restartScan();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeView(String message) {
        // closeView is one-shot too: a close issued while detached closes the next attached view
        // and is not repeated afterwards.
        CloseViewCommand command = new CloseViewCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.closeView(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showLargeMessageText(String text) {
        // Text counterpart of showLargeMessageResId; its command is a separate class with the same
        // tag and the same one-shot strategy.
        ShowLargeMessage1Command command = new ShowLargeMessage1Command(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.showLargeMessageText(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void selectTovar(SelectTovarHandler handler) {
        // The handler is stored in the command as passed, so it and whatever it references stay
        // reachable until the command has been delivered.
        SelectTovarCommand command = new SelectTovarCommand(handler);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.selectTovar(handler);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void selectDocumentLine(SelectDocLineHandler handler) {
        SelectDocumentLineCommand command = new SelectDocumentLineCommand(handler);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.selectDocumentLine(handler);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void prepareInput() {
        PrepareInputCommand command = new PrepareInputCommand("prepareInput", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.prepareInput();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // closeProgressDialog and showProgressDialog are separate classes, so, as with the plain
        // progress pair, the later of the two in the queue decides whether a reattached view shows
        // the dialog.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void addTovar(int tovarId, int quantity, String barcode) {
        // addTovar is one-shot and never replaces an earlier call, so two calls made while
        // detached are both queued and replayed in call order on attach.
        AddTovarCommand command = new AddTovarCommand(tovarId, quantity, barcode);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CaptureView view : views) {
            view.addTovar(tovarId, quantity, barcode);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands without arguments take their tag and strategy from the caller, while commands with
     * arguments fix both in their constructor. In every command, apply casts the generic MvpView
     * back to CaptureView and repeats the original call.
     */
    public class RestartScanCommand extends ViewCommand {

        public RestartScanCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).restartScan();
        }
    }

    /**
     * Holds the message so that closeView can be replayed with it after a view attaches.
     */
    public class CloseViewCommand extends ViewCommand {
        public final String message;

        public CloseViewCommand(String message) {
            super("closeView", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).closeView(message);
        }
    }

    public class ShowLargeMessageCommand extends ViewCommand {
        public final int messageResId;

        public ShowLargeMessageCommand(int messageResId) {
            super("showLargeMessage", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).showLargeMessageResId(messageResId);
        }
    }

    /**
     * Shares the showLargeMessage tag with ShowLargeMessageCommand, but OneExecutionStateStrategy
     * does not make one replace the other. A resource-id message and a text message queued while
     * detached are therefore both shown, in call order.
     */
    public class ShowLargeMessage1Command extends ViewCommand {
        public final String text;

        public ShowLargeMessage1Command(String text) {
            super("showLargeMessage", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).showLargeMessageText(text);
        }
    }

    public class SetQuantityCommand extends ViewCommand {
        public final DocType docType;
        public final ArrayList tovarOnDocumentList;
        public final String title;
        public final String tovarName;
        public final double selectedDocLineTovarId;
        public final double tovarId;
        /**
         * Declared as QuantityCallback, but the only assignment takes a CaptureCallbacks argument,
         * which is why apply can cast it back to CaptureCallbacks.
         */
        public final QuantityCallback captureCallbacks;

        public SetQuantityCommand(DocType docType, ArrayList tovarOnDocumentList, String title, String tovarName, double selectedDocLineTovarId, double tovarId, CaptureCallbacks captureCallbacks) {
            super("setQuantity", OneExecutionStateStrategy.class);
            this.docType = docType;
            this.tovarOnDocumentList = tovarOnDocumentList;
            this.title = title;
            this.tovarName = tovarName;
            this.selectedDocLineTovarId = selectedDocLineTovarId;
            this.tovarId = tovarId;
            this.captureCallbacks = captureCallbacks;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).setQuantity(docType, tovarOnDocumentList, title, tovarName, selectedDocLineTovarId, tovarId,
                    (CaptureCallbacks) captureCallbacks);
        }
    }

    public class SelectDocumentLineCommand extends ViewCommand {
        public final SelectDocLineHandler handler;

        public SelectDocumentLineCommand(SelectDocLineHandler handler) {
            super("selectDocumentLine", OneExecutionStateStrategy.class);
            this.handler = handler;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).selectDocumentLine(handler);
        }
    }

    public class SelectTovarCommand extends ViewCommand {
        public final SelectTovarHandler handler;

        public SelectTovarCommand(SelectTovarHandler handler) {
            super("selectTovar", OneExecutionStateStrategy.class);
            this.handler = handler;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).selectTovar(handler);
        }
    }

    public class BeepSuccessCommand extends ViewCommand {

        public BeepSuccessCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).beepSuccess();
        }
    }

    public class BeepFailedCommand extends ViewCommand {

        public BeepFailedCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).beepFailed();
        }
    }

    public class PrepareInputCommand extends ViewCommand {

        public PrepareInputCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).prepareInput();
        }
    }

    public class CloseProgressCommand extends ViewCommand {

        public CloseProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).closeProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand {

        public ShowProgressCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).showProgress();
        }
    }

    /**
     * A new instance of this class removes any earlier queued instance, so the replayed dialog
     * uses the newest progress.
     */
    public class ShowProgressDialogCommand extends ViewCommand {
        public final int progress;

        /**
         * Builds a command that applies progress 0.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            progress = 0;
        }

        public ShowProgressDialogCommand(int progress) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).showProgressDialog(progress);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand {

        public CloseProgressDialogCommand(String tag, Class strategy) {
            super(tag, strategy);
        }


        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).closeProgressDialog();
        }
    }

    /**
     * The fields are final and set once, so the replayed call uses exactly the values from the
     * original addTovar call.
     */
    public class AddTovarCommand extends ViewCommand {
        public final int tovarId;
        public final int quantity;
        public final String barcode;

        public AddTovarCommand(int tovarId, int quantity, String barcode) {
            super("addTovar", OneExecutionStateStrategy.class);
            this.tovarId = tovarId;
            this.quantity = quantity;
            this.barcode = barcode;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CaptureView) mvpView).addTovar(tovarId, quantity, barcode);
        }
    }
}
