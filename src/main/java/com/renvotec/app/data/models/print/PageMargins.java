/*
 * Holds four page margins as immutable floats, converted from the int values passed to the
 * constructor.
 */
package com.renvotec.app.data.models.print;

public class PageMargins {

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public PageMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

}
