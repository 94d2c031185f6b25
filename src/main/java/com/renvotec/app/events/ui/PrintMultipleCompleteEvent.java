/*
 * Fixes an untyped file list and a Throwable at construction. The references are final, but the
 * list is stored as passed rather than copied, so it can still change through the caller's
 * reference.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

import java.util.List;

public class PrintMultipleCompleteEvent extends BaseEvent {

    public final List files;
    public final Throwable error;

    public PrintMultipleCompleteEvent(List files, Throwable error) {
        this.files = files;
        this.error = error;
    }
}
