// Stands in for the maker's swipe-menu list library (valrarex.swipelist): a row view built by an
// adapter, and whether it is the recycled view the adapter was given.
package valrarex.swipelist.com.swipemenulistview;

import android.view.View;

public class ContentViewWrapper {
    public final View view;
    public final boolean reusable;

    public ContentViewWrapper(View view, boolean reusable) {
        this.view = view;
        this.reusable = reusable;
    }
}
