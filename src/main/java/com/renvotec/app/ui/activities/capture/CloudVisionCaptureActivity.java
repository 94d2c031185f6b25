/*
 * Restricts the inherited capture screen by permissions. The quantity/price dialog gets its price
 * flag only when prices are enabled and the user may view the price that fits the document type.
 * Adding a product proceeds only with product-edit permission. Both methods are final, so these
 * checks cannot be overridden below this class.
 */
package com.renvotec.app.ui.activities.capture;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.mvp.presenters.CaptureCallbacks;
import com.renvotec.app.utils.DialogUtils;

import java.util.ArrayList;

public class CloudVisionCaptureActivity extends VisionCaptureActivity {
    @Override
    public final void setQuantity(DocType docType, ArrayList fields, String entityName, String barcode, double price, double defaultPrice, CaptureCallbacks captureCallbacks) {
        // If prices are switched off, both flags are false whatever the permissions, so no
        // document type gets a true flag.
        boolean addPackToChecked = CloudStockApp.getPermissionManager().permissions.canViewOutPrice() && StockApp.getPrefsManager().pricesEnabled.getValue();
        boolean innerDocChecked = CloudStockApp.getPermissionManager().permissions.canViewInPrice() && StockApp.getPrefsManager().pricesEnabled.getValue();

        // Any type other than dtOuterDoc uses the inner-document permission; both branches also
        // require prices to be turned on.
        boolean capturePermissionEnabled = docType == DocType.dtOuterDoc ? addPackToChecked : innerDocChecked;

        DialogUtils.showQuantityPriceDialog(this, docType,
                fields, entityName, barcode, price, defaultPrice,
                capturePermissionEnabled, captureCallbacks, new com.google.firebase.sessions.MixedCallbackDispatcher(this, 12));
    }

    @Override
    public final void addTovar(int docId, int tovarId, String barcode) {
        // The early return skips the base method entirely, so no editor activity is launched and
        // no result comes back.
        if (!CloudStockApp.getPermissionManager().permissions.canEditTovar()) {
            return;
        }
        super.addTovar(docId, tovarId, barcode);
    }
}
