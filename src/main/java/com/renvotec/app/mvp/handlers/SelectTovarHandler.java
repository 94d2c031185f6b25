/*
 * Holds a title, an untyped line list and two public callbacks: one takes this handler for
 * selection, the other an int index on save. Callers set the fields directly, then trigger saving
 * through onSaveValue.
 */
package com.renvotec.app.mvp.handlers;

import java.util.List;

public class SelectTovarHandler {

    public List lines;
    public String title;
    public SelectValueListener selectListener;
    public SaveValueListener saveListener;

    public class Builder {
    }

    /**
     * Forwards the index to saveListener and does nothing when none is set. The index is not
     * checked against lines, so any int passes through, for example -1.
     */
    public final void onSaveValue(int index){
        if (saveListener != null) {
            saveListener.onSave(index);
        }
    }

    public interface SelectValueListener {
        void onSelect(SelectTovarHandler selectorBuilder);
    }

    public interface SaveValueListener {
        void onSave(int index);
    }
}
