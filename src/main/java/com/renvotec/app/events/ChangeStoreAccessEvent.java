/*
 * Event with public, mutable enabled flag and PermissionAccess fields, filled in after creation.
 */
package com.renvotec.app.events;

import com.renvotec.app.data.models.firebase.PermissionAccess;

public class ChangeStoreAccessEvent extends BaseEvent {
    public boolean enabled;
    public PermissionAccess permissionAccess;
}
