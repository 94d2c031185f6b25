// Stands in for the maker's swipe-menu list library (valrarex.swipelist): one button of a swipe
// menu.
package valrarex.swipelist.com.swipemenulistview;

import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    /** Icon of the button. */
    public Drawable b;
    /** Width of the button in pixels. */
    public int d;
}
