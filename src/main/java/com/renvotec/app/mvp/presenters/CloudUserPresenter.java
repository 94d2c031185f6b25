package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.text.TextUtils;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;
import com.renvotec.app.data.repos.firebase.PermissionRepository;
import com.renvotec.app.data.repos.firebase.PermissionSingleSource;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.mvp.views.CloudUserView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.outlines.PermissionByIdSource;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;

import app.data.tasks.ListQuery;
import moxy.InjectViewState;

/**
 * Edits one user (permission) of the current database: its e-mail, alias and access profile. A
 * permission id of "-2" adds a new user, who is invited when the screen closes.
 */
@InjectViewState
public class CloudUserPresenter extends BasePresenter<CloudUserView> {
    public PermissionRepository permissionRepository;
    public ProfileRepository profileRepository;
    public PermissionManager permissionManager;

    public Permission permission = new Permission();

    // Set once initData has started the load, so a recreated view does not load again.
    private boolean dataLoaded;
    // True for a user added on this screen; the saved result then asks for an invitation.
    private boolean newUser;

    public CloudUserPresenter() {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCloudUserPresenter(this);
    }

    /**
     * The e-mail is required. Unless the user gets the administrator profile, he also needs access
     * to at least one store. A failed check is shown as a toast.
     */
    public static boolean isValid(Permission permission, boolean noAccess) {
        if (TextUtils.isEmpty(permission.getTargetEmail())) {
            GuiUtils.showToastResource(R.string.msgEmptyMail, 1);
            return false;
        }
        if (noAccess && !permission.profileIsAdmin()) {
            GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.no_cloud_store_access), permission.getTargetEmail()));
            return false;
        }
        return true;
    }

    /**
     * Reads "PERMISSION_ID_EXTRA". A new user only needs the profile list; an existing one is
     * loaded first and then the profiles (CloudUserDataConsumer apply and type 5).
     */
    public final void initData(Intent intent) {
        if (dataLoaded) {
            return;
        }
        dataLoaded = true;
        String permissionId = intent.getStringExtra("PERMISSION_ID_EXTRA");
        loading = true;
        getViewState().showProgress();
        if (permissionId == null || permissionId.equals(String.valueOf(-2))) {
            newUser = true;
            getViewState().setViewTitle(ResUtils.getString(R.string.new_user));
            getViewState().addUser();
            Single profilesSingle = new SingleCreate<>(new ListQuery(profileRepository, true, 3))
                    .subscribeOn(rxManager.subscribeScheduler)
                    .observeOn(rxManager.observeScheduler)
                    .doOnDispose(new CloudUserLoadingAction(this, 0));
            addDisposable(profilesSingle.subscribe(new CloudUserDataConsumer(this, 2), new CloudUserDataConsumer(this, 3)));
        } else {
            getViewState().setViewTitle(ResUtils.getString(R.string.edit_user));
            Single userSingle = new SingleCreate<>(new PermissionByIdSource(permissionRepository, permissionId, true))
                    .subscribeOn(rxManager.subscribeScheduler)
                    .observeOn(rxManager.subscribeScheduler)
                    .flatMap(new CloudUserDataConsumer(this, 4))
                    .observeOn(rxManager.observeScheduler)
                    .doOnDispose(new CloudUserLoadingAction(this, 2));
            addDisposable(userSingle.subscribe(new CloudUserDataConsumer(this, 5), new CloudUserDataConsumer(this, 6)));
        }
    }

    /**
     * Takes the edited values and asks to save them when they differ from the stored user;
     * otherwise the screen closes (CloudUserDataConsumer type 0).
     */
    public final void tryClose(Permission edited) {
        if (loading) {
            return;
        }
        loading = true;
        permission.copy(edited);
        Single checkSingle = new SingleCreate<>(new PermissionSingleSource(permissionRepository, permission, 0))
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(new CloudUserLoadingAction(this, 1));
        addDisposable(checkSingle.subscribe(new CloudUserDataConsumer(this, 0), new CloudUserDataConsumer(this, 1)));
    }

    /**
     * Saves the edited user and closes the screen. With checkAdmin a new administrator is first
     * confirmed by the user (showAdminAddQuestion, which saves again without the check).
     */
    public final void savePermission(Permission edited, boolean checkAdmin) {
        if (loading) {
            return;
        }
        permission.copy(edited);
        if (checkAdmin && permission.isNewModel() && permission.profileIsAdmin()) {
            getViewState().showAdminAddQuestion(permission);
            return;
        }
        addDisposable(createSaveSingle().subscribe(saved -> {
            loading = false;
            getViewState().closeProgress();
            if ((Boolean) saved) {
                getViewState().saveClose(permission.getTargetEmail(), newUser);
            } else {
                GuiUtils.showToastResource(R.string.user_save_failed, 1);
            }
        }, new CloudUserDataConsumer(this, 3)));
    }

    /**
     * A store access belongs to a stored user, so the user is saved first. The access is then
     * saved by the view; when the user could not be saved, the switch is turned back.
     */
    public final void saveWithStoreAccess(Permission edited, PermissionAccess access, boolean hasAccess) {
        if (loading) {
            getViewState().cancelStoreAccess(access, hasAccess);
            return;
        }
        permission.copy(edited);
        addDisposable(createSaveSingle().subscribe(saved -> {
            loading = false;
            getViewState().closeProgress();
            if ((Boolean) saved) {
                access.setPermissionId(permission.getStorageId());
                getViewState().saveStoreAccess(access, hasAccess);
            } else {
                GuiUtils.showToastResource(R.string.user_save_failed, 1);
                getViewState().cancelStoreAccess(access, hasAccess);
            }
        }, error -> {
            loading = false;
            getViewState().closeProgress();
            getViewState().cancelStoreAccess(access, hasAccess);
            GuiUtils.showToastOrDefault(((Throwable) error).getLocalizedMessage());
        }));
    }

    /**
     * Writes the permission document. A new user gets its id, the current database and the
     * signed-in sender first.
     */
    private Single createSaveSingle() {
        loading = true;
        getViewState().showProgress();
        if (permission.isNewModel()) {
            permission.setStorageId(CloudDbHelper.getCloudId());
            permission.setOwnerId(ConnectionManager.getUserId());
            permission.setStoreId(ConnectionManager.getStoreId());
            permission.setSenderEmail(CloudAuthManager.getUserEmail());
        }
        return new SingleCreate<>(new PermissionSingleSource(permissionRepository, permission, 2))
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(new CloudUserLoadingAction(this, 0));
    }
}
