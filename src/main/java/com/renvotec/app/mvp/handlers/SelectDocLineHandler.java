/*
 * Holds a title, an untyped list of lines and two callbacks that are all public and null by
 * default. One callback receives this whole handler for selection, and the other receives an int
 * index for saving.
 */
package com.renvotec.app.mvp.handlers;

import java.util.List;

public class SelectDocLineHandler {

    public List lines;
    public String title;
    public SelectValueListener selectListener;
    public SaveValueListener saveListener;

    public class Builder {
    }

    public interface SelectValueListener {
        /**
         * Receives the handler itself, so an implementation can read lines and title from it.
         */
        void onSelect(SelectDocLineHandler selectorBuilder);
    }

    public interface SaveValueListener {
        void onSave(int index);
    }
}
