/*
 * Groups three empty listener interfaces under a long setting type and holds no state.
 */
package com.renvotec.app.data.models.settings;

public class LongSetting {
    public interface GetKeyListener {
    }

    public interface GetListener {
    }

    public interface SetListener {
    }
}
