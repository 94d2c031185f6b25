/*
 * Declares a checked exception that carries only a message and no cause.
 */
package com.renvotec.app.ui.exceptions;

public class DialogCancelException extends Exception {
    public DialogCancelException(String message) {
        super(message);
    }


}
