/*
 * Abstract Runnable whose only addition is a public, mutable cancelled flag, which starts false.
 */
package com.renvotec.app.data.beans;

abstract public class CustomRunnable implements Runnable {
    public boolean cancelled;
}
