package com.renvotec.app.data.beans;

/**
 * A help topic: the page it opens, its title and icon.
 */
public class HelpItem {
    public final String id;
    public final String title;
    public final int imageResId;

    public HelpItem(String id, String title, int imageResId) {
        this.id = id;
        this.title = title;
        this.imageResId = imageResId;
    }
}
