/*
 * Listener with onSuccess for a Serializable-bounded result and onFailure for an exception.
 */
package com.renvotec.app.data.callbacks;

import java.io.Serializable;

public interface OnSuccessListener <T extends Serializable>{
    void onSuccess(T result);
    void onFailure(Exception e);
}
