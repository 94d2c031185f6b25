package com.renvotec.app.data.beans;

/**
 * One row of a menu list (drawer or settings): its id, title and icon; a separator row has no
 * title.
 */
public class MenuItem {
    public int id;
    public String title;
    public int iconResId;
    public boolean isSelected;
    public boolean isSeparator;
}
