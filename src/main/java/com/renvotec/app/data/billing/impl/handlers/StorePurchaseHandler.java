/*
 * After the base offline check, shows a stores failure toast, but only when the stored result is
 * negative, the offline check period has expired and showErrors is true.
 */
package com.renvotec.app.data.billing.impl.handlers;

import com.renvotec.app.R;
import com.renvotec.app.data.billing.PurchaseHandler;
import com.renvotec.app.utils.GuiUtils;

public class StorePurchaseHandler extends PurchaseHandler{
    @Override
    protected void checkPurchaseOffline(boolean showErrors) {
        super.checkPurchaseOffline(showErrors);
        if (!isLastCheckResult() && isOfflineCheckPeriodExpired() && showErrors) {
            GuiUtils.showToastResource(R.string.message_check_stores_purchased_failed, 1);
        }
    }
}
