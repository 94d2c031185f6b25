/*
 * Carries a mutable TovarImage reference, which stays null until it is assigned by the sender.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.events.BaseEvent;

public class TovarImageShareClickEvent extends BaseEvent {
    public TovarImage tovarImage;
}
