/*
 * Records and forwards the font list screen's calls. Each method builds a command and files it in
 * viewCommands, then calls every attached screen or, with none attached, leaves the command queued
 * for replay. All five commands use the add-to-end-single strategy. The queue therefore holds at
 * most one entry per command class, and a reattached screen is shown the latest of each in the
 * order they were last made.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * The presenter talks to this object; it keeps the queue that survives screens detaching and
 * reattaching.
 */
public class PrintFontListView$$State extends MvpViewState<com.renvotec.app.mvp.views.PrintFontListView> implements com.renvotec.app.mvp.views.PrintFontListView
{
    @Override
    public void showProgressDialog(int p0)
    {
        com.renvotec.app.mvp.views.PrintFontListView$$State.ShowProgressDialogCommand showProgressDialogCommand = new com.renvotec.app.mvp.views.PrintFontListView$$State.ShowProgressDialogCommand(p0);
        viewCommands.beforeApply(showProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        // Every attached screen receives the same progress value directly.
        for (com.renvotec.app.mvp.views.PrintFontListView view : views) {
            view.showProgressDialog(p0);
        }

        viewCommands.afterApply(showProgressDialogCommand);
    }

    @Override
    public void showProgress()
    {
        com.renvotec.app.mvp.views.PrintFontListView$$State.ShowProgressCommand showProgressCommand = new com.renvotec.app.mvp.views.PrintFontListView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFontListView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void onFontsLoaded(List<String> p0)
    {
        // The command keeps the list reference it was given, so a replay passes that same list
        // object.
        com.renvotec.app.mvp.views.PrintFontListView$$State.OnFontsLoadedCommand onFontsLoadedCommand = new com.renvotec.app.mvp.views.PrintFontListView$$State.OnFontsLoadedCommand(p0);
        // A newer list replaces the older queued one, so a screen attaching after two loads
        // receives only the second list.
        viewCommands.beforeApply(onFontsLoadedCommand);

        // Without a screen the command is still filed, so it is delivered when one attaches.
        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFontListView view : views) {
            // Every attached screen gets the same list object.
            view.onFontsLoaded(p0);
        }

        // The add-to-end-single strategy does nothing here, leaving the list queued so a screen
        // that reattaches receives it again.
        viewCommands.afterApply(onFontsLoadedCommand);
    }

    @Override
    public void closeProgressDialog()
    {
        // Replaces any earlier close-dialog entry and goes to the end of the queue.
        com.renvotec.app.mvp.views.PrintFontListView$$State.CloseProgressDialogCommand closeProgressDialogCommand = new com.renvotec.app.mvp.views.PrintFontListView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFontListView view : views) {
            view.closeProgressDialog();
        }

        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public void closeProgress()
    {
        // Example: showProgress, onFontsLoaded, closeProgress leave three entries; on attach the
        // screen is shown progress, gets the list, then progress is closed.
        com.renvotec.app.mvp.views.PrintFontListView$$State.CloseProgressCommand closeProgressCommand = new com.renvotec.app.mvp.views.PrintFontListView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (com.renvotec.app.mvp.views.PrintFontListView view : views) {
            view.closeProgress();
        }

        viewCommands.afterApply(closeProgressCommand);
    }

    /**
     * Gets its tag and strategy from closeProgress.
     */
    public class CloseProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFontListView>
    {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFontListView mvpView)
        {
            mvpView.closeProgress();
        }
    }


    public class CloseProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFontListView>
    {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFontListView mvpView)
        {
            mvpView.closeProgressDialog();
        }
    }


    /**
     * Unlike the tag-taking classes, this one fixes its tag and strategy in the constructor.
     */
    public class OnFontsLoadedCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFontListView>
    {
        /**
         * Held for replay through apply.
         */
        public final List<String> fontsList;
        public OnFontsLoadedCommand(List<String> fontsList)
        {
            super("onFontsLoaded", AddToEndSingleStrategy.class);
            this.fontsList = (fontsList);
        }

        /**
         * Runs when the queue replays to an attaching screen.
         */
        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFontListView mvpView)
        {
            mvpView.onFontsLoaded(fontsList);
        }
    }


    public class ShowProgressCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFontListView>
    {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType)
        {
            super(tag, strategyType);
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFontListView mvpView)
        {
            mvpView.showProgress();
        }
    }


    public class ShowProgressDialogCommand extends ViewCommand<com.renvotec.app.mvp.views.PrintFontListView>
    {
        /**
         * The progress passed on replay; the no-argument constructor sets it to 0.
         */
        public final int progress;
        public ShowProgressDialogCommand()
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = 0;
        }
        public ShowProgressDialogCommand(int progress)
        {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(com.renvotec.app.mvp.views.PrintFontListView mvpView)
        {
            mvpView.showProgressDialog(progress);
        }
    }

}
