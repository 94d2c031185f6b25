/*
 * Callback interface notified when a progress dialog has been closed.
 */
package com.renvotec.app.ui.components.dialogs;

public interface CloseProgressDialogListener {
    void onProgressClosed();
}
