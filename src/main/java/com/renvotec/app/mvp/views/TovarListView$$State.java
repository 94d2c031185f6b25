/*
 * Sits between a presenter and the screens that show the goods list. Each call wraps its arguments
 * in a command object, hands it to the Moxy command queue, and then, if any view is attached,
 * forwards the same call to every attached view. The strategy fixed for each command decides what
 * survives for views that attach later. SkipStrategy commands are never kept, and AddToEndStrategy
 * commands pile up. AddToEndSingleStrategy commands replace an earlier queued command of the same
 * class, and OneExecutionStateStrategy commands wait until a view has run them once. Every method
 * follows the same order: beforeApply, then the check for views, then delivery, then afterApply.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.filters.TovarFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Implements the view interface by recording each call in the inherited viewCommands queue and
 * replaying it on the inherited views set. When a view attaches, the queue replays its stored
 * commands by calling apply on each one.
 */
public class TovarListView$$State extends MvpViewState<com.renvotec.app.mvp.views.TovarListView> implements com.renvotec.app.mvp.views.TovarListView {
    /**
     * SkipStrategy: a selection made while no view is attached is not stored, so it is lost rather
     * than applied later.
     */
    @Override
    public final void selectTovar(int position) {
        com.renvotec.app.mvp.views.TovarListView$$State.SelectTovarCommand selectTovarCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SelectTovarCommand(position);
        // beforeApply runs before the early return so that strategies which keep commands can
        // queue them even when nothing is attached. For SkipStrategy it stores nothing.
        viewCommands.beforeApply(selectTovarCommand);

        // With no view attached the method stops here and afterApply never runs. This is what
        // leaves a OneExecutionStateStrategy command in the queue until the next view attaches and
        // receives it.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the call directly. The command object serves only the queue and
        // is not used for this delivery.
        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.selectTovar(position);
        }

