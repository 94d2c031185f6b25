/*
 * Stands between a presenter and the ContrasListView screens attached to it: each interface call
 * becomes a ViewCommand that is offered to the shared viewCommands queue through beforeApply,
 * forwarded to every view in views, then passed to afterApply. The strategy class a command names
 * decides what the queue keeps: SkipStrategy keeps nothing, AddToEndSingleStrategy keeps the
 * latest command of that class at the end, and OneExecutionStateStrategy keeps a command only
 * until it has run once. When a view attaches, Moxy replays the queue through each command's
 * apply, so only stored commands reach views that attach late.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.Contragent;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public class ContrasListView$$State extends MvpViewState<com.renvotec.app.mvp.views.ContrasListView> implements com.renvotec.app.mvp.views.ContrasListView
{
    /**
     * The title is kept with AddToEndSingleStrategy even though the interface default is
     * SkipStrategy. So setViewTitle(3) then setViewTitle(8) with no view attached leaves one
     * command, and a view attaching later receives only titleId 8.
     */
    @Override
    public void setViewTitle(int titleId)
    {
        SetViewTitleCommand setViewTitleCommand = new SetViewTitleCommand(titleId);
        // The command goes to beforeApply before the view check so that its strategy can store it
        // even when no view is there to receive the call.
        this.viewCommands.beforeApply(setViewTitleCommand);

        // With no view attached the method ends here and afterApply never runs, which is what
        // leaves a OneExecutionStateStrategy command waiting in the queue.
        if (hasNotView()) {
            return;
        }

        // Attached views are called directly with the original arguments; a command's apply is
        // used only when the queue is replayed to a view that attaches.
        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.setViewTitle(titleId);

        // afterApply comes after every view has been called, so a OneExecutionStateStrategy
        // command is removed only once it has actually been delivered.
        this.viewCommands.afterApply(setViewTitleCommand);
    }

    /**
     * Only the newest dialog request is stored. The calls showProgressDialog(5),
     * closeProgressDialog(), showProgressDialog(7) leave close then show(7) in the queue, so a
     * late view ends with the dialog open on messageId 7.
     */
    @Override
    public void showProgressDialog(int messageId)
    {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(messageId);
        this.viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.showProgressDialog(messageId);

        this.viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * The path lands in the command's message field under the tag onExportCompleted. With
     * OneExecutionStateStrategy, an export asked for while no view is attached runs once on the
     * next attach and is not repeated on later ones.
     */
    @Override
    public void export(String path, ExportAction exportAction)
    {
        OnExportCompletedCommand onExportCompletedCommand = new OnExportCompletedCommand(path, exportAction);
        this.viewCommands.beforeApply(onExportCompletedCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.export(path, exportAction);

        this.viewCommands.afterApply(onExportCompletedCommand);
    }

    /**
     * SkipStrategy stores nothing, so if no view is attached when this is called the limit message
     * is lost rather than shown later.
     */
    @Override
    public void showContrasLimitMessage()
    {
        ShowContrasLimitMessageCommand showContrasLimitMessageCommand = new ShowContrasLimitMessageCommand();
        this.viewCommands.beforeApply(showContrasLimitMessageCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.showContrasLimitMessage();

        this.viewCommands.afterApply(showContrasLimitMessageCommand);
    }

    /**
     * showProgress and closeProgress are separate classes, each kept once. The sequence show,
     * close, show leaves close then show in the queue, so a late view replays them and ends with
     * progress visible.
     */
    @Override
    public void showProgress()
    {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.showProgress();

        this.viewCommands.afterApply(showProgressCommand);
    }

    /**
     * The Contragent goes only to views attached now; with no view the selection is dropped.
     */
    @Override
    public void selectContras(Contragent contragentToEdit)
    {
        SelectContrasCommand selectContrasCommand = new SelectContrasCommand(contragentToEdit);
        this.viewCommands.beforeApply(selectContrasCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.selectContras(contragentToEdit);

        this.viewCommands.afterApply(selectContrasCommand);
    }

    /**
     * Adding, editing and deleting rows all use SkipStrategy, so changes made while no view is
     * attached are never replayed and a view attaching later does not see them through this state.
     */
    @Override
    public void addContras(Contragent itemData)
    {
        AddContrasCommand addContrasCommand = new AddContrasCommand(itemData);
        this.viewCommands.beforeApply(addContrasCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.addContras(itemData);

        this.viewCommands.afterApply(addContrasCommand);
    }

    /**
     * itemData reaches each attached view as the same object reference.
     */
    @Override
    public void editContras(Contragent itemData)
    {
        EditContrasCommand editContrasCommand = new EditContrasCommand(itemData);
        this.viewCommands.beforeApply(editContrasCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.editContras(itemData);

        this.viewCommands.afterApply(editContrasCommand);
    }

    /**
     * When no view is attached the delete is not delivered, and nothing keeps it for later.
     */
    @Override
    public void deleteContras(Contragent contragentToDelete)
    {
        DeleteContrasCommand deleteContrasCommand = new DeleteContrasCommand(contragentToDelete);
        this.viewCommands.beforeApply(deleteContrasCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.deleteContras(contragentToDelete);

        this.viewCommands.afterApply(deleteContrasCommand);
    }

    /**
     * The empty-layout flag is not stored, so it is not restored for a view that attaches after
     * the call.
     */
    @Override
    public void setEmptyLayout(boolean visible)
    {
        SetEmptyLayoutCommand setEmptyLayoutCommand = new SetEmptyLayoutCommand(visible);
        this.viewCommands.beforeApply(setEmptyLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.setEmptyLayout(visible);

        this.viewCommands.afterApply(setEmptyLayoutCommand);
    }

    /**
     * The contras list goes to each view as the same ArrayList. Because the SkipStrategy command
     * is not queued, nothing here keeps the list after the call.
     */
    @Override
    public void getDataFinished(ArrayList contras)
    {
        GetDataFinishedCommand getDataFinishedCommand = new GetDataFinishedCommand(contras);
        this.viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.getDataFinished(contras);

        this.viewCommands.afterApply(getDataFinishedCommand);
    }

    /**
     * List setup reaches only views attached at call time; a view attached later gets no
     * initListView from this state.
     */
    @Override
    public void initListView()
    {
        InitListViewCommand initListViewCommand = new InitListViewCommand();
        this.viewCommands.beforeApply(initListViewCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.initListView();

        this.viewCommands.afterApply(initListViewCommand);
    }

    /**
     * Every attached view receives the same columns List object, so a change one view makes to it
     * is seen by the views called after it.
     */
    @Override
    public void setSortColumns(List columns)
    {
        SetSortColumnsCommand setSortColumnsCommand = new SetSortColumnsCommand(columns);
        this.viewCommands.beforeApply(setSortColumnsCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.setSortColumns(columns);

        this.viewCommands.afterApply(setSortColumnsCommand);
    }

    /**
     * Dropped when no view is attached, like every SkipStrategy command here.
     */
    @Override
    public void selectFromContact()
    {
        SelectFromContactCommand selectFromContactCommand = new SelectFromContactCommand();
        this.viewCommands.beforeApply(selectFromContactCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.selectFromContact();

        this.viewCommands.afterApply(selectFromContactCommand);
    }

    /**
     * reloadData is passed through unchanged and is not kept for views that attach later.
     */
    @Override
    public void refreshList(boolean reloadData)
    {
        RefreshListCommand refreshListCommand = new RefreshListCommand(reloadData);
        this.viewCommands.beforeApply(refreshListCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.refreshList(reloadData);

        this.viewCommands.afterApply(refreshListCommand);
    }

    /**
     * Load errors are shown only to views attached now, and the ArrayList is passed on as is.
     */
    @Override
    public void showLoadErrors(ArrayList loadErrors)
    {
        ShowLoadErrorsCommand showLoadErrorsCommand = new ShowLoadErrorsCommand(loadErrors);
        this.viewCommands.beforeApply(showLoadErrorsCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.showLoadErrors(loadErrors);

        this.viewCommands.afterApply(showLoadErrorsCommand);
    }

    /**
     * showCustomProfit reaches the attached views only; no filter state is restored for a view
     * attached later.
     */
    @Override
    public void setFilter(boolean showCustomProfit)
    {
        SetFilterCommand setFilterCommand = new SetFilterCommand(showCustomProfit);
        this.viewCommands.beforeApply(setFilterCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.setFilter(showCustomProfit);

        this.viewCommands.afterApply(setFilterCommand);
    }

    /**
     * With views attached, the command is added by beforeApply and removed again by afterApply
     * within this call. With none attached, it waits and is delivered once on the next attach.
     */
    @Override
    public void loadComplete()
    {
        LoadCompleteCommand loadCompleteCommand = new LoadCompleteCommand();
        this.viewCommands.beforeApply(loadCompleteCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.loadComplete();

        this.viewCommands.afterApply(loadCompleteCommand);
    }

    /**
     * Kept as its own class beside the dialog's show command, so the queue can hold one of each,
     * and the one called last sits at the end.
     */
    @Override
    public void closeProgressDialog()
    {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand();
        this.viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.closeProgressDialog();

        this.viewCommands.afterApply(closeProgressDialogCommand);
    }

    /**
     * Stored like showProgress but as a separate class, so it does not remove a queued
     * showProgress; order in the queue decides the final state.
     */
    @Override
    public void closeProgress()
    {
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand();
        this.viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasListView cmdview : views)
            cmdview.closeProgress();

        this.viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * Each command class here stores the call's arguments in final fields and repeats the call in
     * apply. The String given to super is the command's tag, and the class beside it is its
     * strategy.
     */
    public class SetFilterCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final boolean showCustomProfit;

        SetFilterCommand(boolean showCustomProfit)
        {
            super("setFilter", SkipStrategy.class);
            this.showCustomProfit = showCustomProfit;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.setFilter(showCustomProfit);
        }
    }

    /**
     * Holds the caller's ArrayList itself, so apply would pass its contents as they are at replay
     * time.
     */
    public class GetDataFinishedCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final ArrayList contras;

        GetDataFinishedCommand(ArrayList contras)
        {
            super("getDataFinished", SkipStrategy.class);
            this.contras = contras;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.getDataFinished(contras);
        }
    }

    /**
     * Takes no arguments, so it has no fields; apply only repeats initListView.
     */
    public class InitListViewCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        InitListViewCommand()
        {
            super("initListView", SkipStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.initListView();
        }
    }

    public class SetEmptyLayoutCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final boolean visible;

        SetEmptyLayoutCommand(boolean visible)
        {
            super("setEmptyLayout", SkipStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.setEmptyLayout(visible);
        }
    }

    public class RefreshListCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final boolean reloadData;

        RefreshListCommand(boolean reloadData)
        {
            super("refreshList", SkipStrategy.class);
            this.reloadData = reloadData;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.refreshList(reloadData);
        }
    }

    /**
     * columns is held by reference and handed to setSortColumns unchanged.
     */
    public class SetSortColumnsCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final List columns;

        SetSortColumnsCommand(List columns)
        {
            super("setSortColumns", SkipStrategy.class);
            this.columns = columns;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.setSortColumns(columns);
        }
    }

    /**
     * EditContrasCommand, AddContrasCommand, DeleteContrasCommand and SelectContrasCommand each
     * hold one Contragent and differ only in the view method apply calls.
     */
    public class EditContrasCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final Contragent itemData;

        EditContrasCommand(Contragent itemData)
        {
            super("editContras", SkipStrategy.class);
            this.itemData = itemData;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.editContras(itemData);
        }
    }

    public class DeleteContrasCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final Contragent contragentToDelete;

        DeleteContrasCommand(Contragent contragentToDelete)
        {
            super("deleteContras", SkipStrategy.class);
            this.contragentToDelete = contragentToDelete;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.deleteContras(contragentToDelete);
        }
    }

    public class SelectContrasCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final Contragent contragentToEdit;

        SelectContrasCommand(Contragent contragentToEdit)
        {
            super("selectContras", SkipStrategy.class);
            this.contragentToEdit = contragentToEdit;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.selectContras(contragentToEdit);
        }
    }

    /**
     * Unlike the commands around it, this one uses AddToEndSingleStrategy, so it is the instance
     * replayed to a late view.
     */
    public class SetViewTitleCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final int titleId;

        SetViewTitleCommand(int titleId)
        {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.titleId = titleId;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.setViewTitle(titleId);
        }
    }

    public class AddContrasCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final Contragent itemData;

        AddContrasCommand(Contragent itemData)
        {
            super("addContras", SkipStrategy.class);
            this.itemData = itemData;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.addContras(itemData);
        }
    }

    /**
     * Takes no arguments; apply only repeats showContrasLimitMessage.
     */
    public class ShowContrasLimitMessageCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        ShowContrasLimitMessageCommand()
        {
            super("showContrasLimitMessage", SkipStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.showContrasLimitMessage();
        }
    }

    public class SelectFromContactCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        SelectFromContactCommand()
        {
            super("selectFromContact", SkipStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.selectFromContact();
        }
    }

    /**
     * loadErrors is stored by reference for apply.
     */
    public class ShowLoadErrorsCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final ArrayList loadErrors;

        ShowLoadErrorsCommand(ArrayList loadErrors)
        {
            super("showLoadErrors", SkipStrategy.class);
            this.loadErrors = loadErrors;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.showLoadErrors(loadErrors);
        }
    }

    /**
     * OneExecutionStateStrategy removes this command after its one delivery, so a second attach
     * does not receive loadComplete again.
     */
    public class LoadCompleteCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        LoadCompleteCommand()
        {
            super("loadComplete", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.loadComplete();
        }
    }

    /**
     * The message field holds the path given to export, and apply calls export with it; the tag
     * onExportCompleted differs from that method name.
     */
    public class OnExportCompletedCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final String message;

        public final ExportAction exportAction;

        OnExportCompletedCommand(String message, ExportAction exportAction)
        {
            super("onExportCompleted", OneExecutionStateStrategy.class);
            this.message = message;
            this.exportAction = exportAction;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.export(message, exportAction);
        }
    }

    /**
     * The closeProgress, showProgress, showProgressDialog and closeProgressDialog commands all use
     * AddToEndSingleStrategy and hold at most a messageId.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        CloseProgressCommand()
        {
            super("closeProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.closeProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        ShowProgressCommand()
        {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.showProgress();
        }
    }

    /**
     * messageId is the only value replayed for the dialog. An earlier request of this class is
     * dropped from the queue when this one passes through beforeApply.
     */
    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        public final int messageId;

        ShowProgressDialogCommand(int messageId)
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.showProgressDialog(messageId);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasListView>
    {
        CloseProgressDialogCommand()
        {
            super("closeProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasListView cmdview)
        {
            cmdview.closeProgressDialog();
        }
    }
}
