package com.renvotec.app.data.beans;

public enum PrintDevice {
    pdPdf, pdNetumPrinter;

    /**
     * The constant with this name, or pdPdf when the name is null or unknown.
     */
    public static PrintDevice getOrDefault(String name) {
        for (PrintDevice value : values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return pdPdf;
    }
}
