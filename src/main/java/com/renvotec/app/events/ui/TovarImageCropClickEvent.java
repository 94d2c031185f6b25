/*
 * Carries a mutable TovarImage reference, which stays null until the sender assigns it.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.events.BaseEvent;

public class TovarImageCropClickEvent extends BaseEvent {
    public TovarImage tovarImage;
}
