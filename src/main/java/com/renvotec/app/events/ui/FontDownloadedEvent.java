/*
 * Pairs a font name with an Exception; neither is null-checked, and the class does not extend
 * BaseEvent.
 */
package com.renvotec.app.events.ui;

public class FontDownloadedEvent {
    public final Exception error;
    public final String fontName;

    public FontDownloadedEvent(Exception error, String fontName) {
        this.error = error;
        this.fontName = fontName;
    }
}
