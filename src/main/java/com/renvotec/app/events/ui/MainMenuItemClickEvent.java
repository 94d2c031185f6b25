package com.renvotec.app.events.ui;

import com.renvotec.app.data.beans.CardMenuItem;
import com.renvotec.app.events.BaseEvent;

/**
 * A card of the main menu was clicked.
 */
public class MainMenuItemClickEvent extends BaseEvent {
    public final CardMenuItem item;

    public MainMenuItemClickEvent(CardMenuItem item) {
        this.item = item;
    }
}
