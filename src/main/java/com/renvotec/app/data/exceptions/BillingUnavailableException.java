/*
 * Unchecked exception that carries only a caller-supplied message.
 */
package com.renvotec.app.data.exceptions;

public class BillingUnavailableException extends RuntimeException {

    public BillingUnavailableException(String message) {
        super(message);
    }
}
