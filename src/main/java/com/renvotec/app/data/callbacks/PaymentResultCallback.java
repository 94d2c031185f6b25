/*
 * Callback that hands back a single DocumentPayment item.
 */
package com.renvotec.app.data.callbacks;

import com.renvotec.app.data.models.DocumentPayment;

public interface PaymentResultCallback {
    void onPayment(DocumentPayment item);
}
