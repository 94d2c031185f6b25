// Stands in for the maker's swipe-menu list library (valrarex.swipelist): the buttons a list row
// shows when swiped.
package valrarex.swipelist.com.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    /** The menu's buttons, in order. */
    public final List<SwipeMenuItem> b = new ArrayList<>();
}
