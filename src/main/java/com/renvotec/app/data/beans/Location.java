package com.renvotec.app.data.beans;

/**
 * A place suggested for an address field.
 */
public class Location {
    public String description;

    @Override
    public String toString() {
        return description;
    }
}
