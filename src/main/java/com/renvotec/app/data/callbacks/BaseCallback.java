/*
 * Callback signalling that some work has finished, with no result value.
 */
package com.renvotec.app.data.callbacks;

public interface BaseCallback {
    void onComplete();
}
