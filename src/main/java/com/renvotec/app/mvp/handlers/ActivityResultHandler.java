/*
 * Holds a public execute callback field, which stays null until a caller assigns it.
 */
package com.renvotec.app.mvp.handlers;

public class ActivityResultHandler {
    public class Builder {
    }
    public interface ExecActionListener {
        void execute();
    }

    public ExecActionListener execListener;

}
