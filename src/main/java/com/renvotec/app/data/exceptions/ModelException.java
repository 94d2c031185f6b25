/*
 * Unchecked message-only exception; CloudLogWriter.logSaveError writes no log record when given
 * one.
 */
package com.renvotec.app.data.exceptions;

public class ModelException extends RuntimeException {
    public ModelException(String message) {
        super(message);
    }
}
