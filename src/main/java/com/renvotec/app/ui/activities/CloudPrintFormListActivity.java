/*
 * For users without full access, hides the print-form tab at index 1 once the parent has built the
 * tabs.
 */
package com.renvotec.app.ui.activities;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.renvotec.app.CloudStockApp;

public class CloudPrintFormListActivity extends PrintFormListActivity {

    @Override
    public final void initContent() {
        super.initContent();

        if (!CloudStockApp.getPermissionManager().hasFullAccess()) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            // getTabAt returns null when there are fewer than two tabs, and then nothing is
            // hidden.
            if (tab != null) {
                tab.view.setVisibility(View.GONE);
            }
        }
    }
}
