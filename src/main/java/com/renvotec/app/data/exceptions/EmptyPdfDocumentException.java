/*
 * Unchecked exception that takes only a message and needs no throws clause where it is thrown.
 */
package com.renvotec.app.data.exceptions;

public class EmptyPdfDocumentException extends RuntimeException{
    public EmptyPdfDocumentException(String message) {
        super(message);
    }
}
