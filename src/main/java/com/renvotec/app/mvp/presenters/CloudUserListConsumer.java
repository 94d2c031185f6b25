/*
 * Links the steps of a CloudUserListPresenter chain that loads permissions and then profiles. As a
 * Function, apply stores the incoming permission list in the presenter and returns a Single built
 * from the presenter's profile repository. As a Consumer, type 1 receives the profile list, moves
 * the user's own permission to the front, fills in profile names and passes the users to the view.
 * Types 2, 4 and any other value report a Throwable, and type 3 reloads the users. Every accept
 * branch clears loading and closes progress, and apply must run before type 1 so that
 * presenter.users is set.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.repos.firebase.ProfileRepository;
import com.renvotec.app.utils.GuiUtils;

import app.data.tasks.ListQuery;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.List;

public final class CloudUserListConsumer implements Function, Consumer {
    public final int type;
    public final CloudUserListPresenter presenter;

    public CloudUserListConsumer(CloudUserListPresenter cloudUserListPresenter, int i) {
        this.type = i;
        this.presenter = cloudUserListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 1: {
                List<Profile> list = (List) obj;
                // This is the same list object as presenter.users, so the reordering below changes
                // the presenter's list in place; the list must be mutable because remove and add
                // are called on it.
                List<Permission> users = (List<Permission>) this.presenter.users;
                // Move the existing own permission to the top, or add a new one there
                Permission selfPermission = null;
                for (Permission permission : users) {
                    if (permission.isSelfPermission()) {
                        selfPermission = permission;
                        break;
                    }
                }
                // An existing self permission is removed before it is re-added at index 0, so it
                // does not appear twice; if none exists, a new one is created. Example: [A, S, B]
                // with S as the self entry becomes [S, A, B].
                if (selfPermission != null) {
                    users.remove(selfPermission);
                } else {
                    selfPermission = Permission.selfPermission();
                }
                users.add(0, selfPermission);
                // Each permission takes the name of the first profile whose id equals its profile
                // id. A permission with no matching profile keeps whatever name it already had.
                // The cost grows with the number of permissions times the number of profiles.
                for (Permission permission : (List<Permission>) this.presenter.users) {
                    for (Profile profile : list) {
                        if (profile.getId().equals(permission.getProfileId())) {
                            permission.setProfileName(profile.getName());
                            break;
                        }
                    }
                }
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                this.presenter.getViewState().onPermissionsLoaded(this.presenter.users);
                return;
            }
            case 2: {
                Throwable th = (Throwable) obj;
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            }
            case 3:
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                // Type 3 ignores its value and, after clearing the busy state, starts a fresh load
                // of the users.
                this.presenter.loadUsers();
                return;
            case 4: {
                Throwable th = (Throwable) obj;
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                this.presenter.loading = false;
                this.presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        // Stored here so that type 1 in accept can later reorder these permissions and name them.
        this.presenter.users = list;
        ProfileRepository profileRepository = this.presenter.profileRepository;
        return new SingleCreate(new ListQuery(profileRepository, true, 3));
    }
}
