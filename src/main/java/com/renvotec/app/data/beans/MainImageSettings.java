package com.renvotec.app.data.beans;

import com.renvotec.app.ui.components.views.ItemImageView;

/**
 * Mutable settings for a main image: whether it can be edited, the edit listener and the image
 * path.
 */
public class MainImageSettings {
    public boolean editable;
    public ItemImageView.OnImageEditListener editListener;
    public String imagePath;
}
