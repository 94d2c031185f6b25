/*
 * Records each call made on the TovarCustomColumnsListView contract as a Moxy command and forwards
 * it to the attached views, following the same pattern of beforeApply, attachment check, loop over
 * views and afterApply. Adding, editing and deleting a column and showing the purchase dialog are
 * one-execution commands, delivered once and then dropped. Progress and loaded data use
 * AddToEndSingleStrategy, so the newest call of each kind is replayed to a view that attaches
 * later.
 */
package com.renvotec.app.mvp.views;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class TovarCustomColumnsListView$$State extends MvpViewState<com.renvotec.app.mvp.views.TovarCustomColumnsListView> implements com.renvotec.app.mvp.views.TovarCustomColumnsListView {

    @Override
    public final void showProgressDialog(int delay) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(delay);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.showProgressDialog(delay);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void addColumn() {
        // Unlike TovarCustomColumnView$$State, addColumn here uses OneExecutionStateStrategy, so a
        // view that attaches after the command has already run does not start adding another
        // column.
        AddColumnCommand command = new AddColumnCommand("addColumn", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.addColumn();
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void editColumn(int index) {
        // The index is stored in EditColumnCommand; if no view is attached, the command stays
        // queued with that index and runs once when a view attaches.
        EditColumnCommand command = new EditColumnCommand(index);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.editColumn(index);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress() {
        // As with the progress dialog, ShowProgressCommand and CloseProgressCommand replace only
        // earlier entries of their own class, so the replay order of the two follows the order of
        // the last calls.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.showProgress();
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void onDataLoaded(ArrayList customTableList) {
        // The raw ArrayList is kept by reference in GetDataFinishedCommand, and
        // AddToEndSingleStrategy drops any earlier one, so a late view receives only the most
        // recent list, including later changes to that same list object.
        GetDataFinishedCommand command = new GetDataFinishedCommand(customTableList);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.onDataLoaded(customTableList);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void showPurchaseDialog() {
        // The purchase dialog is one-execution: once shown on an attached view, it is not shown
        // again when the view is recreated or another view attaches.
        ShowPurchaseDialogCommand command = new ShowPurchaseDialogCommand("showPurchaseDialog", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.showPurchaseDialog();
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void deleteColumn(int index) {
        // deleteColumn carries its index and is dropped after one delivery, so a replay never
        // deletes the same position twice.
        DeleteColumnCommand command = new DeleteColumnCommand(index);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.deleteColumn(index);
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgressDialog() {
        // Closing leaves any queued ShowProgressDialogCommand in place; because each is moved to
        // the end of the queue when called again, whichever of the two was called last is the one
        // a replay applies last.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.closeProgressDialog();
            }
        }

        viewCommands.afterApply(command);
    }

    @Override
    public final void closeProgress() {
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        {
            for (com.renvotec.app.mvp.views.TovarCustomColumnsListView view : views) {
                view.closeProgress();
            }
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public final int delay;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.delay = 0;
        }

        public ShowProgressDialogCommand(int delay) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.delay = delay;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.showProgressDialog(delay);
        }
    }

    public class AddColumnCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public AddColumnCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.addColumn();
        }
    }

    /**
     * EditColumnCommand fixes OneExecutionStateStrategy in its constructor instead of taking it
     * from the call site.
     */
    public class EditColumnCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public final int index;

        public EditColumnCommand(int index) {
            super("editColumn", OneExecutionStateStrategy.class);
            this.index = index;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.editColumn(index);
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.showProgress();
        }
    }

    /**
     * The tag given here is getDataFinished, while apply calls onDataLoaded with the stored list.
     */
    public class GetDataFinishedCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public final ArrayList customTableList;

        public GetDataFinishedCommand(ArrayList customTableList) {
            super("getDataFinished", AddToEndSingleStrategy.class);
            this.customTableList = customTableList;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.onDataLoaded(customTableList);
        }
    }

    public class ShowPurchaseDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public ShowPurchaseDialogCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.showPurchaseDialog();
        }
    }

    public class DeleteColumnCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public final int index;

        /**
         * The no-argument constructor uses index 0; deleteColumn above always passes the index
         * explicitly.
         */
        public DeleteColumnCommand() {
            super("deleteColumn", OneExecutionStateStrategy.class);
            this.index = 0;
        }

        public DeleteColumnCommand(int index) {
            super("deleteColumn", OneExecutionStateStrategy.class);
            this.index = index;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.deleteColumn(index);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.closeProgressDialog();
        }
    }

    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarCustomColumnsListView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarCustomColumnsListView view) {
            view.closeProgress();
        }
    }
}
