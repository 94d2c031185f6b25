/*
 * Records every TovarGroupView call as a Moxy view command and forwards it to each attached view,
 * so a view that attaches later can have the queued commands replayed. Each public method builds a
 * command holding its arguments and hands it to viewCommands.beforeApply. It then returns early if
 * no view is attached, or else calls the same method on every view in views and then calls
 * afterApply. The strategy given to each command's ViewCommand constructor decides what stays
 * queued: the four progress commands keep only their latest copy, most others run once and are
 * dropped, and the barcode command replaces the whole queue.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.models.TovarGroup;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SingleStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Every override follows the same record-then-dispatch order, and beforeApply must come before the
 * hasNotView check so a command is queued even when no view is attached yet.
 */
public class TovarGroupView$$State extends MvpViewState<TovarGroupView> implements TovarGroupView {

    // The dialog is shown with the request id that is passed in.
    @Override
    public final void showProgressDialog(int requestId) {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(requestId);
        // With AddToEndSingleStrategy, an earlier queued command of the same kind is removed and
        // this one is added at the end, so the queue holds at most one showProgressDialog command.
        viewCommands.beforeApply(showProgressDialogCommand);

        // When views is empty, the command just waits in the queue and afterApply is skipped; a
        // view attached later gets it replayed through apply.
        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.showProgressDialog(requestId);
        }

