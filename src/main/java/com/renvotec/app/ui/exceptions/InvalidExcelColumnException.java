/*
 * Declares a checked exception that carries only a message and no cause.
 */
package com.renvotec.app.ui.exceptions;

public class InvalidExcelColumnException extends Exception {
    public InvalidExcelColumnException(String message) {
        super(message);
    }
}