        // afterApply lets the strategy remove a command once it has been delivered.
        // OneExecutionStateStrategy commands leave the queue here, and AddToEnd variants stay.
        viewCommands.afterApply(selectTovarCommand);
    }

    /**
     * The group id travels as a OneExecutionStateStrategy command. If it is set while no view is
     * attached, it is queued and handed to the next view that attaches, then dropped by afterApply
     * on that delivery.
     */
    @Override
    public final void setGroupId(int groupId) {
        com.renvotec.app.mvp.views.TovarListView$$State.SetGroupIdCommand setGroupIdCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SetGroupIdCommand(groupId);
        viewCommands.beforeApply(setGroupIdCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.setGroupId(groupId);
        }

        viewCommands.afterApply(setGroupIdCommand);
    }

    /**
     * SkipStrategy: a request to add goods to group groupId that is made with no view attached is
     * discarded, not replayed.
     */
    @Override
    public final void addTovar(int groupId) {
        com.renvotec.app.mvp.views.TovarListView$$State.AddTovarCommand addTovarCommand = new com.renvotec.app.mvp.views.TovarListView$$State.AddTovarCommand(groupId);
        viewCommands.beforeApply(addTovarCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.addTovar(groupId);
        }

        viewCommands.afterApply(addTovarCommand);
    }

    /**
     * The quantity prompt uses AddToEndSingleStrategy, so the command stays queued after delivery.
     * A view that attaches again sees the latest prompt, and a newer call replaces the older
     * queued one.
     */
    @Override
    public final void askLoadQuantity(int tovarId, ArrayList tovarInfoList) {
        com.renvotec.app.mvp.views.TovarListView$$State.AskLoadQuantityCommand askLoadQuantityCommand = new com.renvotec.app.mvp.views.TovarListView$$State.AskLoadQuantityCommand(tovarId, tovarInfoList);
        viewCommands.beforeApply(askLoadQuantityCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.askLoadQuantity(tovarId, tovarInfoList);
        }

        viewCommands.afterApply(askLoadQuantityCommand);
    }

    /**
     * export is sent through OnExportCompletedCommand, whose tag is onExportCompleted and whose
     * strategy is OneExecutionStateStrategy. A finished export therefore reaches the views
     * attached now, or the next one to attach, and is then dropped from the queue.
     */
    @Override
    public final void export(String exportFile, ExportAction exportAction) {
        com.renvotec.app.mvp.views.TovarListView$$State.OnExportCompletedCommand onExportCompletedCommand = new com.renvotec.app.mvp.views.TovarListView$$State.OnExportCompletedCommand(exportFile, exportAction);
        viewCommands.beforeApply(onExportCompletedCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.export(exportFile, exportAction);
        }

        viewCommands.afterApply(onExportCompletedCommand);
    }

    /**
     * The strategy is passed here at the call site rather than being fixed in the command class.
     * OneExecutionStateStrategy keeps the request queued only until a view has run it.
     */
    @Override
    public final void exportTo() {
        com.renvotec.app.mvp.views.TovarListView$$State.ExportToCommand exportToCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ExportToCommand("exportTo", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(exportToCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.exportTo();
        }

        viewCommands.afterApply(exportToCommand);
    }

    /**
     * AddToEndSingleStrategy keeps the list to export in the queue after delivery, so a view that
     * attaches again receives it once more. A later call replaces the stored command.
     */
    @Override
    public final void exportTovars(ArrayList tovarList) {
        com.renvotec.app.mvp.views.TovarListView$$State.ExportTovarsCommand exportTovarsCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ExportTovarsCommand(tovarList);
        viewCommands.beforeApply(exportTovarsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.exportTovars(tovarList);
        }

        viewCommands.afterApply(exportTovarsCommand);
    }

    /**
     * Clearing the search filters is a one-shot event. It is queued if no view is attached and
     * leaves the queue once some view has run it.
     */
    @Override
    public final void clearSearchFilters() {
        com.renvotec.app.mvp.views.TovarListView$$State.ClearSearchFiltersCommand clearSearchFiltersCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ClearSearchFiltersCommand("clearSearchFilters", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(clearSearchFiltersCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.clearSearchFilters();
        }

        viewCommands.afterApply(clearSearchFiltersCommand);
    }

    /**
     * SkipStrategy: settId is passed straight through and is lost if nothing is attached at the
     * time of the call.
     */
    @Override
    public final void showListSettings(int settId) {
        com.renvotec.app.mvp.views.TovarListView$$State.ShowListSettingsCommand showListSettingsCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ShowListSettingsCommand(settId);
        viewCommands.beforeApply(showListSettingsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.showListSettings(settId);
        }

        viewCommands.afterApply(showListSettingsCommand);
    }

    /**
     * The minimum quantity and the id of the selected goods travel together in one
     * OneExecutionStateStrategy command. A view that attaches late gets both values at once, and
     * the command is then dropped.
     */
    @Override
    public final void updateMinQuantity(double minQuantity, int selectedTovarId) {
        com.renvotec.app.mvp.views.TovarListView$$State.UpdateMinQuantityCommand updateMinQuantityCommand = new com.renvotec.app.mvp.views.TovarListView$$State.UpdateMinQuantityCommand(minQuantity, selectedTovarId);
        viewCommands.beforeApply(updateMinQuantityCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.updateMinQuantity(minQuantity, selectedTovarId);
        }

        viewCommands.afterApply(updateMinQuantityCommand);
    }

    /**
     * SkipStrategy: the deleted list reaches only the views attached at the moment of the call.
     */
    @Override
    public final void deleteTovarsFinished(ArrayList deletedTovars) {
        com.renvotec.app.mvp.views.TovarListView$$State.DeleteTovarsFinishedCommand deleteTovarsFinishedCommand = new com.renvotec.app.mvp.views.TovarListView$$State.DeleteTovarsFinishedCommand(deletedTovars);
        viewCommands.beforeApply(deleteTovarsFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.deleteTovarsFinished(deletedTovars);
        }

        viewCommands.afterApply(deleteTovarsFinishedCommand);
    }

    /**
     * The reset is queued with OneExecutionStateStrategy, passed at the call site. A reset
     * requested while no view is attached still runs once when a view attaches.
     */
    @Override
    public final void resetAdapter() {
        com.renvotec.app.mvp.views.TovarListView$$State.ResetAdapterCommand resetAdapterCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ResetAdapterCommand("resetAdapter", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(resetAdapterCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.resetAdapter();
        }

        viewCommands.afterApply(resetAdapterCommand);
    }

    /**
     * SkipStrategy is passed here, so a summary refresh requested with no view attached does
     * nothing later.
     */
    @Override
    public final void refreshSummary() {
        com.renvotec.app.mvp.views.TovarListView$$State.RefreshSummaryCommand refreshSummaryCommand = new com.renvotec.app.mvp.views.TovarListView$$State.RefreshSummaryCommand("refreshSummary", SkipStrategy.class);
        viewCommands.beforeApply(refreshSummaryCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.refreshSummary();
        }

        viewCommands.afterApply(refreshSummaryCommand);
    }

    /**
     * parentId is forwarded unchanged to each attached view. SkipStrategy drops the call entirely
     * when no view is attached.
     */
    @Override
    public final void addGroup(int parentId) {
        com.renvotec.app.mvp.views.TovarListView$$State.AddGroupCommand addGroupCommand = new com.renvotec.app.mvp.views.TovarListView$$State.AddGroupCommand(parentId);
        viewCommands.beforeApply(addGroupCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.addGroup(parentId);
        }

        viewCommands.afterApply(addGroupCommand);
    }

    /**
     * Hiding the keyboard is queued as a one-shot command. A view that attaches after the call
     * still runs it exactly once.
     */
    @Override
    public final void tryToHideKeyboard() {
        com.renvotec.app.mvp.views.TovarListView$$State.TryToHideKeyboardCommand tryToHideKeyboardCommand = new com.renvotec.app.mvp.views.TovarListView$$State.TryToHideKeyboardCommand("tryToHideKeyboard", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(tryToHideKeyboardCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.tryToHideKeyboard();
        }

        viewCommands.afterApply(tryToHideKeyboardCommand);
    }

    /**
     * The filtered flag uses OneExecutionStateStrategy, which appends without replacing. For
     * example, if true and then false are sent while no view is attached, both commands are queued
     * and replayed in that order, so the view ends with false.
     */
    @Override
    public final void setAdapterFiltered(boolean filtered) {
        com.renvotec.app.mvp.views.TovarListView$$State.SetAdapterFilteredCommand setAdapterFilteredCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SetAdapterFilteredCommand(filtered);
        viewCommands.beforeApply(setAdapterFilteredCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.setAdapterFiltered(filtered);
        }

        viewCommands.afterApply(setAdapterFilteredCommand);
    }

    /**
     * Both search view flags travel in one SkipStrategy command, so visibility and focus reach a
     * view together or not at all.
     */
    @Override
    public final void setSearchViewState(boolean searchViewVisible, boolean searchViewFocused) {
        com.renvotec.app.mvp.views.TovarListView$$State.SetSearchViewStateCommand setSearchViewStateCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SetSearchViewStateCommand(searchViewVisible, searchViewFocused);
        viewCommands.beforeApply(setSearchViewStateCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.setSearchViewState(searchViewVisible, searchViewFocused);
        }

        viewCommands.afterApply(setSearchViewStateCommand);
    }

    /**
     * The parameter is named isVisible here and hasItems in the interface. The same boolean is
     * passed through unchanged either way.
     */
    @Override
    public final void setEmptyLayout(boolean isVisible) {
        com.renvotec.app.mvp.views.TovarListView$$State.SetEmptyLayoutCommand setEmptyLayoutCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SetEmptyLayoutCommand(isVisible);
        viewCommands.beforeApply(setEmptyLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.setEmptyLayout(isVisible);
        }

        viewCommands.afterApply(setEmptyLayoutCommand);
    }

    /**
     * List setup is dispatched with SkipStrategy, passed here, so it runs only on views attached
     * at the time of the call.
     */
    @Override
    public final void initListView() {
        com.renvotec.app.mvp.views.TovarListView$$State.InitListViewCommand initListViewCommand = new com.renvotec.app.mvp.views.TovarListView$$State.InitListViewCommand("initListView", SkipStrategy.class);
        viewCommands.beforeApply(initListViewCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.initListView();
        }

        viewCommands.afterApply(initListViewCommand);
    }

    /**
     * caption is forwarded exactly as given, null included, because nothing here inspects it.
     */
    @Override
    public final void setFilterCaption(String caption) {
        com.renvotec.app.mvp.views.TovarListView$$State.SetFilterCaptionCommand setFilterCaptionCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SetFilterCaptionCommand(caption);
        viewCommands.beforeApply(setFilterCaptionCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.setFilterCaption(caption);
        }

        viewCommands.afterApply(setFilterCaptionCommand);
    }

    /**
     * The captions list reference goes into the command and to each view unchanged. With
     * SkipStrategy the command is not stored, so the queue keeps no hold on the list.
     */
    @Override
    public final void setSortColumns(List captions) {
        com.renvotec.app.mvp.views.TovarListView$$State.SetSortColumnsCommand setSortColumnsCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SetSortColumnsCommand(captions);
        viewCommands.beforeApply(setSortColumnsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.setSortColumns(captions);
        }

        viewCommands.afterApply(setSortColumnsCommand);
    }

    /**
     * A scanned barcode is queued as a one-shot command. A scan that arrives while no view is
     * attached still starts the search once a view attaches, and is then dropped.
     */
    @Override
    public final void initiateBarcodeSearch(String barcode) {
        com.renvotec.app.mvp.views.TovarListView$$State.InitiateBarcodeSearchCommand initiateBarcodeSearchCommand = new com.renvotec.app.mvp.views.TovarListView$$State.InitiateBarcodeSearchCommand(barcode);
        viewCommands.beforeApply(initiateBarcodeSearchCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.initiateBarcodeSearch(barcode);
        }

        viewCommands.afterApply(initiateBarcodeSearchCommand);
    }

    /**
     * needRefresh is passed through unchanged. SkipStrategy makes the call reach only the views
     * attached now.
     */
    @Override
    public final void setGroupComponents(boolean needRefresh) {
        com.renvotec.app.mvp.views.TovarListView$$State.SetGroupComponentsCommand setGroupComponentsCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SetGroupComponentsCommand(needRefresh);
        viewCommands.beforeApply(setGroupComponentsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.setGroupComponents(needRefresh);
        }

        viewCommands.afterApply(setGroupComponentsCommand);
    }

    /**
     * The filter type is a one-shot command. Several calls made while no view is attached are all
     * queued and replayed in call order, so the last type wins.
     */
    @Override
    public final void setFilterType(TovarFilter.FilterType filterType) {
        com.renvotec.app.mvp.views.TovarListView$$State.SetFilterTypeCommand setFilterTypeCommand = new com.renvotec.app.mvp.views.TovarListView$$State.SetFilterTypeCommand(filterType);
        viewCommands.beforeApply(setFilterTypeCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.setFilterType(filterType);
        }

        viewCommands.afterApply(setFilterTypeCommand);
    }

    /**
     * Uses RefreshList1Command with the tag refreshList and SkipStrategy. refreshListWithFlag uses
     * RefreshListCommand with the same tag. Both skip the queue, so neither is ever stored.
     */
    @Override
    public final void refreshList() {
        com.renvotec.app.mvp.views.TovarListView$$State.RefreshList1Command refreshList1Command = new com.renvotec.app.mvp.views.TovarListView$$State.RefreshList1Command("refreshList", SkipStrategy.class);
        viewCommands.beforeApply(refreshList1Command);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.refreshList();
        }

        viewCommands.afterApply(refreshList1Command);
    }

    /**
     * AddToEndSingleStrategy keeps the last image request in the queue. A view that attaches again
     * shows the images for the most recent tovarId, and a newer request replaces the older one.
     */
    @Override
    public final void showImages(int tovarId) {
        com.renvotec.app.mvp.views.TovarListView$$State.ShowImagesCommand showImagesCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ShowImagesCommand(tovarId);
        viewCommands.beforeApply(showImagesCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.showImages(tovarId);
        }

        viewCommands.afterApply(showImagesCommand);
    }

    /**
     * Maps to RefreshListCommand, whose apply calls refreshListWithFlag rather than refreshList.
     * This keeps the two refresh paths apart despite their shared tag.
     */
    @Override
    public final void refreshListWithFlag(boolean clearSelection) {
        com.renvotec.app.mvp.views.TovarListView$$State.RefreshListCommand refreshListCommand = new com.renvotec.app.mvp.views.TovarListView$$State.RefreshListCommand(clearSelection);
        viewCommands.beforeApply(refreshListCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.refreshListWithFlag(clearSelection);
        }

        viewCommands.afterApply(refreshListCommand);
    }

    /**
     * SkipStrategy: the errors list is delivered only to views attached now and is not kept for
     * later ones.
     */
    @Override
    public final void showLoadErrors(ArrayList errors) {
        com.renvotec.app.mvp.views.TovarListView$$State.ShowLoadErrorsCommand showLoadErrorsCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ShowLoadErrorsCommand(errors);
        viewCommands.beforeApply(showLoadErrorsCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.showLoadErrors(errors);
        }

        viewCommands.afterApply(showLoadErrorsCommand);
    }

    /**
     * The summary object is forwarded as is. With SkipStrategy, a summary delivered while no view
     * is attached is not stored.
     */
    @Override
    public final void getSummaryFinished(Tovar.Summary summary) {
        com.renvotec.app.mvp.views.TovarListView$$State.GetSummaryFinishedCommand getSummaryFinishedCommand = new com.renvotec.app.mvp.views.TovarListView$$State.GetSummaryFinishedCommand(summary);
        viewCommands.beforeApply(getSummaryFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.getSummaryFinished(summary);
        }

        viewCommands.afterApply(getSummaryFinishedCommand);
    }

    /**
     * Clearing the list is queued one-shot through the strategy passed at the call site, so it
     * runs once on the next view if none is attached now.
     */
    @Override
    public final void clearList() {
        com.renvotec.app.mvp.views.TovarListView$$State.ClearListCommand clearListCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ClearListCommand("clearList", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(clearListCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.clearList();
        }

        viewCommands.afterApply(clearListCommand);
    }

    /**
     * Showing and closing the load progress are different command classes under
     * AddToEndSingleStrategy. After showLoadProgress and then closeLoadProgress, the queue holds
     * both in that order, so a view that attaches replays show and then close, leaving the
     * progress closed.
     */
    @Override
    public final void closeLoadProgress() {
        com.renvotec.app.mvp.views.TovarListView$$State.CloseLoadProgressCommand closeLoadProgressCommand = new com.renvotec.app.mvp.views.TovarListView$$State.CloseLoadProgressCommand("closeLoadProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeLoadProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.closeLoadProgress();
        }

        viewCommands.afterApply(closeLoadProgressCommand);
    }

    /**
     * AddToEndStrategy is used only by this command. Every print request is appended and kept
     * after delivery, so two prints made before a view attaches are replayed as two prints, and
     * the whole sequence runs again on each later attach.
     */
    @Override
    public final void printTovarList(int groupId, int printDocumentType, boolean isGroupsIncluded, ArrayList tovarList) {
        com.renvotec.app.mvp.views.TovarListView$$State.PrintTovarListCommand printTovarListCommand = new com.renvotec.app.mvp.views.TovarListView$$State.PrintTovarListCommand(groupId, printDocumentType, isGroupsIncluded, tovarList);
        viewCommands.beforeApply(printTovarListCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.printTovarList(groupId, printDocumentType, isGroupsIncluded, tovarList);
        }

        viewCommands.afterApply(printTovarListCommand);
    }

    /**
     * msg is stored in the command, so a view that attaches later shows the same message. A newer
     * call replaces the stored command under AddToEndSingleStrategy.
     */
    @Override
    public final void showLoadProgress(String msg) {
        com.renvotec.app.mvp.views.TovarListView$$State.ShowLoadProgressCommand showLoadProgressCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ShowLoadProgressCommand(msg);
        viewCommands.beforeApply(showLoadProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.showLoadProgress(msg);
        }

        viewCommands.afterApply(showLoadProgressCommand);
    }

    /**
     * SkipStrategy: the confirmation message reaches only the views attached now and is not
     * replayed.
     */
    @Override
    public final void askForDeleteWithDependencies(String message) {
        com.renvotec.app.mvp.views.TovarListView$$State.AskForDeleteWithDependenciesCommand askForDeleteWithDependenciesCommand = new com.renvotec.app.mvp.views.TovarListView$$State.AskForDeleteWithDependenciesCommand(message);
        viewCommands.beforeApply(askForDeleteWithDependenciesCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.askForDeleteWithDependencies(message);
        }

        viewCommands.afterApply(askForDeleteWithDependenciesCommand);
    }

    /**
     * parentId and groupId are forwarded in that order. The command keeps the same order for
     * apply.
     */
    @Override
    public final void editGroup(int parentId, int groupId) {
        com.renvotec.app.mvp.views.TovarListView$$State.EditGroupCommand editGroupCommand = new com.renvotec.app.mvp.views.TovarListView$$State.EditGroupCommand(parentId, groupId);
        viewCommands.beforeApply(editGroupCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.editGroup(parentId, groupId);
        }

        viewCommands.afterApply(editGroupCommand);
    }

    /**
     * One-shot: a load that completes while no view is attached is reported once, when a view
     * attaches.
     */
    @Override
    public final void loadComplete() {
        com.renvotec.app.mvp.views.TovarListView$$State.LoadCompleteCommand loadCompleteCommand = new com.renvotec.app.mvp.views.TovarListView$$State.LoadCompleteCommand("loadComplete", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(loadCompleteCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.loadComplete();
        }

        viewCommands.afterApply(loadCompleteCommand);
    }

    /**
     * Both flags are always passed to the command, although the command class also offers a
     * one-argument constructor that sets reloadCurrentPage to false.
     */
    @Override
    public final void refreshCurrentList(boolean keepTopOffset, boolean reloadCurrentPage) {
        com.renvotec.app.mvp.views.TovarListView$$State.RefreshCurrentListCommand refreshCurrentListCommand = new com.renvotec.app.mvp.views.TovarListView$$State.RefreshCurrentListCommand(keepTopOffset, reloadCurrentPage);
        viewCommands.beforeApply(refreshCurrentListCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.refreshCurrentList(keepTopOffset, reloadCurrentPage);
        }

        viewCommands.afterApply(refreshCurrentListCommand);
    }

    /**
     * Loaded groups and both reload flags go only to attached views. Under SkipStrategy this call
     * is not replayed, so a view that attaches after loading receives nothing from it.
     */
    @Override
    public final void getDataFinished(ArrayList groups, boolean reloadCurrentPage, boolean reloadAll) {
        com.renvotec.app.mvp.views.TovarListView$$State.GetDataFinishedCommand getDataFinishedCommand = new com.renvotec.app.mvp.views.TovarListView$$State.GetDataFinishedCommand(groups, reloadCurrentPage, reloadAll);
        viewCommands.beforeApply(getDataFinishedCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.getDataFinished(groups, reloadCurrentPage, reloadAll);
        }

        viewCommands.afterApply(getDataFinishedCommand);
    }

    /**
     * The hierarchy map is passed along with parentId, by reference and unchanged, to every
     * attached view.
     */
    @Override
    public final void openParent(int parentId, HashMap groupHierarchy) {
        com.renvotec.app.mvp.views.TovarListView$$State.OpenParentCommand openParentCommand = new com.renvotec.app.mvp.views.TovarListView$$State.OpenParentCommand(parentId, groupHierarchy);
        viewCommands.beforeApply(openParentCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.openParent(parentId, groupHierarchy);
        }

        viewCommands.afterApply(openParentCommand);
    }

    /**
     * Inherited through ExportView. The dialog request is queued one-shot, so it appears once even
     * when requested with no view attached.
     */
    @Override
    public final void showExportNoRootDialog() {
        com.renvotec.app.mvp.views.TovarListView$$State.ShowExportNoRootDialogCommand showExportNoRootDialogCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ShowExportNoRootDialogCommand("showExportNoRootDialog", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(showExportNoRootDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.showExportNoRootDialog();
        }

        viewCommands.afterApply(showExportNoRootDialogCommand);
    }

    /**
     * Inherited through ExportView. exportProgressTitle is kept in the command, and
     * AddToEndSingleStrategy retains this request for replay until a newer one replaces it.
     */
    @Override
    public final void showProgressDialog(int exportProgressTitle) {
        com.renvotec.app.mvp.views.TovarListView$$State.ShowProgressDialogCommand showProgressDialogCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ShowProgressDialogCommand(exportProgressTitle);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.showProgressDialog(exportProgressTitle);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    /**
     * Closing the dialog uses a different command class from showing it. Both stay queued, and a
     * view that attaches replays them in the order of their latest calls.
     */
    @Override
    public final void closeProgressDialog() {
        com.renvotec.app.mvp.views.TovarListView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new com.renvotec.app.mvp.views.TovarListView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    /**
     * Each progress command keeps at most one queued instance of its own class, placed at the end
     * on every call. For example, the calls show, close, show leave the queue as close then show,
     * so a view that attaches ends with the progress shown.
     */
    @Override
    public final void showProgress() {
        com.renvotec.app.mvp.views.TovarListView$$State.ShowProgressCommand showProgressCommand = new com.renvotec.app.mvp.views.TovarListView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    /**
     * A close replaces any earlier queued close and moves to the end of the queue. If it is the
     * latest of the two progress calls, replay leaves the progress closed.
     */
    @Override
    public final void closeProgress() {
        com.renvotec.app.mvp.views.TovarListView$$State.CloseProgressCommand closeProgressCommand = new com.renvotec.app.mvp.views.TovarListView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * SkipStrategy: opening the editor for tovarId in groupId is not remembered for views that
     * attach later.
     */
    @Override
    public final void editTovar(int tovarId, int groupId) {
        com.renvotec.app.mvp.views.TovarListView$$State.EditTovarCommand editTovarCommand = new com.renvotec.app.mvp.views.TovarListView$$State.EditTovarCommand(tovarId, groupId);
        viewCommands.beforeApply(editTovarCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.TovarListView view : views) {
            view.editTovar(tovarId, groupId);
        }

        viewCommands.afterApply(editTovarCommand);
    }

    /**
     * Holds a data-load result under the tag getDataFinished with SkipStrategy. apply repeats the
     * call with the stored values, although this strategy never keeps the command in the queue.
     */
    public class GetDataFinishedCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        /**
         * Holds the caller's list reference, not a copy of it.
         */
        public final ArrayList groups;

        public final boolean reloadCurrentPage;

        public final boolean reloadAll;

        public GetDataFinishedCommand(ArrayList groups, boolean reloadCurrentPage, boolean reloadAll) {
            super("getDataFinished", SkipStrategy.class);
            this.groups = groups;
            this.reloadCurrentPage = reloadCurrentPage;
            this.reloadAll = reloadAll;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.getDataFinished(groups, reloadCurrentPage, reloadAll);
        }
    }

    /**
     * Wraps a Tovar.Summary under SkipStrategy. apply forwards the stored summary unchanged.
     */
    public class GetSummaryFinishedCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final Tovar.Summary summary;

        public GetSummaryFinishedCommand(Tovar.Summary summary) {
            super("getSummaryFinished", SkipStrategy.class);
            this.summary = summary;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.getSummaryFinished(summary);
        }
    }

    /**
     * Holds the filtered flag under OneExecutionStateStrategy. The queue removes this command
     * after it has been applied to a view.
     */
    public class SetAdapterFilteredCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final boolean filtered;

        public SetAdapterFilteredCommand(boolean filtered) {
            super("setAdapterFiltered", OneExecutionStateStrategy.class);
            this.filtered = filtered;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.setAdapterFiltered(filtered);
        }
    }

    /**
     * Stores the list reference, not a copy. Changes made to that list before a replay are
     * therefore seen by the view when apply runs.
     */
    public class ExportTovarsCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final ArrayList tovarList;

        public ExportTovarsCommand(ArrayList tovarList) {
            super("exportTovars", AddToEndSingleStrategy.class);
            this.tovarList = tovarList;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.exportTovars(tovarList);
        }
    }

    /**
     * Keeps the scanned barcode under OneExecutionStateStrategy so that apply can start the search
     * once on a view that attaches later.
     */
    public class InitiateBarcodeSearchCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final String barcode;

        public InitiateBarcodeSearchCommand(String barcode) {
            super("initiateBarcodeSearch", OneExecutionStateStrategy.class);
            this.barcode = barcode;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.initiateBarcodeSearch(barcode);
        }
    }

    /**
     * needRefresh is fixed at construction. The SkipStrategy tag setGroupComponents is set in the
     * constructor, not by the caller.
     */
    public class SetGroupComponentsCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final boolean needRefresh;

        public SetGroupComponentsCommand(boolean needRefresh) {
            super("setGroupComponents", SkipStrategy.class);
            this.needRefresh = needRefresh;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.setGroupComponents(needRefresh);
        }
    }

    /**
     * groupId is the only payload. apply calls addTovar with it under SkipStrategy.
     */
    public class AddTovarCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int groupId;

        public AddTovarCommand(int groupId) {
            super("addTovar", SkipStrategy.class);
            this.groupId = groupId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.addTovar(groupId);
        }
    }

    /**
     * Stores tovarId under AddToEndSingleStrategy, so the queue holds at most one
     * ShowImagesCommand at a time.
     */
    public class ShowImagesCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int tovarId;

        public ShowImagesCommand(int tovarId) {
            super("showImages", AddToEndSingleStrategy.class);
            this.tovarId = tovarId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.showImages(tovarId);
        }
    }

    /**
     * Takes its tag and strategy from the caller. loadComplete passes the tag loadComplete and
     * OneExecutionStateStrategy.
     */
    public class LoadCompleteCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public LoadCompleteCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.loadComplete();
        }
    }

    /**
     * Both ids are kept for apply, which calls editTovar with tovarId first and groupId second.
     */
    public class EditTovarCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int tovarId;

        public final int groupId;

        public EditTovarCommand(int tovarId, int groupId) {
            super("editTovar", SkipStrategy.class);
            this.tovarId = tovarId;
            this.groupId = groupId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.editTovar(tovarId, groupId);
        }
    }

    /**
     * Tag refreshList with SkipStrategy. apply calls refreshListWithFlag with the stored
     * clearSelection.
     */
    public class RefreshListCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final boolean clearSelection;

        public RefreshListCommand(boolean clearSelection) {
            super("refreshList", SkipStrategy.class);
            this.clearSelection = clearSelection;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.refreshListWithFlag(clearSelection);
        }
    }

    /**
     * Has no payload and takes its tag and strategy from the caller. refreshList passes the tag
     * refreshList and SkipStrategy, the same tag RefreshListCommand uses.
     */
    public class RefreshList1Command extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public RefreshList1Command(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.refreshList();
        }
    }

    /**
     * Holds the list of deleted goods under SkipStrategy. apply passes the same reference on.
     */
    public class DeleteTovarsFinishedCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final ArrayList deletedTovars;

        public DeleteTovarsFinishedCommand(ArrayList deletedTovars) {
            super("deleteTovarsFinished", SkipStrategy.class);
            this.deletedTovars = deletedTovars;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.deleteTovarsFinished(deletedTovars);
        }
    }

    /**
     * Tag and strategy come from the caller, which is initListView with SkipStrategy.
     */
    public class InitListViewCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public InitListViewCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.initListView();
        }
    }

    /**
     * The caption string is stored as given and forwarded by apply under SkipStrategy.
     */
    public class SetFilterCaptionCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final String caption;

        public SetFilterCaptionCommand(String caption) {
            super("setFilterCaption", SkipStrategy.class);
            this.caption = caption;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.setFilterCaption(caption);
        }
    }

    /**
     * Appended with AddToEndStrategy, so instances pile up in the queue and are never replaced or
     * removed after delivery.
     */
    public class PrintTovarListCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int groupId;

        public final int printDocumentType;

        public final boolean isGroupsIncluded;

        /**
         * Declared as List but always filled from the ArrayList parameter of the constructor. The
         * cast back to ArrayList in apply therefore holds for any instance built here.
         */
        public final List tovarList;

        public PrintTovarListCommand(int groupId, int printDocumentType, boolean isGroupsIncluded, ArrayList tovarList) {
            super("printTovarList", AddToEndStrategy.class);
            this.groupId = groupId;
            this.printDocumentType = printDocumentType;
            this.isGroupsIncluded = isGroupsIncluded;
            this.tovarList = tovarList;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.printTovarList(groupId, printDocumentType, isGroupsIncluded, (ArrayList) tovarList);
        }
    }

    /**
     * Keeps the confirmation message under SkipStrategy for apply.
     */
    public class AskForDeleteWithDependenciesCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final String message;

        public AskForDeleteWithDependenciesCommand(String message) {
            super("askForDeleteWithDependencies", SkipStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.askForDeleteWithDependencies(message);
        }
    }

    /**
     * Stores the single flag passed to setEmptyLayout. apply hands it back unchanged.
     */
    public class SetEmptyLayoutCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final boolean isVisible;

        public SetEmptyLayoutCommand(boolean isVisible) {
            super("setEmptyLayout", SkipStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.setEmptyLayout(isVisible);
        }
    }

    /**
     * Strategy comes from the caller. tryToHideKeyboard uses OneExecutionStateStrategy.
     */
    public class TryToHideKeyboardCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public TryToHideKeyboardCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.tryToHideKeyboard();
        }
    }

    /**
     * Strategy comes from the caller. clearList uses OneExecutionStateStrategy, so the command
     * leaves the queue after one delivery.
     */
    public class ClearListCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public ClearListCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.clearList();
        }
    }

    /**
     * Holds a group id under OneExecutionStateStrategy.
     */
    public class SetGroupIdCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int groupId;

        /**
         * The no-argument form sets groupId to 0. setGroupId itself always uses the one-argument
         * form.
         */
        public SetGroupIdCommand() {
            super("setGroupId", OneExecutionStateStrategy.class);
            this.groupId = 0;
        }

        public SetGroupIdCommand(int groupId) {
            super("setGroupId", OneExecutionStateStrategy.class);
            this.groupId = groupId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.setGroupId(groupId);
        }
    }

    /**
     * parentId is stored for apply, which calls addGroup under SkipStrategy.
     */
    public class AddGroupCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int parentId;

        public AddGroupCommand(int parentId) {
            super("addGroup", SkipStrategy.class);
            this.parentId = parentId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.addGroup(parentId);
        }
    }

    /**
     * Strategy comes from the caller. closeLoadProgress passes AddToEndSingleStrategy.
     */
    public class CloseLoadProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public CloseLoadProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.closeLoadProgress();
        }
    }

    /**
     * Has no payload. exportTo supplies the tag exportTo and OneExecutionStateStrategy.
     */
    public class ExportToCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public ExportToCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.exportTo();
        }
    }

    /**
     * Stores the captions list reference under SkipStrategy.
     */
    public class SetSortColumnsCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final List captions;

        public SetSortColumnsCommand(List captions) {
            super("setSortColumns", SkipStrategy.class);
            this.captions = captions;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.setSortColumns(captions);
        }
    }

    /**
     * settId is the only payload. apply forwards it to showListSettings.
     */
    public class ShowListSettingsCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int settId;

        public ShowListSettingsCommand(int settId) {
            super("showListSettings", SkipStrategy.class);
            this.settId = settId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.showListSettings(settId);
        }
    }

    /**
     * Both values are final, so a queued instance replays exactly the quantity and goods id given
     * at construction.
     */
    public class UpdateMinQuantityCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final double minQuantity;

        public final int selectedTovarId;

        public UpdateMinQuantityCommand(double minQuantity, int selectedTovarId) {
            super("updateMinQuantity", OneExecutionStateStrategy.class);
            this.minQuantity = minQuantity;
            this.selectedTovarId = selectedTovarId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.updateMinQuantity(minQuantity, selectedTovarId);
        }
    }

    /**
     * Tag and strategy come from clearSearchFilters, which passes OneExecutionStateStrategy.
     */
    public class ClearSearchFiltersCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public ClearSearchFiltersCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.clearSearchFilters();
        }
    }

    /**
     * Each instance stays queued until applied once. Several instances may wait in the queue at
     * the same time.
     */
    public class SetFilterTypeCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final TovarFilter.FilterType filterType;

        public SetFilterTypeCommand(TovarFilter.FilterType filterType) {
            super("setFilterType", OneExecutionStateStrategy.class);
            this.filterType = filterType;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.setFilterType(filterType);
        }
    }

    /**
     * Both flags are captured for apply.
     */
    public class RefreshCurrentListCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final boolean keepTopOffset;

        public final boolean reloadCurrentPage;

        /**
         * The one-argument form fixes reloadCurrentPage to false. refreshCurrentList uses the
         * two-argument form.
         */
        public RefreshCurrentListCommand(boolean keepTopOffset) {
            super("refreshCurrentList", SkipStrategy.class);
            this.keepTopOffset = keepTopOffset;
            this.reloadCurrentPage = false;
        }

        public RefreshCurrentListCommand(boolean keepTopOffset, boolean reloadCurrentPage) {
            super("refreshCurrentList", SkipStrategy.class);
            this.keepTopOffset = keepTopOffset;
            this.reloadCurrentPage = reloadCurrentPage;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.refreshCurrentList(keepTopOffset, reloadCurrentPage);
        }
    }

    /**
     * Tag and strategy come from showExportNoRootDialog, which passes OneExecutionStateStrategy.
     */
    public class ShowExportNoRootDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public ShowExportNoRootDialogCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.showExportNoRootDialog();
        }
    }

    /**
     * Keeps the goods id and its info list under AddToEndSingleStrategy, so a newer prompt
     * replaces the queued one.
     */
    public class AskLoadQuantityCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int tovarId;

        public final ArrayList tovarInfoList;

        public AskLoadQuantityCommand(int tovarId, ArrayList tovarInfoList) {
            super("askLoadQuantity", AddToEndSingleStrategy.class);
            this.tovarId = tovarId;
            this.tovarInfoList = tovarInfoList;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.askLoadQuantity(tovarId, tovarInfoList);
        }
    }

    /**
     * The errors list is stored by reference under SkipStrategy.
     */
    public class ShowLoadErrorsCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final ArrayList errors;

        public ShowLoadErrorsCommand(ArrayList errors) {
            super("showLoadErrors", SkipStrategy.class);
            this.errors = errors;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.showLoadErrors(errors);
        }
    }

    /**
     * Strategy comes from closeProgressDialog, which passes AddToEndSingleStrategy.
     */
    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public CloseProgressDialogCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * position is the only payload. apply calls selectTovar with it under SkipStrategy.
     */
    public class SelectTovarCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int position;

        public SelectTovarCommand(int position) {
            super("selectTovar", SkipStrategy.class);
            this.position = position;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.selectTovar(position);
        }
    }

    /**
     * Strategy comes from showProgress, which passes AddToEndSingleStrategy.
     */
    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public ShowProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Strategy comes from refreshSummary, which passes SkipStrategy.
     */
    public class RefreshSummaryCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public RefreshSummaryCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.refreshSummary();
        }
    }

    /**
     * Keeps parentId and groupId under SkipStrategy for apply.
     */
    public class EditGroupCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int parentId;

        public final int groupId;

        public EditGroupCommand(int parentId, int groupId) {
            super("editGroup", SkipStrategy.class);
            this.parentId = parentId;
            this.groupId = groupId;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.editGroup(parentId, groupId);
        }
    }

    /**
     * Both flags are stored so that apply sets visibility and focus in a single call.
     */
    public class SetSearchViewStateCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final boolean searchViewVisible;

        public final boolean searchViewFocused;

        public SetSearchViewStateCommand(boolean searchViewVisible, boolean searchViewFocused) {
            super("setSearchViewState", SkipStrategy.class);
            this.searchViewVisible = searchViewVisible;
            this.searchViewFocused = searchViewFocused;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.setSearchViewState(searchViewVisible, searchViewFocused);
        }
    }

    /**
     * The int title is stored under AddToEndSingleStrategy. A newer dialog request replaces the
     * queued one.
     */
    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int exportProgressTitle;

        public ShowProgressDialogCommand(int exportProgressTitle) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.exportProgressTitle = exportProgressTitle;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.showProgressDialog(exportProgressTitle);
        }
    }

    /**
     * Strategy comes from closeProgress, which passes AddToEndSingleStrategy.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public CloseProgressCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.closeProgress();
        }
    }

    /**
     * The tag onExportCompleted differs from export, the method that apply calls. The file name
     * and the action are both fixed at construction.
     */
    public class OnExportCompletedCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final String exportFile;

        public final ExportAction exportAction;

        public OnExportCompletedCommand(String exportFile, ExportAction exportAction) {
            super("onExportCompleted", OneExecutionStateStrategy.class);
            this.exportFile = exportFile;
            this.exportAction = exportAction;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.export(exportFile, exportAction);
        }
    }

    /**
     * Stores the parent id and the hierarchy map reference for apply.
     */
    public class OpenParentCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final int parentId;

        public final HashMap groupHierarchy;

        public OpenParentCommand(int parentId, HashMap groupHierarchy) {
            super("openParent", SkipStrategy.class);
            this.parentId = parentId;
            this.groupHierarchy = groupHierarchy;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.openParent(parentId, groupHierarchy);
        }
    }

    /**
     * The message is fixed at construction, so a replay shows the text from the most recent call.
     */
    public class ShowLoadProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public final String msg;

        public ShowLoadProgressCommand(String msg) {
            super("showLoadProgress", AddToEndSingleStrategy.class);
            this.msg = msg;
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.showLoadProgress(msg);
        }
    }

    /**
     * Strategy comes from resetAdapter, which passes OneExecutionStateStrategy.
     */
    public class ResetAdapterCommand extends ViewCommand<com.renvotec.app.mvp.views.TovarListView> {
        public ResetAdapterCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(com.renvotec.app.mvp.views.TovarListView mvpView) {
            mvpView.resetAdapter();
        }
    }
}
