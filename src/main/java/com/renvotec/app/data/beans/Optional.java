package com.renvotec.app.data.beans;

/**
 * Holds a value that may be null, so a Single can emit "nothing found".
 */
public class Optional<T> {
    public final T value;

    public Optional(T value) {
        this.value = value;
    }
}
