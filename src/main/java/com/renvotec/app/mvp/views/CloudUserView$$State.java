/*
 * Gives CloudUserView a state holder that records each call as a command in viewCommands. It
 * forwards the call to every attached view and uses the queue to bring a newly attached view up to
 * date. Most commands use AddToEndSingleStrategy, which keeps only the newest command of each kind
 * at the end of the queue and replays it on every attach. showAdminAddQuestion, cancelStoreAccess,
 * saveStoreAccess and hideProfiles use OneExecutionStateStrategy instead. Those four are delivered
 * once: right away if a view is attached, or otherwise to the next view that attaches, after which
 * they leave the queue. Two-argument commands store their arguments in a different order from the
 * interface methods, and apply restores that order.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CloudUserView$$State
        extends MvpViewState<CloudUserView>
        implements CloudUserView {
    /**
     * Each method follows the same order: build the command, call beforeApply, check hasNotView,
     * loop over views, then call afterApply. That order is what lets a detached screen catch up
     * later.
     */
    @Override
    public final void showProgress() {
        CloudUserView$$State.ShowProgressCommand cloudUserView$$state$showProgressCommand = new CloudUserView$$State.ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserView$$state$showProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(cloudUserView$$state$showProgressCommand);
    }

    @Override
    public final void closeProgress() {
        CloudUserView$$State.CloseProgressCommand cloudUserView$$state$closeProgressCommand = new CloudUserView$$State.CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserView$$state$closeProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.closeProgress();
        }

        this.viewCommands.afterApply(cloudUserView$$state$closeProgressCommand);
    }

    /**
     * The title is stored in the command, so a recreated view has its title restored from the last
     * call.
     */
    @Override
    public final void setViewTitle(String title) {
        CloudUserView$$State.SetViewTitleCommand cloudUserView$$state$setViewTitleCommand = new CloudUserView$$State.SetViewTitleCommand(title);
        this.viewCommands.beforeApply(cloudUserView$$state$setViewTitleCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.setViewTitle(title);
        }

        this.viewCommands.afterApply(cloudUserView$$state$setViewTitleCommand);
    }

    /**
     * Under AddToEndSingleStrategy, the latest addUser command stays queued and runs again on each
     * view that attaches.
     */
    @Override
    public final void addUser() {
        CloudUserView$$State.AddUserCommand cloudUserView$$state$addUserCommand = new CloudUserView$$State.AddUserCommand("addUser", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserView$$state$addUserCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.addUser();
        }

        this.viewCommands.afterApply(cloudUserView$$state$addUserCommand);
    }

    /**
     * The argument is cast to ArrayList to match the command constructor. The caller must pass an
     * ArrayList, because any other List implementation throws ClassCastException here, before
     * anything is queued.
     */
    @Override
    public final void onPermissionsLoaded(List<PermissionAccess> accessArray) {
        CloudUserView$$State.OnPermissionsLoadedCommand cloudUserView$$state$onPermissionsLoadedCommand = new CloudUserView$$State.OnPermissionsLoadedCommand((ArrayList) accessArray);
        this.viewCommands.beforeApply(cloudUserView$$state$onPermissionsLoadedCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.onPermissionsLoaded(accessArray);
        }

        this.viewCommands.afterApply(cloudUserView$$state$onPermissionsLoadedCommand);
    }

    /**
     * No data is carried; only the fact of the call is recorded for replay.
     */
    @Override
    public final void onPermissionSaved() {
        CloudUserView$$State.OnPermissionSavedCommand cloudUserView$$state$onPermissionSavedCommand = new CloudUserView$$State.OnPermissionSavedCommand("onPermissionSaved", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserView$$state$onPermissionSavedCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.onPermissionSaved();
        }

        this.viewCommands.afterApply(cloudUserView$$state$onPermissionSavedCommand);
    }

    /**
     * Uses OneExecutionStateStrategy. With a view attached, the question is shown and afterApply
     * drops the command. Without one, the question waits and is shown once to the next view.
     */
    @Override
    public final void showAdminAddQuestion(Permission selectedPermission) {
        CloudUserView$$State.ShowAdminAddQuestionCommand cloudUserView$$state$showAdminAddQuestionCommand = new CloudUserView$$State.ShowAdminAddQuestionCommand(selectedPermission);
        this.viewCommands.beforeApply(cloudUserView$$state$showAdminAddQuestionCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.showAdminAddQuestion(selectedPermission);
        }

        this.viewCommands.afterApply(cloudUserView$$state$showAdminAddQuestionCommand);
    }

    /**
     * requestClose and cancelClose are separate kinds, so both can sit in the queue. Calling
     * requestClose and then cancelClose replays both in that order. A later requestClose removes
     * the old one and moves to the end, so the replay order becomes cancelClose, requestClose.
     */
    @Override
    public final void requestClose() {
        CloudUserView$$State.RequestCloseCommand cloudUserView$$state$requestCloseCommand = new CloudUserView$$State.RequestCloseCommand("requestClose", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserView$$state$requestCloseCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.requestClose();
        }

        this.viewCommands.afterApply(cloudUserView$$state$requestCloseCommand);
    }

    /**
     * Kept under AddToEndSingleStrategy. Its replay order relative to requestClose depends on
     * which of the two was called last.
     */
    @Override
    public final void cancelClose() {
        CloudUserView$$State.CancelCloseCommand cloudUserView$$state$cancelCloseCommand = new CloudUserView$$State.CancelCloseCommand("cancelClose", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserView$$state$cancelCloseCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.cancelClose();
        }

        this.viewCommands.afterApply(cloudUserView$$state$cancelCloseCommand);
    }

    /**
     * The Permission reference is stored, so a replay shows the object as it is at replay time,
     * not as it was at the call.
     */
    @Override
    public final void setData(Permission permission) {
        CloudUserView$$State.SetDataCommand cloudUserView$$state$setDataCommand = new CloudUserView$$State.SetDataCommand(permission);
        this.viewCommands.beforeApply(cloudUserView$$state$setDataCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.setData(permission);
        }

        this.viewCommands.afterApply(cloudUserView$$state$setDataCommand);
    }

    @Override
    public final void closeProgressDialog() {
        CloudUserView$$State.CloseProgressDialogCommand cloudUserView$$state$closeProgressDialogCommand = new CloudUserView$$State.CloseProgressDialogCommand("closeProgressDialog", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(cloudUserView$$state$closeProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.closeProgressDialog();
        }

        this.viewCommands.afterApply(cloudUserView$$state$closeProgressDialogCommand);
    }

    /**
     * The max value is captured so that a view attaching later reopens the dialog with the same
     * upper bound.
     */
    @Override
    public final void showProgressDialog(int max) {
        CloudUserView$$State.ShowProgressDialogCommand cloudUserView$$state$showProgressDialogCommand = new CloudUserView$$State.ShowProgressDialogCommand(max);
        this.viewCommands.beforeApply(cloudUserView$$state$showProgressDialogCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.showProgressDialog(max);
        }

        this.viewCommands.afterApply(cloudUserView$$state$showProgressDialogCommand);
    }

    /**
     * The constructor takes needReload first and userId second. apply swaps them back, so
     * saveClose("u1", true) replays as saveClose("u1", true).
     */
    @Override
    public final void saveClose(String userId, boolean needReload) {
        CloudUserView$$State.SaveCloseCommand cloudUserView$$state$saveCloseCommand = new CloudUserView$$State.SaveCloseCommand(needReload, userId);
        this.viewCommands.beforeApply(cloudUserView$$state$saveCloseCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.saveClose(userId, needReload);
        }

        this.viewCommands.afterApply(cloudUserView$$state$saveCloseCommand);
    }

    /**
     * The command stores profiles before viewId. apply restores the interface order, so
     * setProfiles(3, list) replays as setProfiles(3, list).
     */
    @Override
    public final void setProfiles(int viewId, List profiles) {
        CloudUserView$$State.SetProfilesCommand cloudUserView$$state$setProfilesCommand = new CloudUserView$$State.SetProfilesCommand(profiles, viewId);
        this.viewCommands.beforeApply(cloudUserView$$state$setProfilesCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.setProfiles(viewId, profiles);
        }

        this.viewCommands.afterApply(cloudUserView$$state$setProfilesCommand);
    }

    /**
     * Uses OneExecutionStateStrategy, so the cancel reaches at most one view delivery and is not
     * replayed on later attaches.
     */
    @Override
    public final void cancelStoreAccess(PermissionAccess access, boolean isChecked) {
        CloudUserView$$State.CancelStoreAccessCommand cloudUserView$$state$cancelStoreAccessCommand = new CloudUserView$$State.CancelStoreAccessCommand(access, isChecked);
        this.viewCommands.beforeApply(cloudUserView$$state$cancelStoreAccessCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.cancelStoreAccess(access, isChecked);
        }

        this.viewCommands.afterApply(cloudUserView$$state$cancelStoreAccessCommand);
    }

    /**
     * Also delivered once. It is a different kind from cancelStoreAccess, so one of each can wait
     * in the queue at the same time.
     */
    @Override
    public final void saveStoreAccess(PermissionAccess access, boolean isChecked) {
        CloudUserView$$State.SaveStoreAccessCommand cloudUserView$$state$saveStoreAccessCommand = new CloudUserView$$State.SaveStoreAccessCommand(access, isChecked);
        this.viewCommands.beforeApply(cloudUserView$$state$saveStoreAccessCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.saveStoreAccess(access, isChecked);
        }

        this.viewCommands.afterApply(cloudUserView$$state$saveStoreAccessCommand);
    }

    /**
     * This is the only method here that passes OneExecutionStateStrategy through the
     * tag-and-strategy constructor rather than having it fixed inside the command class.
     */
    @Override
    public final void hideProfiles() {
        CloudUserView$$State.HideProfilesCommand cloudUserView$$state$hideProfilesCommand = new CloudUserView$$State.HideProfilesCommand("hideProfiles", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(cloudUserView$$state$hideProfilesCommand);

        if (this.hasNotView()) {
            return;
        }

        for (CloudUserView view : views) {
            view.hideProfiles();
        }

        this.viewCommands.afterApply(cloudUserView$$state$hideProfilesCommand);
    }

    /**
     * The caller supplies the tag and strategy; the only shown call uses "showProgress" with
     * AddToEndSingleStrategy.
     */
    public class ShowProgressCommand extends ViewCommand<CloudUserView> {
        public ShowProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.showProgress();
        }
    }

    public class CloseProgressCommand extends ViewCommand<CloudUserView> {
        public CloseProgressCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.closeProgress();
        }
    }

    /**
     * Stores the title under tag "setViewTitle" so apply can repeat it on replay.
     */
    public class SetViewTitleCommand extends ViewCommand<CloudUserView> {
        public final String title;

        public SetViewTitleCommand(String title) {
            super("setViewTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.setViewTitle(this.title);
        }
    }

    /**
     * Has no fields; replay only calls addUser again.
     */
    public class AddUserCommand extends ViewCommand<CloudUserView> {
        public AddUserCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.addUser();
        }
    }

    /**
     * The field is typed as List while the constructor requires an ArrayList, which forces the
     * cast in onPermissionsLoaded.
     */
    public class OnPermissionsLoadedCommand extends ViewCommand<CloudUserView> {
        public final List<PermissionAccess> accessArray;

        public OnPermissionsLoadedCommand(ArrayList<PermissionAccess> accessArray) {
            super("onPermissionsLoaded", AddToEndSingleStrategy.class);
            this.accessArray = accessArray;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.onPermissionsLoaded(this.accessArray);
        }
    }

    public class OnPermissionSavedCommand extends ViewCommand<CloudUserView> {
        public OnPermissionSavedCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.onPermissionSaved();
        }
    }

    /**
     * The strategy is fixed to OneExecutionStateStrategy in this constructor, so every instance is
     * delivered once and then dropped.
     */
    public class ShowAdminAddQuestionCommand extends ViewCommand<CloudUserView> {
        public final Permission selectedPermission;

        public ShowAdminAddQuestionCommand(Permission selectedPermission) {
            super("showAdminAddQuestion", OneExecutionStateStrategy.class);
            this.selectedPermission = selectedPermission;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.showAdminAddQuestion(this.selectedPermission);
        }
    }

    /**
     * The caller sets the tag and strategy; requestClose passes its name and
     * AddToEndSingleStrategy.
     */
    public class RequestCloseCommand extends ViewCommand<CloudUserView> {
        public RequestCloseCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.requestClose();
        }
    }

    public class CancelCloseCommand extends ViewCommand<CloudUserView> {
        public CancelCloseCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.cancelClose();
        }
    }

    /**
     * Holds the Permission for replay under tag "setData"; a newer setData replaces it.
     */
    public class SetDataCommand extends ViewCommand<CloudUserView> {
        public final Permission permission;

        public SetDataCommand(Permission permission) {
            super("setData", AddToEndSingleStrategy.class);
            this.permission = permission;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.setData(this.permission);
        }
    }

    public class CloseProgressDialogCommand extends ViewCommand<CloudUserView> {
        public CloseProgressDialogCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.closeProgressDialog();
        }
    }

    /**
     * max defaults to 0 when the no-argument constructor is used; otherwise it holds the value
     * passed to showProgressDialog.
     */
    public class ShowProgressDialogCommand extends ViewCommand<CloudUserView> {
        public final int max;

        public ShowProgressDialogCommand() {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.max = 0;
        }

        public ShowProgressDialogCommand(int max) {
            super("showProgressDialog", AddToEndSingleStrategy.class);
            this.max = max;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.showProgressDialog(this.max);
        }
    }

    /**
     * Holds both saveClose arguments so the view receives the same userId and reload flag on
     * replay.
     */
    public class SaveCloseCommand extends ViewCommand<CloudUserView> {
        public final boolean needReload;
        public final String userId;

        public SaveCloseCommand(boolean needReload, String userId) {
            super("saveClose", AddToEndSingleStrategy.class);
            this.needReload = needReload;
            this.userId = userId;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.saveClose(this.userId, this.needReload);
        }
    }

    /**
     * A single setProfiles kind is kept, so calls for two different viewId values leave only the
     * later one in the queue.
     */
    public class SetProfilesCommand extends ViewCommand<CloudUserView> {
        public final List profiles;
        public final int viewId;

        public SetProfilesCommand(List profiles, int viewId) {
            super("setProfiles", AddToEndSingleStrategy.class);
            this.profiles = profiles;
            this.viewId = viewId;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.setProfiles(this.viewId, this.profiles);
        }
    }

    /**
     * OneExecutionStateStrategy is fixed here; the access and its checked flag are replayed once,
     * then dropped.
     */
    public class CancelStoreAccessCommand extends ViewCommand<CloudUserView> {
        public final PermissionAccess access;
        public final boolean isChecked;

        public CancelStoreAccessCommand(PermissionAccess access, boolean isChecked) {
            super("cancelStoreAccess", OneExecutionStateStrategy.class);
            this.access = access;
            this.isChecked = isChecked;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.cancelStoreAccess(this.access, this.isChecked);
        }
    }

    /**
     * Fixed to OneExecutionStateStrategy, like the cancel command, and it carries the same two
     * values.
     */
    public class SaveStoreAccessCommand extends ViewCommand<CloudUserView> {
        public final PermissionAccess access;
        public final boolean isChecked;

        public SaveStoreAccessCommand(PermissionAccess access, boolean isChecked) {
            super("saveStoreAccess", OneExecutionStateStrategy.class);
            this.access = access;
            this.isChecked = isChecked;
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.saveStoreAccess(this.access, this.isChecked);
        }
    }

    /**
     * Receives its strategy from hideProfiles, which passes OneExecutionStateStrategy.
     */
    public class HideProfilesCommand extends ViewCommand<CloudUserView> {
        public HideProfilesCommand(String tag, Class strategyClass) {
            super(tag, strategyClass);
        }

        @Override
        public final void apply(CloudUserView mvpView) {
            mvpView.hideProfiles();
        }
    }

}
