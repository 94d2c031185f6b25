/*
 * Declares the callbacks added on top of BaseView: a title, addUser, store accesses loaded from a
 * List, a Permission to show or confirm, profiles for a given position, store-access save or
 * cancel with a checked flag, and a close request, cancel or save.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.PermissionAccess;

import java.util.List;

public interface CloudUserView extends BaseView {
    void setViewTitle(String title);

    void addUser();

    void onPermissionsLoaded(List<PermissionAccess> accessArray);

    void onPermissionSaved();

    void showAdminAddQuestion(Permission selectedPermission);

    void requestClose();

    void cancelClose();

    void setData(Permission permission);

    void saveClose(String login, boolean needReload);

    void setProfiles(int position, List profiles);

    void cancelStoreAccess(PermissionAccess access, boolean isChecked);

    void saveStoreAccess(PermissionAccess access, boolean isChecked);

    void hideProfiles();
}
