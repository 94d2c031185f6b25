/*
 * Event carrying the StoresView to edit; the constructor argument is returned unchanged by
 * getStoresView.
 */
package com.renvotec.app.events;

import com.renvotec.app.data.models.StoresView;

public class EditDbEvent extends BaseEvent{

    private StoresView storesView;

    public EditDbEvent(StoresView dataBase) {
        storesView = dataBase;
    }

    public StoresView getStoresView() {
        return storesView;
    }
}
