/*
 * Carries a mutable TovarImage, and unlike its sibling events it does not extend BaseEvent.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.data.models.TovarImage;

public class TovarImagesViewClickEvent {
    public TovarImage tovarImage;
}
