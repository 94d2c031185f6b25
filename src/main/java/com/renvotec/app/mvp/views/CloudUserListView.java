/*
 * Declares list setup, permission loading, opening a user by id, a subscribe dialog and an
 * empty-layout flag.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.firebase.Permission;

import java.util.List;

public interface CloudUserListView extends BaseView {
    void initListView();

    void onPermissionsLoaded(List<Permission> permissionList);

    void openUser(String userId);

    void showSubscribeDialog();

    void setEmptyLayout(boolean isEmpty);
}
