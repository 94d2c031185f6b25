/*
 * Groups a nested Builder type with two listener interface types.
 */
package com.renvotec.app.mvp.handlers;

public class ConfirmActionHandler {

    public class Builder {

    }
    public interface ExecActionListener {

    }

    public interface ConfirmActionListener {

    }
}
