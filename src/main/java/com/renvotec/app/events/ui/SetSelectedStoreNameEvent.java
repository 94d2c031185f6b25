/*
 * Carries a mutable store name string, which stays null until the sender assigns it.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class SetSelectedStoreNameEvent extends BaseEvent {
    public String storeName;
}
