/*
 * Error kinds: saving an object, executing a transaction, saving a transaction.
 */
package com.renvotec.app.data.models.firebase;

public enum LogType {
    saveObjectError,
    executeTransactionError,
    saveTransactionError
}
