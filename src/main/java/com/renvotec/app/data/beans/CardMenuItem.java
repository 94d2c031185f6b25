package com.renvotec.app.data.beans;

/**
 * A card button of the main menu: its menu id (-99 for a separator), caption and image.
 */
public class CardMenuItem {
    public final int id;
    public String caption;
    public final int imageResId;

    public CardMenuItem(int id, String caption, int imageResId) {
        this.id = id;
        this.caption = caption;
        this.imageResId = imageResId;
    }
}
