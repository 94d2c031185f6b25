/*
 * Records each call a presenter makes on a TagItemView as a command and forwards it to attached
 * views, so views that attach later get the calls replayed. Each interface method builds its
 * command and hands it to viewCommands.beforeApply, which lets the command's strategy edit the
 * stored queue. If at least one view is attached, the method then calls the same method on every
 * view and finishes with afterApply. Every command here uses AddToEndSingleStrategy, so the queue
 * holds at most one entry per command class, the newest, and it stays queued for replay.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Tag;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategy;

/**
 * Implements TagItemView itself so a presenter can talk to this object in place of a real view.
 * Each nested command's apply is what replays a stored call onto one view.
 */
public class TagItemView$$State extends MvpViewState<TagItemView> implements TagItemView {

    /**
     * Carries the percent for showProgressDialog. AddToEndSingleStrategy drops an earlier entry of
     * the same command class, so calls with 30 then 70 leave only 70 queued.
     */
    public class ShowProgressDialogCommand extends ViewCommand<TagItemView> {
        public final int percent;

        /**
         * Defaults percent to 0; showProgressDialog below always builds the one-argument form.
         */
        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.percent = 0;
        }

        public ShowProgressDialogCommand(int i) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.percent = i;
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.showProgressDialog(this.percent);
        }
    }

    @Override
    public final void showProgressDialog(int i) {
        ShowProgressDialogCommand command = new ShowProgressDialogCommand(i);
        // Queues the command before the view check, so the call is stored even when no view is
        // attached and reaches the next view that attaches.
        this.viewCommands.beforeApply(command);
        // With no view attached this returns early and skips both the loop and afterApply. The
        // queued command is later applied through apply.
        if (hasNotView()) {
            return;
        }
        // Attached views get the original arguments directly, not through command.apply, so both
        // paths must pass the same values.
        for (TagItemView mvpView : this.views) {
            mvpView.showProgressDialog(i);
        }
        // Under AddToEndSingleStrategy, afterApply leaves the command in the queue.
        this.viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<TagItemView> {
        public ShowProgressCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public final void showProgress() {
        // Argument-free commands take their tag and strategy from the caller, unlike the commands
        // with fields, which fix them in their constructors.
        ShowProgressCommand command = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.showProgress();
        }
        this.viewCommands.afterApply(command);
    }

    public class AddTagCommand extends ViewCommand<TagItemView> {
        public AddTagCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.addTag();
        }
    }

    @Override
    public final void addTag() {
        AddTagCommand command = new AddTagCommand("addTag", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.addTag();
        }
        this.viewCommands.afterApply(command);
    }

    public class SetViewTitleCommand extends ViewCommand<TagItemView> {
        /**
         * Holds the title exactly as given, null included.
         */
        public final String title;

        public SetViewTitleCommand( String title) {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.setViewTitle(this.title);
        }
    }

    @Override
    public final void setViewTitle(String title) {
        SetViewTitleCommand command = new SetViewTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.setViewTitle(title);
        }
        this.viewCommands.afterApply(command);
    }

    public class SaveCloseCommand extends ViewCommand<TagItemView> {
        public final int tagId;

        public SaveCloseCommand( int i) {
            super("saveClose", AddToEndSingleStrategy.class);
            this.tagId = i;
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.saveClose(this.tagId);
        }
    }

    @Override
    public final void saveClose(int i) {
        // The command stays queued after forwarding, so a view attaching later, such as one
        // recreated after the call, also receives saveClose with the same id.
        SaveCloseCommand command = new SaveCloseCommand(i);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.saveClose(i);
        }
        this.viewCommands.afterApply(command);
    }

    public class RequestCloseCommand extends ViewCommand<TagItemView> {
        public final int tagId;

        public RequestCloseCommand( int i) {
            super("requestClose", AddToEndSingleStrategy.class);
            this.tagId = i;
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.requestClose(this.tagId);
        }
    }

    @Override
    public final void requestClose(int i) {
        // requestClose and saveClose are separate command classes, so queuing one does not
        // displace the other. A new view gets both, ordered by which was called last, because each
        // new entry is appended at the end.
        RequestCloseCommand command = new RequestCloseCommand(i);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.requestClose(i);
        }
        this.viewCommands.afterApply(command);
    }

    public class CancelCloseCommand extends ViewCommand<TagItemView> {
        public final boolean force;
        public final int tagId;

        /**
         * One-argument form, which replays as cancelClose(i, false); cancelClose below always uses
         * the two-argument form.
         */
        public CancelCloseCommand( int i) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.tagId = i;
            this.force = false;
        }

        /**
         * resultCode goes into tagId and cancelChanges into force, and apply passes them back in
         * that order, so cancelClose(3, true) replays as cancelClose(3, true).
         */
        public CancelCloseCommand(int resultCode, boolean cancelChanges) {
            super("cancelClose", AddToEndSingleStrategy.class);
            this.tagId = resultCode;
            this.force = cancelChanges;
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.cancelClose(this.tagId, this.force);
        }
    }

    @Override
    public final void cancelClose(int resultCode, boolean cancelChanges) {
        CancelCloseCommand command = new CancelCloseCommand(resultCode, cancelChanges);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.cancelClose(resultCode, cancelChanges);
        }
        this.viewCommands.afterApply(command);
    }

    public class SetDataCommand extends ViewCommand<TagItemView> {
        /**
         * Keeps the Tag reference it was given, so a replay hands the same object to the new view,
         * including any changes made to it after the call.
         */
        public final Tag tag;

        public SetDataCommand( Tag tag) {
            super("setData", AddToEndSingleStrategy.class);
            this.tag = tag;
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.setData(this.tag);
        }
    }

    @Override
    public final void setData(Tag tag) {
        SetDataCommand command = new SetDataCommand(tag);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.setData(tag);
        }
        this.viewCommands.afterApply(command);
    }

    public class SelectIconColorCommand extends ViewCommand<TagItemView> {
        public final int colorIndex;

        public SelectIconColorCommand( int i) {
            super("selectIconColor", AddToEndSingleStrategy.class);
            this.colorIndex = i;
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.selectIconColor(this.colorIndex);
        }
    }

    /**
     * selectIconColor and setIconColor are distinct command classes, so each keeps its own latest
     * colorIndex in the queue and a new view receives both.
     */
    @Override
    public final void selectIconColor(int i) {
        SelectIconColorCommand command = new SelectIconColorCommand(i);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.selectIconColor(i);
        }
        this.viewCommands.afterApply(command);
    }

    public class SetIconColorCommand extends ViewCommand<TagItemView> {
        public final int colorIndex;

        public SetIconColorCommand( int i) {
            super("setIconColor", AddToEndSingleStrategy.class);
            this.colorIndex = i;
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.setIconColor(this.colorIndex);
        }
    }

    @Override
    public final void setIconColor(int i) {
        SetIconColorCommand command = new SetIconColorCommand(i);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.setIconColor(i);
        }
        this.viewCommands.afterApply(command);
    }

    public class CloseProgressDialogCommand extends ViewCommand<TagItemView> {
        public CloseProgressDialogCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    @Override
    public final void closeProgressDialog() {
        // Does not remove a queued ShowProgressDialogCommand: both stay queued in call order, so
        // after showProgressDialog(50) then closeProgressDialog a new view replays the show and
        // then the close.
        CloseProgressDialogCommand command = new CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.closeProgressDialog();
        }
        this.viewCommands.afterApply(command);
    }

    public class CloseProgressCommand extends ViewCommand<TagItemView> {
        public CloseProgressCommand( String tag, Class<? extends StateStrategy> cls) {
            super(tag, cls);
        }

        @Override
        public final void apply( TagItemView mvpView) {
            mvpView.closeProgress();
        }
    }

    @Override
    public final void closeProgress() {
        // The same pairing holds with showProgress: whichever of the two was called last is
        // replayed last and decides the state a newly attached view ends in.
        CloseProgressCommand command = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (TagItemView mvpView : this.views) {
            mvpView.closeProgress();
        }
        this.viewCommands.afterApply(command);
    }
}
