/*
 * Filters the base menu by the cloud user's rights: each override adds the base item only when its
 * permission check passes at the moment the menu is built, so a later permission change needs a
 * rebuild. Code 10 needs full access and code 19 needs a live connection.
 */
package com.renvotec.app.ui.adapters;

import android.util.Log;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.managers.ConnectionManager;

public class CloudMenuAdapter extends MenuAdapter {

	@Override
	public final void addItemWithCode2() {
		if (CloudStockApp.getPermissionManager().permissions.canViewCustomer()) {
			super.addItemWithCode2();
		}
	}

	@Override
	public final void addItemWithCode12() {
		if (CloudStockApp.getPermissionManager().permissions.canViewExpenses()) {
			super.addItemWithCode12();
		}
	}

	@Override
	public final void addItemWithCode4() {
		if (CloudStockApp.getPermissionManager().permissions.canViewReport()) {
			super.addItemWithCode4();
		}
	}

	@Override
	public final void addItemWithCode10() {
		// Only full access adds this item; no single permission is enough.
		if (CloudStockApp.getPermissionManager().hasFullAccess()) {
			super.addItemWithCode10();
		}
	}

	@Override
	public final void addItemWithCode19() {
		// Connection is checked once, during building, and is not re-checked when it changes.
		if (ConnectionManager.isConnected()) {
			super.addItemWithCode19();
		}
	}

	@Override
	public final void addItemWithCode1() {
		// The supplier permission is logged before the check, so the log shows why the item did or
		// did not appear.
		Log.d("get_permissions", "add supplier menu = " + CloudStockApp.getPermissionManager().permissions.canViewSuppliers());
		if (CloudStockApp.getPermissionManager().permissions.canViewSuppliers()) {
			super.addItemWithCode1();
		}
	}
}
