/*
 * Orders columns by ascending width using the difference of the two widths, so 30 against 50 gives
 * -20.
 */
package com.renvotec.app.data.sort;

import com.renvotec.app.data.beans.GalleryImageWriteColumn;

import java.util.Comparator;

public class GalleryImageWriteColumnsComparator implements Comparator<GalleryImageWriteColumn> {

    @Override
    public int compare(GalleryImageWriteColumn col1,
                       GalleryImageWriteColumn col2) {
        return col1.width - col2.width;
    }
}
