package com.renvotec.app.data.beans;

public enum PrintTextAlignment {
    taLeft,
    taCenter,
    taRight;

    /**
     * The constant with this name, or taCenter when the name is null or unknown.
     */
    public static PrintTextAlignment getOrDefault(String name) {
        for (PrintTextAlignment value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return taCenter;
    }
}
