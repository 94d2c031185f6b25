/*
 * Event holding a path string and an integer result code, both final and set by the constructor.
 */
package com.renvotec.app.events;

public class BackupCompleteEvent extends BaseEvent {
    public final String path;
    public final int resultCode;
    public BackupCompleteEvent(String path, int resultCode) {
        super();
        this.path = path;
        this.resultCode = resultCode;
    }
}
