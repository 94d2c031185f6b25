/*
 * Contragent editor variant that applies the app's permission manager. It hides the cancel menu
 * item and disables the info fields when the user may not edit the contragent's type.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.Menu;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.utils.GuiUtils;

public class CloudContrasActivity extends ContrasActivity {

    @Override
    public final void addCancelMenuItem(Menu menu) {
        // The cancel item is left out when the user lacks the permission for the contragent type:
        // 1 for customers, 0 for suppliers.
        if ((contrasType == 1 && !CloudStockApp.getPermissionManager().permissions.canEditCustomer()) || (contrasType == 0 && !CloudStockApp.getPermissionManager().permissions.canEditSuppliers())) {
            return;
        }
        super.addCancelMenuItem(menu);
    }

    @Override
    public final void setItemData(Contragent contragent) {
        // The parent fills the views first, so any disabling applies to fields that already show
        // data.
        super.setItemData(contragent);

        // This branch tests the contragent's own type, whereas addCancelMenuItem tests
        // contrasType. A type other than 0 or 1 is never blocked.
        boolean isCloud = contragent.type == 1;
        boolean blockCloud = isCloud && !CloudStockApp.getPermissionManager().permissions.canEditCustomer();
        boolean blockLocal = contragent.type == 0 && !CloudStockApp.getPermissionManager().permissions.canEditSuppliers();
        if (blockCloud || blockLocal) {
            GuiUtils.disableViews(infoLayout);
        }
    }
}
