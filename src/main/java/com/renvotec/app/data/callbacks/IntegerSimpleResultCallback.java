/*
 * Callback that receives one primitive int result.
 */
package com.renvotec.app.data.callbacks;

public interface IntegerSimpleResultCallback {

    void onIntegerResult(int result);
}
