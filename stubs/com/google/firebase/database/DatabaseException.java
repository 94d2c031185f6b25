// Stands in for firebase-database: error of a database operation.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
