/*
 * Wraps each ContrasView call in a command, offers it to the shared viewCommands queue, forwards
 * it to every attached view and then calls afterApply, returning before afterApply when no view is
 * attached. No command here uses SkipStrategy. Title, item data, summary, progress, addContras and
 * the three close steps are kept with AddToEndSingleStrategy, so a view that attaches later is
 * rebuilt from the latest of each. onOptionsClicked and viewTransactions use
 * OneExecutionStateStrategy and are delivered only once. Commands keep their arguments by
 * reference until replay.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ContrasView$$State extends MvpViewState<com.renvotec.app.mvp.views.ContrasView> implements com.renvotec.app.mvp.views.ContrasView
{
    /**
     * A later dialog request replaces the earlier one in the queue. With no view attached,
     * showProgressDialog(4) then showProgressDialog(9) leaves one command, and a late view gets
     * messageId 9.
     */
    @Override
    public void showProgressDialog(int messageId)
    {
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(messageId);
        this.viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.showProgressDialog(messageId);

        this.viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * The sequence showProgress, closeProgress, showProgress leaves close then show in the queue,
     * because each class is kept once and moved to the end, so a late view ends with progress
     * shown.
     */
    @Override
    public void showProgress()
    {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        this.viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.showProgress();

        this.viewCommands.afterApply(showProgressCommand);
    }

    /**
     * Only the newest docSummary is kept. A view attaching later receives that same object,
     * including any changes made to it after this call.
     */
    @Override
    public void showDocsSummary(Document.DocSummary docSummary)
    {
        ShowDocsSummaryCommand showDocsSummaryCommand = new ShowDocsSummaryCommand(docSummary);
        this.viewCommands.beforeApply(showDocsSummaryCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.showDocsSummary(docSummary);

        this.viewCommands.afterApply(showDocsSummaryCommand);
    }

    /**
     * Delivered to attached views now; with none attached, it is queued and delivered to the next
     * view that attaches, and afterApply then removes it either way.
     */
    @Override
    public void onOptionsClicked(Contragent itemData)
    {
        OnOptionsClickedCommand onOptionsClickedCommand = new OnOptionsClickedCommand(itemData);
        this.viewCommands.beforeApply(onOptionsClickedCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.onOptionsClicked(itemData);

        this.viewCommands.afterApply(onOptionsClickedCommand);
    }

    /**
     * addContras takes no arguments yet is kept with AddToEndSingleStrategy. A view that attaches
     * after the call receives it again, and so does each later attach while it stays queued.
     */
    @Override
    public void addContras()
    {
        AddContrasCommand addContrasCommand = new AddContrasCommand();
        this.viewCommands.beforeApply(addContrasCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.addContras();

        this.viewCommands.afterApply(addContrasCommand);
    }

    /**
     * The title here is a String, unlike the int titleId of ContrasListView; the last title set is
     * replayed to views that attach later.
     */
    @Override
    public void setViewTitle(String title)
    {
        SetViewTitleCommand setViewTitleCommand = new SetViewTitleCommand(title);
        this.viewCommands.beforeApply(setViewTitleCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.setViewTitle(title);

        this.viewCommands.afterApply(setViewTitleCommand);
    }

    /**
     * contragentId is delivered once, like onOptionsClicked, so a view that attaches again later
     * does not receive viewTransactions a second time.
     */
    @Override
    public void viewTransactions(int contragentId)
    {
        ViewTransactionsCommand viewTransactionsCommand = new ViewTransactionsCommand(contragentId);
        this.viewCommands.beforeApply(viewTransactionsCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.viewTransactions(contragentId);

        this.viewCommands.afterApply(viewTransactionsCommand);
    }

    /**
     * saveClose stays in the queue after delivery, since AddToEndSingleStrategy removes nothing in
     * afterApply, so a view that attaches afterwards gets saveClose with the same resultCode.
     */
    @Override
    public void saveClose(int resultCode)
    {
        SaveCloseCommand saveCloseCommand = new SaveCloseCommand(resultCode);
        this.viewCommands.beforeApply(saveCloseCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.saveClose(resultCode);

        this.viewCommands.afterApply(saveCloseCommand);
    }

    /**
     * saveClose, requestClose and cancelClose each have their own command class. The queue can
     * hold one of each at once, replayed in the order of their latest calls.
     */
    @Override
    public void requestClose(int resultCode)
    {
        RequestCloseCommand requestCloseCommand = new RequestCloseCommand(resultCode);
        this.viewCommands.beforeApply(requestCloseCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.requestClose(resultCode);

        this.viewCommands.afterApply(requestCloseCommand);
    }

    /**
     * Both arguments travel in one command, and a later call replaces both. cancelClose(1, true)
     * then cancelClose(2, false) with no view attached leaves resultCode 2 with needToAskSave
     * false.
     */
    @Override
    public void cancelClose(int resultCode, boolean needToAskSave)
    {
        CancelCloseCommand cancelCloseCommand = new CancelCloseCommand(resultCode, needToAskSave);
        this.viewCommands.beforeApply(cancelCloseCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.cancelClose(resultCode, needToAskSave);

        this.viewCommands.afterApply(cancelCloseCommand);
    }

    /**
     * The Contragent is kept by reference, so replay hands a late view the object as it is at
     * replay time, including edits made after this call.
     */
    @Override
    public void setItemData(Contragent contragent)
    {
        SetItemDataCommand setItemDataCommand = new SetItemDataCommand(contragent);
        this.viewCommands.beforeApply(setItemDataCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.setItemData(contragent);

        this.viewCommands.afterApply(setItemDataCommand);
    }

    /**
     * Kept as its own class next to the dialog's show command. Whichever of the two was called
     * last sits at the end of the queue and decides the dialog state after replay.
     */
    @Override
    public void closeProgressDialog()
    {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand();
        this.viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.closeProgressDialog();

        this.viewCommands.afterApply(closeProgressDialogCommand);
    }

    /**
     * Being a different command class, this does not remove a queued showProgress; queue order
     * decides the result.
     */
    @Override
    public void closeProgress()
    {
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand();
        this.viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for(com.renvotec.app.mvp.views.ContrasView cmdview : views)
            cmdview.closeProgress();

        this.viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * As in the list view's state, each command stores its arguments in final fields, names a tag
     * and a strategy in the super call, and repeats the view call in apply.
     */
    public class SetViewTitleCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final String title;

        SetViewTitleCommand(String title)
        {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.setViewTitle(title);
        }
    }

    /**
     * Holds the Contragent that apply passes to setItemData.
     */
    public class SetItemDataCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final Contragent contragent;

        SetItemDataCommand(Contragent contragent)
        {
            super("setItemData", AddToEndSingleStrategy.class);
            this.contragent = contragent;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.setItemData(contragent);
        }
    }

    /**
     * resultCode is the only value; apply returns it to saveClose unchanged.
     */
    public class SaveCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final int resultCode;

        SaveCloseCommand(int resultCode)
        {
            super("saveClose", AddToEndSingleStrategy.class);
            this.resultCode = resultCode;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.saveClose(resultCode);
        }
    }

    /**
     * apply passes resultCode and needToAskSave back in the order cancelClose declares them.
     */
    public class CancelCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final int resultCode;

        public final boolean needToAskSave;

        CancelCloseCommand(int resultCode)
        {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.resultCode = resultCode;
            needToAskSave = false;
        }

        CancelCloseCommand(int resultCode, boolean needToAskSave)
        {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.resultCode = resultCode;
            this.needToAskSave = needToAskSave;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.cancelClose(resultCode, needToAskSave);
        }
    }

    public class RequestCloseCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final int resultCode;

        RequestCloseCommand(int resultCode)
        {
            super("requestClose", AddToEndSingleStrategy.class);
            this.resultCode = resultCode;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.requestClose(resultCode);
        }
    }

    /**
     * Has no fields; apply only repeats addContras.
     */
    public class AddContrasCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        AddContrasCommand()
        {
            super("addContras", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.addContras();
        }
    }

    /**
     * OneExecutionStateStrategy drops this command after one delivery, so itemData is no longer
     * held by the queue once the options call has run.
     */
    public class OnOptionsClickedCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final Contragent itemData;

        OnOptionsClickedCommand(Contragent itemData)
        {
            super("onOptionsClicked", OneExecutionStateStrategy.class);
            this.itemData = itemData;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.onOptionsClicked(itemData);
        }
    }

    /**
     * docSummary is held by reference for apply.
     */
    public class ShowDocsSummaryCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final Document.DocSummary docSummary;

        ShowDocsSummaryCommand(Document.DocSummary docSummary)
        {
            super("showDocsSummary", AddToEndSingleStrategy.class);
            this.docSummary = docSummary;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.showDocsSummary(docSummary);
        }
    }

    /**
     * Uses the same one-time strategy as OnOptionsClickedCommand and holds only the int id.
     */
    public class ViewTransactionsCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final int contragentId;

        ViewTransactionsCommand(int contragentId)
        {
            super("viewTransactions", OneExecutionStateStrategy.class);
            this.contragentId = contragentId;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.viewTransactions(contragentId);
        }
    }

    /**
     * closeProgress, showProgress and the two dialog commands below all use
     * AddToEndSingleStrategy.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        CloseProgressCommand()
        {
            super("closeProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.closeProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        ShowProgressCommand()
        {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.showProgress();
        }
    }

    /**
     * apply hands messageId back to showProgressDialog unchanged.
     */
    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        public final int messageId;

        ShowProgressDialogCommand()
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageId = 0;
        }

        /**
         * showProgressDialog(int) uses this constructor, so the queued messageId is always the
         * caller's value.
         */
        ShowProgressDialogCommand(int messageId)
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.messageId = messageId;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.showProgressDialog(messageId);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.ContrasView>
    {
        CloseProgressDialogCommand()
        {
            super("closeProgressDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.ContrasView cmdview)
        {
            cmdview.closeProgressDialog();
        }
    }
}
