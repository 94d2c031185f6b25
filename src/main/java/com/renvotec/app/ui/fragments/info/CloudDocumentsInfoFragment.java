/*
 * Extends the documents info screen so the summary container is also hidden when the permission
 * manager denies viewing in-prices.
 */
package com.renvotec.app.ui.fragments.info;

import android.view.View;

import com.renvotec.app.CloudStockApp;

public class CloudDocumentsInfoFragment extends DocumentsInfoFragment {

	@Override
	public final void updateContainerVisibility() {
		super.updateContainerVisibility();

		if (!CloudStockApp.getPermissionManager().permissions.canViewInPrice()) {
			containerLayout.setVisibility(View.GONE);
		}
	}

}
