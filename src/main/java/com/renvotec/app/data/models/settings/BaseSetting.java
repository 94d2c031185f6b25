/*
 * Contract for a setting that exposes a string key and an untyped value.
 */
package com.renvotec.app.data.models.settings;

public interface BaseSetting {
    String getKey();
    Object getValue();
}