        // afterApply lets the strategy adjust the queue once the views have run the command; under
        // AddToEndSingleStrategy the command stays queued for later views.
        viewCommands.afterApply(showProgressDialogCommand);
    }

    public class ShowProgressDialogCommand extends ViewCommand<TovarGroupView> {
        /**
         * Stored so that apply can pass the same id when the command is replayed to a view that
         * attaches later.
         */
        public final int requestId;

        /**
         * Builds a command whose request id is 0; showProgressDialog in this class always uses the
         * constructor that takes an id.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.requestId = 0;
        }

        public ShowProgressDialogCommand(int requestId) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.requestId = requestId;
        }

        /**
         * The view state calls this when it re-sends the queued command to a view, passing the
         * stored requestId.
         */
        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.showProgressDialog(requestId);
        }
    }

    @Override
    public final void closeProgressDialog() {
        // Tag and strategy come from the call site here, unlike the commands that fix them in
        // their own constructor; the tag string matches the method name.
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    public class CloseProgressDialogCommand extends ViewCommand<TovarGroupView> {
        /**
         * The strategy depends on what the caller passes; the only creation site in this class
         * passes AddToEndSingleStrategy.
         */
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    @Override
    public final void showProgress() {
        // ShowProgressCommand and CloseProgressCommand are different kinds, so each keeps its own
        // latest copy. For example, show, close, show again turns the queue from [show, close]
        // into [close, show], and a replay ends with the progress shown.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<TovarGroupView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public final void closeProgress() {
        // Queued beside ShowProgressCommand, not in place of it, so the relative order of the
        // latest show and the latest close decides what a replayed view ends up displaying.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    public class CloseProgressCommand extends ViewCommand<TovarGroupView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.closeProgress();
        }
    }

    @Override
    public final void setStoresLayout(boolean invisible, boolean visible) {
        // Under OneExecutionStateStrategy the command runs once on the views present, or on the
        // first view to attach if none is present, and is then removed from the queue.
        SetStoresLayoutCommand setStoresLayoutCommand = new SetStoresLayoutCommand(invisible, visible);
        viewCommands.beforeApply(setStoresLayoutCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setStoresLayout(invisible, visible);
        }

        // For a one-shot command, afterApply takes it off the queue again, so views that attach
        // afterwards do not receive this layout change.
        viewCommands.afterApply(setStoresLayoutCommand);
    }

    public class SetStoresLayoutCommand extends ViewCommand<TovarGroupView> {

        public final boolean invisible;
        public final boolean visible;

        /**
         * Both flags are stored as passed and handed unchanged to the view, in the same order, on
         * replay.
         */
        public SetStoresLayoutCommand(boolean invisible, boolean visible) {
            super("setStoresLayout", OneExecutionStateStrategy.class);
            this.invisible = invisible;
            this.visible = visible;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setStoresLayout(invisible, visible);
        }
    }

    @Override
    public final void addGroup() {
        // Carries no arguments, and it runs once: it is delivered immediately, or to the first
        // view that attaches, and never again.
        AddGroupCommand addGroupCommand = new AddGroupCommand("addGroup", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(addGroupCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.addGroup();
        }

        viewCommands.afterApply(addGroupCommand);
    }

    public class AddGroupCommand extends ViewCommand<TovarGroupView> {
        public AddGroupCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.addGroup();
        }
    }

    @Override
    public final void setStoreVisible(GroupStore store, boolean isVisible) {
        // The command keeps the GroupStore reference itself, so a queued replay passes that object
        // in whatever state it has at replay time.
        SetStoreVisibleCommand setStoreVisibleCommand = new SetStoreVisibleCommand(store, isVisible);
        viewCommands.beforeApply(setStoreVisibleCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setStoreVisible(store, isVisible);
        }

        viewCommands.afterApply(setStoreVisibleCommand);
    }

    public class SetStoreVisibleCommand extends ViewCommand<TovarGroupView> {

        public final GroupStore store;
        public final boolean isVisible;

        public SetStoreVisibleCommand(GroupStore store, boolean isVisible) {
            super("setStoreVisible", OneExecutionStateStrategy.class);
            this.store = store;
            this.isVisible = isVisible;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setStoreVisible(store, isVisible);
        }
    }

    @Override
    public final void setGroupStores(ArrayList<GroupStore> stores) {
        SetGroupStoresCommand setGroupStoresCommand = new SetGroupStoresCommand(stores);
        viewCommands.beforeApply(setGroupStoresCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setGroupStores(stores);
        }

        viewCommands.afterApply(setGroupStoresCommand);
    }

    public class SetGroupStoresCommand extends ViewCommand<TovarGroupView> {

        /**
         * Holds the caller's list itself, not a copy, so any changes made to that list before a
         * queued command replays are what the view receives.
         */
        public final ArrayList<GroupStore> stores;

        public SetGroupStoresCommand(ArrayList<GroupStore> stores) {
            super("setGroupStores", OneExecutionStateStrategy.class);
            this.stores = stores;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setGroupStores(stores);
        }
    }

    @Override
    public final void uploadImage(TovarGroup tovarGroup, String filePath) {
        // If no view is attached, the upload request waits in the queue and is delivered once, to
        // the first view that attaches.
        UploadImageCommand uploadImageCommand = new UploadImageCommand(tovarGroup, filePath);
        viewCommands.beforeApply(uploadImageCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.uploadImage(tovarGroup, filePath);
        }

        viewCommands.afterApply(uploadImageCommand);
    }

    public class UploadImageCommand extends ViewCommand<TovarGroupView> {

        public final TovarGroup tovarGroup;
        public final String filePath;

        public UploadImageCommand(TovarGroup tovarGroup, String filePath) {
            super("uploadImage", OneExecutionStateStrategy.class);
            this.tovarGroup = tovarGroup;
            this.filePath = filePath;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.uploadImage(tovarGroup, filePath);
        }
    }

    @Override
    public final void deleteImage(TovarGroup tovarGroup) {
        // Runs once like uploadImage; pending delete and upload commands stay in call order,
        // because the one-shot strategy appends each at the end of the queue.
        DeleteImageCommand deleteImageCommand = new DeleteImageCommand(tovarGroup);
        viewCommands.beforeApply(deleteImageCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.deleteImage(tovarGroup);
        }

        viewCommands.afterApply(deleteImageCommand);
    }

    public class DeleteImageCommand extends ViewCommand<TovarGroupView> {

        public final TovarGroup tovarGroup;

        public DeleteImageCommand(TovarGroup tovarGroup) {
            super("deleteImage", OneExecutionStateStrategy.class);
            this.tovarGroup = tovarGroup;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.deleteImage(tovarGroup);
        }
    }

    @Override
    public final void setTovarGroupName(TovarGroup tovarGroup) {
        // Hands the whole TovarGroup object to the view rather than just a name string.
        SetTovarGroupNameCommand setTovarGroupNameCommand = new SetTovarGroupNameCommand(tovarGroup);
        viewCommands.beforeApply(setTovarGroupNameCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setTovarGroupName(tovarGroup);
        }

        viewCommands.afterApply(setTovarGroupNameCommand);
    }

    public class SetTovarGroupNameCommand extends ViewCommand<TovarGroupView> {

        public final TovarGroup tovarGroup;

        public SetTovarGroupNameCommand(TovarGroup tovarGroup) {
            super("setTovarGroupName", OneExecutionStateStrategy.class);
            this.tovarGroup = tovarGroup;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setTovarGroupName(tovarGroup);
        }
    }

    @Override
    public final void setTovarGroupBarcode(String barcode) {
        // This method's command uses SingleStateStrategy, which clears the whole queue before
        // adding itself. For example, a queue of [showProgress, uploadImage] with no view attached
        // becomes just [setTovarGroupBarcode], so those pending commands are lost.
        SetTovarGroupBarcodeCommand setTovarGroupBarcodeCommand = new SetTovarGroupBarcodeCommand(barcode);
        viewCommands.beforeApply(setTovarGroupBarcodeCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setTovarGroupBarcode(barcode);
        }

        // Under SingleStateStrategy the command stays queued after it runs, so it is replayed to
        // views that attach later, together with any commands added after it.
        viewCommands.afterApply(setTovarGroupBarcodeCommand);
    }

    public class SetTovarGroupBarcodeCommand extends ViewCommand<TovarGroupView> {
        public final String barcode;

        public SetTovarGroupBarcodeCommand(String barcode) {
            // This is the only command in this class that uses SingleStateStrategy.
            super("setTovarGroupBarcode", SingleStateStrategy.class);
            this.barcode = barcode;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setTovarGroupBarcode(barcode);
        }
    }

    @Override
    public final void selectIconColor(int position) {
        // The value is passed through unchanged as an int; the interface names this parameter
        // color, but here it is called position.
        SelectIconColorCommand selectIconColorCommand = new SelectIconColorCommand(position);
        viewCommands.beforeApply(selectIconColorCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.selectIconColor(position);
        }

        viewCommands.afterApply(selectIconColorCommand);
    }

    public class SelectIconColorCommand extends ViewCommand<TovarGroupView> {
        public final int position;

        public SelectIconColorCommand(int position) {
            super("selectIconColor", OneExecutionStateStrategy.class);
            this.position = position;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.selectIconColor(position);
        }
    }

    @Override
    public final void setIconColor(int iconColor) {
        // Runs once, so a view that attaches after delivery does not receive the icon color again
        // from this queue.
        SetIconColorCommand setIconColorCommand = new SetIconColorCommand(iconColor);
        viewCommands.beforeApply(setIconColorCommand);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setIconColor(iconColor);
        }

        viewCommands.afterApply(setIconColorCommand);
    }

    public class SetIconColorCommand extends ViewCommand<TovarGroupView> {
        public final int iconColor;

        public SetIconColorCommand(int iconColor) {
            super("setIconColor", OneExecutionStateStrategy.class);
            this.iconColor = iconColor;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setIconColor(iconColor);
        }
    }

    @Override
    public final void clearItems() {
        // Although it changes what is shown, the clear runs only once, so a view attached after it
        // has run never receives it.
        ClearItemsCommand command = new ClearItemsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.clearItems();
        }

        viewCommands.afterApply(command);
    }

    public class ClearItemsCommand extends ViewCommand<TovarGroupView> {

        public ClearItemsCommand() {
            super("clearItems", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.clearItems();
        }
    }

    @Override
    public final void setItemState(int id, boolean state) {
        // Each call queues its own command, so several pending setItemState calls for different
        // ids are all delivered, in order, to the first view that attaches.
        SetItemStateCommand command = new SetItemStateCommand(id, state);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setItemState(id, state);
        }

        viewCommands.afterApply(command);
    }

    public class SetItemStateCommand extends ViewCommand<TovarGroupView> {
        public final int id;
        public final boolean state;

        public SetItemStateCommand(int id, boolean state) {
            super("setItemState", OneExecutionStateStrategy.class);
            this.id = id;
            this.state = state;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setItemState(id, state);
        }
    }

    @Override
    public final void setTitleRes(int id) {
        // The resource id is passed unchanged; setTitleRes, setMessageRes and setSubtitleRes all
        // run once and are not replayed afterwards.
        SetTitleResCommand command = new SetTitleResCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setTitleRes(id);
        }

        viewCommands.afterApply(command);
    }

    public class SetTitleResCommand extends ViewCommand<TovarGroupView> {
        public final int id;

        public SetTitleResCommand(int id) {
            super("setTitleRes", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setTitleRes(id);
        }
    }

    @Override
    public final void setMessageRes(int id) {
        SetMessageResCommand command = new SetMessageResCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setMessageRes(id);
        }

        viewCommands.afterApply(command);
    }

    public class SetMessageResCommand extends ViewCommand<TovarGroupView> {
        public final int id;

        public SetMessageResCommand(int id) {
            super("setMessageRes", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setMessageRes(id);
        }
    }

    @Override
    public final void setSubtitleRes(int id) {
        SetSubtitleResCommand command = new SetSubtitleResCommand(id);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.setSubtitleRes(id);
        }

        viewCommands.afterApply(command);
    }

    public class SetSubtitleResCommand extends ViewCommand<TovarGroupView> {
        public final int id;

        public SetSubtitleResCommand(int id) {
            super("setSubtitleRes", OneExecutionStateStrategy.class);
            this.id = id;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.setSubtitleRes(id);
        }
    }

    @Override
    public final void showEmptyMessage() {
        // showEmptyMessage and hideEmptyMessage are separate one-shot commands, so a view attached
        // after both have run receives neither of them.
        ShowEmptyMessageCommand command = new ShowEmptyMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.showEmptyMessage();
        }

        viewCommands.afterApply(command);
    }

    public class ShowEmptyMessageCommand extends ViewCommand<TovarGroupView> {

        public ShowEmptyMessageCommand() {
            super("showEmptyMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.showEmptyMessage();
        }
    }

    @Override
    public final void hideEmptyMessage() {
        // Nothing here pairs this with an earlier showEmptyMessage; each one is queued and
        // delivered on its own.
        HideEmptyMessageCommand command = new HideEmptyMessageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.hideEmptyMessage();
        }

        viewCommands.afterApply(command);
    }

    public class HideEmptyMessageCommand extends ViewCommand<TovarGroupView> {

        public HideEmptyMessageCommand() {
            super("hideEmptyMessage", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.hideEmptyMessage();
        }
    }

    @Override
    public final void showError(String message) {
        // The message is stored and passed to the views as is, including null, because nothing
        // here checks it.
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<TovarGroupView> {
        public final String message;

        public ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public final void showTitle(String title) {
        // Runs once, like showHint below; the title string is kept only until it has been
        // delivered.
        ShowTitleCommand command = new ShowTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.showTitle(title);
        }

        viewCommands.afterApply(command);
    }

    public class ShowTitleCommand extends ViewCommand<TovarGroupView> {
        public final String title;

        public ShowTitleCommand(String title) {
            super("showTitle", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.showTitle(title);
        }
    }

    @Override
    public final void showHint(String hint) {
        // The hint string is kept in the command only until the first delivery removes it from the
        // queue.
        ShowHintCommand command = new ShowHintCommand(hint);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for(TovarGroupView view : views) {
            view.showHint(hint);
        }

        viewCommands.afterApply(command);
    }

    public class ShowHintCommand extends ViewCommand<TovarGroupView> {
        public final String hint;

        public ShowHintCommand(String hint) {
            super("showHint", OneExecutionStateStrategy.class);
            this.hint = hint;
        }

        @Override
        public final void apply(TovarGroupView mvpView) {
            mvpView.showHint(hint);
        }
    }

}
