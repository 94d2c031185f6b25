/*
 * Event with one public raw-typed List of settings, set after construction.
 */
package com.renvotec.app.events;

import java.util.List;

public class SettingsChangeEvent extends BaseEvent {
    public List settings;
}
