package com.renvotec.app.data.managers;

/**
 * Applies default settings after an app upgrade; the cloud app's subclass holds what it needs.
 */
public class DefaultSettingsManager {
}
