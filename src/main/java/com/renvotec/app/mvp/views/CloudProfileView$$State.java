/*
 * Buffers and forwards each profile-screen call a presenter makes. Each method builds a command
 * holding its arguments and hands it to the Moxy viewCommands queue through beforeApply. Only if
 * views are attached does it then call the same method on each of them, finishing with afterApply.
 * Calls made while no view is attached stay queued and are replayed to the next view that
 * attaches. Most commands use AddToEndSingleStrategy and keep only the latest command of each
 * class, while savePrintAccess and cancelPrintAccess use OneExecutionStateStrategy and are removed
 * from the queue once delivered.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.Profile;

import java.util.HashMap;
import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Inherits the views set and the viewCommands queue from MvpViewState; the methods below share
 * those two and hold nothing else.
 */
public class CloudProfileView$$State
        extends MvpViewState<CloudProfileView>
        implements CloudProfileView {
    @Override
    public final void addProfile() {
        // Queued under AddToEndSingleStrategy, so repeated addProfile calls made while no view is
        // attached collapse into a single replay.
        AddProfileCommand addProfileCommand = new AddProfileCommand("addProfile", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(addProfileCommand);
        // Returning here skips afterApply; the queued command is what a later attach replays.
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().addProfile();
        }
        viewCommands.afterApply(addProfileCommand);
    }

    @Override
    public final void cancelClose() {
        // cancelClose, requestClose and saveClose are separate command classes, so none evicts the
        // others. With no view attached, calling requestClose and then cancelClose leaves both
        // queued, and they replay in that order.
        CancelCloseCommand cancelCloseCommand = new CancelCloseCommand("cancelClose", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(cancelCloseCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().cancelClose();
        }
        viewCommands.afterApply(cancelCloseCommand);
    }

    @Override
    public final void cancelPrintAccess(PrintAccess printAccess, boolean addPrt) {
        // Its strategy is fixed as OneExecutionStateStrategy inside the constructor, unlike the
        // argument-free commands, whose strategy is passed in at the call.
        CancelPrintAccessCommand cancelPrintAccessCommand = new CancelPrintAccessCommand(printAccess, addPrt);
        viewCommands.beforeApply(cancelPrintAccessCommand);
        // With no view attached, this one-shot command waits in the queue, and the first view to
        // attach receives it.
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().cancelPrintAccess(printAccess, addPrt);
        }
        // Under OneExecutionStateStrategy this step removes the command after delivery, so a view
        // attaching later does not receive the cancel again.
        viewCommands.afterApply(cancelPrintAccessCommand);
    }

    @Override
    public final void closePrintAccessProgress() {
        // closePrintAccessProgress and showPrintAccessProgress are distinct classes, so both can
        // sit in the queue and replay in call order.
        ClosePrintAccessProgressCommand closePrintAccessProgressCommand = new ClosePrintAccessProgressCommand("closePrintAccessProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closePrintAccessProgressCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closePrintAccessProgress();
        }
        viewCommands.afterApply(closePrintAccessProgressCommand);
    }

    @Override
    public final void closeProgress() {
        // Separate from closePrintAccessProgress; each progress indicator has its own show and
        // close commands.
        CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeProgress();
        }
        viewCommands.afterApply(closeProgressCommand);
    }

    @Override
    public final void closeProgressDialog() {
        CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(closeProgressDialogCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().closeProgressDialog();
        }
        viewCommands.afterApply(closeProgressDialogCommand);
    }

    @Override
    public final void onPrintAccessLoaded(HashMap printAccessList) {
        // The command stores the map reference itself, so a replay hands over the same map object,
        // including any entries added to it after this call.
        PrintAccessLoadedCommand printAccessLoadedCommand = new PrintAccessLoadedCommand(printAccessList);
        viewCommands.beforeApply(printAccessLoadedCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().onPrintAccessLoaded(printAccessList);
        }
        viewCommands.afterApply(printAccessLoadedCommand);
    }

    @Override
    public final void onPrintAccessSaved() {
        // Unlike savePrintAccess, this confirmation uses AddToEndSingleStrategy and so stays
        // queued after delivery; each later attach receives onPrintAccessSaved again.
        OnPrintAccessSavedCommand onPrintAccessSavedCommand = new OnPrintAccessSavedCommand("onPrintAccessSaved", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(onPrintAccessSavedCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().onPrintAccessSaved();
        }
        viewCommands.afterApply(onPrintAccessSavedCommand);
    }

    @Override
    public final void requestClose() {
        // Stays in the queue after delivery, so a view attaching later is sent requestClose as
        // well.
        RequestCloseCommand requestCloseCommand = new RequestCloseCommand("requestClose", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(requestCloseCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().requestClose();
        }
        viewCommands.afterApply(requestCloseCommand);
    }

    @Override
    public final void saveClose() {
        // Like the other close commands, it is kept for replay rather than dropped after delivery.
        SaveCloseCommand saveCloseCommand = new SaveCloseCommand("saveClose", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(saveCloseCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().saveClose();
        }
        viewCommands.afterApply(saveCloseCommand);
    }

    @Override
    public final void savePrintAccess(PrintAccess printAccess, boolean addPrt) {
        // Example: with one view attached, savePrintAccess(p, true) reaches that view once, and
        // afterApply then drops the command, so a re-attaching view is not asked to save again.
        SavePrintAccessCommand savePrintAccessCommand = new SavePrintAccessCommand(printAccess, addPrt);
        viewCommands.beforeApply(savePrintAccessCommand);
        // If no view is present, the save request is held and delivered once to whichever view
        // attaches first.
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().savePrintAccess(printAccess, addPrt);
        }
        viewCommands.afterApply(savePrintAccessCommand);
    }

    @Override
    public final void setData(Profile profile) {
        // A second setData replaces the first in the queue, so a replay shows only the newest
        // profile.
        SetDataCommand setDataCommand = new SetDataCommand(profile);
        viewCommands.beforeApply(setDataCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().setData(profile);
        }
        viewCommands.afterApply(setDataCommand);
    }

    @Override
    public final void setViewTitle(String title) {
        // Only the most recent title survives in the queue; earlier SetViewTitleCommand entries
        // are removed.
        SetViewTitleCommand setViewTitleCommand = new SetViewTitleCommand(title);
        viewCommands.beforeApply(setViewTitleCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().setViewTitle(title);
        }
        viewCommands.afterApply(setViewTitleCommand);
    }

    @Override
    public final void showPrintAccessProgress() {
        // Matches the pattern of showProgress but uses its own command class, so the two
        // indicators do not replace each other.
        ShowPrintAccessProgressCommand showPrintAccessProgressCommand = new ShowPrintAccessProgressCommand("showPrintAccessProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showPrintAccessProgressCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showPrintAccessProgress();
        }
        viewCommands.afterApply(showPrintAccessProgressCommand);
    }

    @Override
    public final void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(showProgressCommand);
        if (hasNotView()) return;

        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgress();
        }
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public final void showProgressDialog(int type) {
        // The dialog type is stored in the command so that a replay passes the same value.
        ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(type);
        viewCommands.beforeApply(showProgressDialogCommand);
        if (hasNotView()) return;

        // the dialog is shown with the type that is passed in
        Iterator<CloudProfileView> it = views.iterator();
        while (it.hasNext()) {
            it.next().showProgressDialog(type);
        }
        viewCommands.afterApply(showProgressDialogCommand);
    }


    /**
     * Argument-free command created by addProfile; apply repeats that call on the given view.
     */
    public class AddProfileCommand extends ViewCommand<CloudProfileView> {
        public AddProfileCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.addProfile();
        }
    }

    /**
     * Replays cancelClose; its tag and strategy come from the cancelClose method.
     */
    public class CancelCloseCommand extends ViewCommand<CloudProfileView> {
        public CancelCloseCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.cancelClose();
        }
    }

    /**
     * Carries both arguments so that a replay repeats the exact cancelPrintAccess call; the
     * constructor fixes it as one-shot.
     */
    public class CancelPrintAccessCommand extends ViewCommand<CloudProfileView> {
        public final PrintAccess printAccess;
        public final boolean addPrt;

        public CancelPrintAccessCommand(PrintAccess printAccess, boolean addPrt) {
            super("cancelPrintAccess", OneExecutionStateStrategy.class);
            this.printAccess = printAccess;
            this.addPrt = addPrt;
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.cancelPrintAccess(printAccess, addPrt);
        }
    }

    /**
     * Replays closePrintAccessProgress using the tag and strategy given by its caller.
     */
    public class ClosePrintAccessProgressCommand extends ViewCommand<CloudProfileView> {
        public ClosePrintAccessProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.closePrintAccessProgress();
        }
    }

    /**
     * Replays the general closeProgress call.
     */
    public class CloseProgressCommand extends ViewCommand<CloudProfileView> {
        public CloseProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.closeProgress();
        }
    }

    /**
     * Replays closeProgressDialog; queued apart from ShowProgressDialogCommand because strategy
     * matching is by class.
     */
    public class CloseProgressDialogCommand extends ViewCommand<CloudProfileView> {
        public CloseProgressDialogCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * Keeps the print access map for replay; its tag is printAccessLoaded, while apply calls
     * onPrintAccessLoaded.
     */
    public class PrintAccessLoadedCommand extends ViewCommand<CloudProfileView> {
        public final HashMap printAccessList;

        public PrintAccessLoadedCommand(HashMap printAccessList) {
            super("printAccessLoaded", AddToEndSingleStrategy.class);
            this.printAccessList = printAccessList;
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.onPrintAccessLoaded(printAccessList);
        }
    }

    /**
     * Argument-free command; it stays queued under the strategy passed in by onPrintAccessSaved.
     */
    public class OnPrintAccessSavedCommand extends ViewCommand<CloudProfileView> {
        public OnPrintAccessSavedCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.onPrintAccessSaved();
        }
    }

    /**
     * Replays requestClose.
     */
    public class RequestCloseCommand extends ViewCommand<CloudProfileView> {
        public RequestCloseCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.requestClose();
        }
    }

    /**
     * Replays saveClose.
     */
    public class SaveCloseCommand extends ViewCommand<CloudProfileView> {
        public SaveCloseCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.saveClose();
        }
    }

    /**
     * Holds the print access entry and the addPrt flag; the constructor fixes
     * OneExecutionStateStrategy, so it is delivered once.
     */
    public class SavePrintAccessCommand extends ViewCommand<CloudProfileView> {
        public final PrintAccess printAccess;
        public final boolean addPrt;

        public SavePrintAccessCommand(PrintAccess printAccess, boolean addPrt) {
            super("savePrintAccess", OneExecutionStateStrategy.class);
            this.printAccess = printAccess;
            this.addPrt = addPrt;
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.savePrintAccess(printAccess, addPrt);
        }
    }

    /**
     * Holds the profile reference passed to setData for replay.
     */
    public class SetDataCommand extends ViewCommand<CloudProfileView> {
        public final Profile profile;

        public SetDataCommand(Profile profile) {
            super("setData", AddToEndSingleStrategy.class);
            this.profile = profile;
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.setData(profile);
        }
    }

    /**
     * Holds the title string passed to setViewTitle; apply hands it back unchanged.
     */
    public class SetViewTitleCommand extends ViewCommand<CloudProfileView> {
        public final String title;

        public SetViewTitleCommand(String title) {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.setViewTitle(title);
        }
    }

    /**
     * Replays showPrintAccessProgress.
     */
    public class ShowPrintAccessProgressCommand extends ViewCommand<CloudProfileView> {
        public ShowPrintAccessProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.showPrintAccessProgress();
        }
    }

    /**
     * Replays the general showProgress call.
     */
    public class ShowProgressCommand extends ViewCommand<CloudProfileView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Fixes its tag and strategy in the constructor and keeps the dialog type for replay.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CloudProfileView> {
        public final int type;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            type = 0;
        }

        public ShowProgressDialogCommand(int type) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public final void apply(CloudProfileView mvpView) {
            mvpView.showProgressDialog(type);
        }
    }
}
