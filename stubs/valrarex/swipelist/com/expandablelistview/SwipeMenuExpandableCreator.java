// Stands in for the maker's swipe-menu list library (valrarex.swipelist): fills the swipe menu of
// a child row.
package valrarex.swipelist.com.expandablelistview;

import valrarex.swipelist.com.swipemenulistview.SwipeMenu;

public interface SwipeMenuExpandableCreator {
    void a(SwipeMenu menu);
}
