package com.renvotec.app.data.beans;

public enum PrintOrientation {
    poPortrait,
    poAlbum;

    /**
     * The constant with this name, or poPortrait when the name is null or unknown.
     */
    public static PrintOrientation getOrDefault(String name) {
        for (PrintOrientation value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return poPortrait;
    }
}
