/*
 * Carries an image path string instead of a TovarImage; it stays null until assigned.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class TovarImageViewClickEvent extends BaseEvent {
    public String imagePath;
}
