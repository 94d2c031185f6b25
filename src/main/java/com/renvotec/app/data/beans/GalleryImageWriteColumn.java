package com.renvotec.app.data.beans;

/**
 * Mutable pair of a column index and a width, both zero until set.
 */
public class GalleryImageWriteColumn {
    public int columnIndex;

    public int width;
}
