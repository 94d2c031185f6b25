/*
 * Callback that hands a single boolean result back to its caller.
 */
package com.renvotec.app.data.callbacks;

public interface BooleanResultCallback {
    void onBooleanResult(boolean result);
}
