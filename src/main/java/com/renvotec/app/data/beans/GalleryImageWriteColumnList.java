package com.renvotec.app.data.beans;

import java.util.ArrayList;

/**
 * Wraps a list of gallery image columns; the field stays null until assigned.
 */
public class GalleryImageWriteColumnList {
    public ArrayList<GalleryImageWriteColumn> columns;

}
