/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.renvotec.app.data.exceptions;

public class DowngradeException extends RuntimeException {
    public DowngradeException(String message) {
        super(message);
    }
}
