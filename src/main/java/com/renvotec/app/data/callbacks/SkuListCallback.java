package com.renvotec.app.data.callbacks;

import com.renvotec.app.data.billing.SkuItem;

import java.util.List;

/**
 * Receives the SKU list when loading succeeds; onError gets a message otherwise.
 */
public interface SkuListCallback {

    void callBackMethod(List<SkuItem> result);

    /** Callers that take a null or empty list as the failure need not handle this. */
    default void onError(String message) {
    }
}
