package com.renvotec.app.ui.activities.editors;

import android.view.Menu;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.utils.GuiUtils;

public class CloudContrasActivity extends ContrasActivity {

    @Override
    public final void addCancelMenuItem(Menu menu) {
        // The cancel item is left out when the user lacks the permission for the contragent type:
        // 1 for cloud, 0 for local.
        if ((contrasType == 1 && !CloudStockApp.getPermissionManager().permissionChecker.hasCloudContragents()) || (contrasType == 0 && !CloudStockApp.getPermissionManager().permissionChecker.hasLocalContragents())) {
            return;
        }
        super.addCancelMenuItem(menu);
    }

    @Override
    public final void setItemData(Contragent contragent) {
        super.setItemData(contragent);

        boolean isCloud = contragent.contrasType == 1;
        boolean blockCloud = isCloud && !CloudStockApp.getPermissionManager().permissionChecker.hasCloudContragents();
        boolean blockLocal = contragent.contrasType == 0 && !CloudStockApp.getPermissionManager().permissionChecker.hasLocalContragents();
        // The info layout is disabled under the same permission rule, checked against the loaded
        // contragent's own type.
        if (blockCloud || blockLocal) {
            GuiUtils.disableView(infoLayout);
        }
    }
}
