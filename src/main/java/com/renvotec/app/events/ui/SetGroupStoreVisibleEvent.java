/*
 * Carries a mutable GroupStore reference, which stays null until the sender assigns it.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.events.BaseEvent;

public class SetGroupStoreVisibleEvent extends BaseEvent {
    public GroupStore groupStore;
}
