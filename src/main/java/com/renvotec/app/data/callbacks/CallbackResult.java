/*
 * Generic callback: onResult takes a typed value, onFailure takes an exception.
 */
package com.renvotec.app.data.callbacks;

public interface CallbackResult<T> {

    void onResult(T object);
    void onFailure(Exception e);
}
