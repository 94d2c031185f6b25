/*
 * Callback that hands a single String result back to its caller.
 */
package com.renvotec.app.data.callbacks;

public interface StringResultCallback {
    void onStringResult(String result);
}
