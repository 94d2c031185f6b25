/*
 * Pairs a store's id and name with the permission under which the current user sees it, and
 * renders that permission as a label.
 */
package com.renvotec.app.data.models;

import android.text.TextUtils;

import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Stores;

public class StoresView extends Stores {

	public StoresView(Stores stores, Permission permission) {
		super();
		this.id = stores.getId();
		this.storeName = stores.getStoreName();
		this.permission = permission;
	}

	public Permission permission;

	@Override
	public final String toString() {
		String format;
		// An owned store shows the user's own email. A shared store shows the sender's email in
		// angle brackets, or nothing when there is none.
		if (permission.getOwnerId().equals(CloudAuthManager.getUserId())) {
			format = CloudAuthManager.getUserEmail();
		} else if (!TextUtils.isEmpty(permission.getSenderEmail())) {
			format = " <" + permission.getSenderEmail() + ">";
		} else {
			format = "";
		}

		return format;
	}
}
