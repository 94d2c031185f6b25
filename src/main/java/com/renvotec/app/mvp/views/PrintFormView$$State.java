/*
 * Queues and forwards the print form screen's calls. Each method wraps its arguments in a command
 * and files it in viewCommands, then calls every attached screen or, when none is attached, leaves
 * the command for replay. Every command here uses add-to-end-single, so the queue keeps only the
 * newest entry of each command class, moved to the end, and keeps it after delivery. A screen that
 * attaches or reattaches therefore receives the latest data, values, title, close steps and edit
 * request again, in the order they were last made.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.models.PrintForm;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The presenter calls this object; views and viewCommands come from MvpViewState and are shared by
 * all twelve methods.
 */
public class PrintFormView$$State extends MvpViewState<com.renvotec.app.mvp.views.PrintFormView> implements com.renvotec.app.mvp.views.PrintFormView
{
    @Override
    public void showProgressDialog(int p0)
    {
        // Progress value captured for replay; newer calls replace this entry.
        com.renvotec.app.mvp.views.PrintFormView$$State.ShowProgressDialogCommand showProgressDialogCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.ShowProgressDialogCommand(p0);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.showProgressDialog(p0);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public void showProgress()
    {
        // Queued even when detached, and replaced by any later showProgress call.
        com.renvotec.app.mvp.views.PrintFormView$$State.ShowProgressCommand showProgressCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void setData(PrintForm p0)
    {
        // The form object is held by the command and passed unchanged on replay.
        com.renvotec.app.mvp.views.PrintFormView$$State.SetDataCommand setDataCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.SetDataCommand(p0);
        // A newer form replaces the queued one, so an attaching screen gets only the latest form.
        viewCommands.beforeApply(setDataCommand);

        // Filed already, so a detached call is delivered when a screen attaches.
        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.setData(p0);
        }

        viewCommands.afterApply(setDataCommand);
    }

    @Override
    public void setViewTitle(String p0)
    {
        // Example: setViewTitle("A") then setViewTitle("B") while detached leave one entry, and
        // the attaching screen sees only "B".
        com.renvotec.app.mvp.views.PrintFormView$$State.SetViewTitleCommand setViewTitleCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.SetViewTitleCommand(p0);
        viewCommands.beforeApply(setViewTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            // Each attached screen receives the title now, and the entry remains for reattachment.
            view.setViewTitle(p0);
        }

        viewCommands.afterApply(setViewTitleCommand);
    }

    @Override
    public void saveClose(int p0)
    {
        // saveClose, requestClose and cancelClose are separate command classes, so all three can
        // sit in the queue at once, each holding its latest form id.
        com.renvotec.app.mvp.views.PrintFormView$$State.SaveCloseCommand saveCloseCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.SaveCloseCommand(p0);
        viewCommands.beforeApply(saveCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            // Attached screens receive the id directly; the stored command serves later
            // attachments.
            view.saveClose(p0);
        }

        viewCommands.afterApply(saveCloseCommand);
    }

    @Override
    public void requestClose(int p0)
    {
        // Example: requestClose(2) then cancelClose(2, true) leave both entries; a later
        // requestClose(2) moves the request to the end, so a replay ends with the request.
        com.renvotec.app.mvp.views.PrintFormView$$State.RequestCloseCommand requestCloseCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.RequestCloseCommand(p0);
        viewCommands.beforeApply(requestCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.requestClose(p0);
        }

        viewCommands.afterApply(requestCloseCommand);
    }

    @Override
    public void cancelClose(int p0, boolean p1)
    {
        // Both arguments are stored so the replay repeats the same id and message flag.
        com.renvotec.app.mvp.views.PrintFormView$$State.CancelCloseCommand cancelCloseCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.CancelCloseCommand(p0, p1);
        viewCommands.beforeApply(cancelCloseCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.cancelClose(p0, p1);
        }

        // The entry stays queued after delivery, so a screen that reattaches receives this cancel
        // call again.
        viewCommands.afterApply(cancelCloseCommand);
    }

    @Override
    public void addForm()
    {
        // Only one add-form entry is kept no matter how many times this is called; an attaching
        // screen receives a single call.
        com.renvotec.app.mvp.views.PrintFormView$$State.AddFormCommand addFormCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.AddFormCommand("addForm", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(addFormCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.addForm();
        }

        viewCommands.afterApply(addFormCommand);
    }

    @Override
    public void setValuesData(PrintForm p0)
    {
        // Values data is a separate class from setData, so both forms can be queued and replayed.
        com.renvotec.app.mvp.views.PrintFormView$$State.SetValuesDataCommand setValuesDataCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.SetValuesDataCommand(p0);
        viewCommands.beforeApply(setValuesDataCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            // Every attached screen receives the same form object.
            view.setValuesData(p0);
        }

        viewCommands.afterApply(setValuesDataCommand);
    }

    @Override
    public void closeProgressDialog()
    {
        com.renvotec.app.mvp.views.PrintFormView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        // Latest close-dialog entry wins and moves to the end of the queue.
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public void editPrintValue(int p0, int p1, PrintSection p2)
    {
        // All three arguments go into the command so the replay passes the same ids and section.
        com.renvotec.app.mvp.views.PrintFormView$$State.EditPrintValueCommand editPrintValueCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.EditPrintValueCommand(p0, p1, p2);
        // A second edit request replaces the first, even when its ids differ, since the strategy
        // compares command classes only.
        viewCommands.beforeApply(editPrintValueCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.editPrintValue(p0, p1, p2);
        }

        viewCommands.afterApply(editPrintValueCommand);
    }

    @Override
    public void closeProgress()
    {
        // Example: showProgress, setData, closeProgress while detached replay in that order,
        // ending with progress closed after the data arrives.
        com.renvotec.app.mvp.views.PrintFormView$$State.CloseProgressCommand closeProgressCommand = new com.renvotec.app.mvp.views.PrintFormView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFormView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * Tag and strategy come from closeProgress at construction.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.closeProgress();
        }
    }


    /**
     * Fixes its tag and strategy itself; the fields keep the call's arguments for replay.
     */
    public class EditPrintValueCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        public final int relatedId;
        public final int printFormId;
        /**
         * Held as given and handed back unchanged by apply.
         */
        public final PrintSection section;
        public EditPrintValueCommand(int relatedId, int printFormId, PrintSection section)
        {
            super("editPrintValue", AddToEndSingleStrategy.class);
            this.relatedId = (relatedId);
            this.printFormId = (printFormId);
            this.section = (section);
        }

        /**
         * Used when replaying to a screen that attaches; attached screens get live calls directly.
         */
        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.editPrintValue(relatedId, printFormId, section);
        }
    }


    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.closeProgressDialog();
        }
    }


    /**
     * Fixes tag and strategy itself; formId is kept for replay.
     */
    public class SaveCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        /**
         * Form id handed back on replay.
         */
        public final int formId;
        public SaveCloseCommand(int formId)
        {
            super("saveClose", AddToEndSingleStrategy.class);
            this.formId = (formId);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.saveClose(formId);
        }
    }


    /**
     * Same shape as SaveCloseCommand, but a distinct class, so its queue entry is separate.
     */
    public class RequestCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        /**
         * Form id of the close request, repeated on replay.
         */
        public final int formId;
        public RequestCloseCommand(int formId)
        {
            super("requestClose", AddToEndSingleStrategy.class);
            this.formId = (formId);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.requestClose(formId);
        }
    }


    /**
     * Receives its tag and strategy from addForm.
     */
    public class AddFormCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        public AddFormCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.addForm();
        }
    }


    public class SetViewTitleCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        /**
         * The title string kept for replay; null is stored as is.
         */
        public final String title;
        public SetViewTitleCommand(String title)
        {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = (title);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.setViewTitle(title);
        }
    }


    public class CancelCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        /**
         * Form id of the cancelled close.
         */
        public final int formId;
        /**
         * Message flag; the one-argument constructor sets it to false.
         */
        public final boolean showMessage;
        public CancelCloseCommand(int formId)
        {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.formId = (formId);
            this.showMessage = false;
        }
        public CancelCloseCommand(int formId, boolean showMessage)
        {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.formId = (formId);
            this.showMessage = (showMessage);
        }

        /**
         * Calls back with both stored values.
         */
        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.cancelClose(formId, showMessage);
        }
    }


    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.showProgress();
        }
    }


    /**
     * Stores the form for replay; its queue entry is replaced by each later setData call.
     */
    public class SetDataCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        public final PrintForm printForm;
        public SetDataCommand(PrintForm printForm)
        {
            super("setData", AddToEndSingleStrategy.class);
            this.printForm = (printForm);
        }

        /**
         * Passes the stored form to the attaching screen.
         */
        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.setData(printForm);
        }
    }


    /**
     * Kept apart from SetDataCommand so values and form data each survive in the queue.
     */
    public class SetValuesDataCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        public final PrintForm printForm;
        public SetValuesDataCommand(PrintForm printForm)
        {
            super("setValuesData", AddToEndSingleStrategy.class);
            this.printForm = (printForm);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.setValuesData(printForm);
        }
    }


    /**
     * Fixes tag and strategy in its constructors; the no-argument one sets progress to 0.
     */
    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFormView>
    {
        public final int progress;
        public ShowProgressDialogCommand()
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }
        public ShowProgressDialogCommand(int progress)
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = (progress);
        }

        /**
         * Replays the stored progress value.
         */
        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFormView mvpView)
        {
            mvpView.showProgressDialog(progress);
        }
    }

}
