/*
 * Names each thread TransactionListener and marks it as a daemon, so these threads alone do not
 * keep the JVM running.
 */
package com.renvotec.app.data.managers;

import java.util.concurrent.ThreadFactory;

public final class TransactionListenerThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "TransactionListener");
        thread.setDaemon(true);
        return thread;
    }
}
