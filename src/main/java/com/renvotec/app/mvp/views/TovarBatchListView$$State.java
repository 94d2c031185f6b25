/*
 * Records presenter calls on a TovarBatchListView as commands and forwards them to attached views,
 * so views that attach later get them replayed. Each method builds its command and runs
 * viewCommands.beforeApply. It returns early when no view is attached; otherwise it calls the same
 * method on every view, then runs afterApply. Progress, refreshList and the two close commands use
 * AddToEndSingleStrategy and stay queued. closeGroupActions, selectTovar, refreshCurrentList,
 * showBatchAddErrors, refreshSummary and tovarAdded use OneExecutionStateStrategy and leave the
 * queue after one delivery.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.beans.DocType;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public class TovarBatchListView$$State extends MvpViewState<TovarBatchListView>
        implements TovarBatchListView {

    /**
     * Holds the percent for showProgressDialog, defaulting to 0 without an argument; the newest
     * entry replaces earlier ones in the queue.
     */
    public class ShowProgressDialogCommand extends ViewCommand<TovarBatchListView> {
        public final int percent;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.percent = 0;
        }

        public ShowProgressDialogCommand(int percent) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.percent = percent;
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.showProgressDialog(this.percent);
        }
    }

    @Override
    public final void showProgressDialog(int i) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(i);
        // Runs before the view check so the call is recorded even when nothing is attached.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Views get the raw arguments directly; the command serves only queue bookkeeping and
        // later replay through apply.
        for (TovarBatchListView mvpView : this.views) {
            mvpView.showProgressDialog(i);
        }
        this.viewCommands.afterApply(command);
    }

    public class CloseGroupActionsCommand extends ViewCommand<TovarBatchListView> {
        public CloseGroupActionsCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.closeGroupActions();
        }
    }

    @Override
    public final void closeGroupActions() {
        // With views attached, afterApply drops this one-execution command once the loop has run
        // it. With none, the early return skips afterApply, so the command waits in the queue and
        // runs once on the next view that attaches.
        CloseGroupActionsCommand command = new CloseGroupActionsCommand("closeGroupActions", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.closeGroupActions();
        }
        this.viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<TovarBatchListView> {
        public ShowProgressCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    public class SelectTovarCommand extends ViewCommand<TovarBatchListView> {
        /**
         * A raw ArrayList whose element type is not stated here; the command keeps the reference
         * it was given.
         */
        public final ArrayList availableTovars;
        public final int adapterPosition;
        public final DocType doctypePrihod;
        public final String tovarName;
        public final String storeName;
        public final double priceOut;
        public final double priceIn;

        /**
         * The order must match selectTovar: doctype, list, tovar and store names, adapter
         * position, then priceOut before priceIn. Swapping the two doubles still compiles but
         * passes the prices the wrong way round.
         */
        public SelectTovarCommand( DocType doctypePrihod, ArrayList availableTovars, String tovarName, String storeName, int adapterPosition, double priceOut, double priceIn) {
            super("selectTovar", OneExecutionStateStrategy.class);
            this.doctypePrihod = doctypePrihod;
            this.availableTovars = availableTovars;
            this.tovarName = tovarName;
            this.storeName = storeName;
            this.adapterPosition = adapterPosition;
            this.priceOut = priceOut;
            this.priceIn = priceIn;
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.selectTovar(this.doctypePrihod, this.availableTovars, this.tovarName, this.storeName, this.adapterPosition, priceOut, priceIn);
        }
    }

    @Override
    public final void selectTovar(DocType doctypePrihod, ArrayList availableTovars, String tovarName, String storeName, int adapterPosition, double priceOut, double priceIn) {
        // OneExecutionStateStrategy only appends, so two selections made while no view is attached
        // queue two entries, and the next view receives selectTovar twice.
        SelectTovarCommand command = new SelectTovarCommand(doctypePrihod, availableTovars, tovarName, storeName, adapterPosition, priceOut, priceIn);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.selectTovar(doctypePrihod, availableTovars, tovarName, storeName, adapterPosition, priceOut, priceIn);
        }
        this.viewCommands.afterApply(command);
    }

    public class RefreshListCommand extends ViewCommand<TovarBatchListView> {
        public RefreshListCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.refreshList();
        }
    }

    @Override
    public final void refreshList() {
        // Unlike refreshCurrentList, refreshList stays queued, so every newly attached view
        // refreshes its list again on replay.
        RefreshListCommand command = new RefreshListCommand("refreshList", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.refreshList();
        }
        this.viewCommands.afterApply(command);
    }

    public class RefreshCurrentListCommand extends ViewCommand<TovarBatchListView> {
        /**
         * reloadItems carries the first argument (isNeedResetGroupPosition) and reloadGroups the
         * second (isNeedRefreshGroupItems). apply passes them back in that order, so
         * refreshCurrentList(true, false) reaches the view as (true, false).
         */
        public final boolean reloadItems;
        public final boolean reloadGroups;

        public RefreshCurrentListCommand(boolean isNeedResetGroupPosition, boolean isNeedRefreshGroupItems) {
            super("refreshCurrentList", OneExecutionStateStrategy.class);
            this.reloadItems = isNeedResetGroupPosition;
            this.reloadGroups = isNeedRefreshGroupItems;
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.refreshCurrentList(reloadItems, reloadGroups);
        }
    }

    @Override
    public final void refreshCurrentList(boolean isNeedResetGroupPosition, boolean isNeedRefreshGroupItems) {
        RefreshCurrentListCommand command = new RefreshCurrentListCommand(isNeedResetGroupPosition, isNeedRefreshGroupItems);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.refreshCurrentList(isNeedResetGroupPosition, isNeedRefreshGroupItems);
        }
        this.viewCommands.afterApply(command);
    }

    public class ShowBatchAddErrorsCommand extends ViewCommand<TovarBatchListView> {
        /**
         * Holds the list reference passed to showBatchAddErrors; after one delivery the command,
         * and with it this reference, leaves the queue.
         */
        public final ArrayList errors;

        public ShowBatchAddErrorsCommand( ArrayList arrayList) {
            super("showBatchAddErrors", OneExecutionStateStrategy.class);
            this.errors = arrayList;
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.showBatchAddErrors(this.errors);
        }
    }

    @Override
    public final void showBatchAddErrors(ArrayList arrayList) {
        ShowBatchAddErrorsCommand command = new ShowBatchAddErrorsCommand(arrayList);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.showBatchAddErrors(arrayList);
        }
        this.viewCommands.afterApply(command);
    }

    public class RefreshSummaryCommand extends ViewCommand<TovarBatchListView> {
        public RefreshSummaryCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.refreshSummary();
        }
    }

    @Override
    public final void refreshSummary() {
        // A one-shot notification: once delivered it leaves the queue, so a view recreated
        // afterwards does not refresh its summary from replay.
        RefreshSummaryCommand command = new RefreshSummaryCommand("refreshSummary", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.refreshSummary();
        }
        this.viewCommands.afterApply(command);
    }

    public class TovarAddedCommand extends ViewCommand<TovarBatchListView> {
        public TovarAddedCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.tovarAdded();
        }
    }

    @Override
    public final void tovarAdded() {
        // Each tovarAdded call made while no view is attached queues its own entry, so three such
        // calls make the next view receive tovarAdded three times.
        TovarAddedCommand command = new TovarAddedCommand("tovarAdded", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.tovarAdded();
        }
        this.viewCommands.afterApply(command);
    }

    public class CloseProgressDialogCommand extends ViewCommand<TovarBatchListView> {
        public CloseProgressDialogCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    @Override
    public final void closeProgressDialog() {
        // Stays queued alongside any ShowProgressDialogCommand, since the two are different
        // classes; a new view replays whichever came last at the end.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.closeProgressDialog();
        }
        this.viewCommands.afterApply(command);
    }

    public class CloseProgressCommand extends ViewCommand<TovarBatchListView> {
        public CloseProgressCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TovarBatchListView mvpView) {
            mvpView.closeProgress();
        }
    }

    @Override
    public final void closeProgress() {
        // After showProgress then closeProgress, both stay queued and a new view shows progress
        // and then hides it.
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TovarBatchListView mvpView : this.views) {
            mvpView.closeProgress();
        }
        this.viewCommands.afterApply(command);
    }
}
