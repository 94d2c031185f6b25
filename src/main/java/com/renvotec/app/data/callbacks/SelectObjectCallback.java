/*
 * Generic callback that receives the selected item of type T.
 */
package com.renvotec.app.data.callbacks;

public interface SelectObjectCallback<T> {
    void onSelected(T item);
}
