/*
 * Holds one log entry in a bean shape: the message, a LogType and the Transaction it concerns.
 */
package com.renvotec.app.data.models.firebase;

/**
 * An error log entry written to the cloud: what failed, its kind and the transaction involved.
 */
public class LogObject {
    private String message;
    private LogType logType;
    private Transaction transaction;

    public LogObject() {
    }

    /**
     * Builds a filled entry in one call instead of three setters. None of the arguments is
     * checked, so any of them may be null.
     */
    public static LogObject getLog(String message, LogType logType, Transaction transaction) {
        LogObject log = new LogObject();
        log.message = message;
        log.logType = logType;
        log.transaction = transaction;
        return log;
    }

    public String getMessage() {
        return message;
    }

    public LogType getLogType() {
        return logType;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLogType(LogType logType) {
        this.logType = logType;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }
}
