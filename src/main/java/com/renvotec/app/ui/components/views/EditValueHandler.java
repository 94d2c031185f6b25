/*
 * Holds one listener that receives an edited string along with its resource id.
 */
package com.renvotec.app.ui.components.views;

public class EditValueHandler {
    public OnEditListener listener;

    public interface OnEditListener {
        void onValueEdited(int resourceId, String value);
    }
}
