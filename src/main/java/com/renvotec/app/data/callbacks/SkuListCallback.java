package com.renvotec.app.data.callbacks;

import com.renvotec.app.data.billing.SkuItem;

import java.util.List;

/**
 * Receives the SKU list when loading succeeds; onError gets a message otherwise.
 */
public interface SkuListCallback {

    void callBackMethod(List<SkuItem> result);

    void onError(String message);
}
