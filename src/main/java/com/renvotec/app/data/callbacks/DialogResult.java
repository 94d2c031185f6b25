/*
 * Generic callback whose single method receives a dialog's outcome as an Integer.
 */
package com.renvotec.app.data.callbacks;

public interface DialogResult<T> {
    void onDialogResult(Integer Yes);
}
