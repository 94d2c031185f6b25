/*
 * Callback that takes a String value; its type parameter T appears in no method.
 */
package com.renvotec.app.mvp;

public interface ActionHandler<T> {
    void handleAction(String value);
}
