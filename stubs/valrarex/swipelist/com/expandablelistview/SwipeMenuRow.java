// Part of the stand-in for the maker's swipe-menu list library (valrarex.swipelist): a child row
// holding the adapter's view and, hidden until the row is swiped, its menu buttons.
package valrarex.swipelist.com.expandablelistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import valrarex.swipelist.com.swipemenulistview.SwipeMenu;
import valrarex.swipelist.com.swipemenulistview.SwipeMenuItem;

class SwipeMenuRow extends LinearLayout {
    View content;
    int groupPosition;
    int childPosition;
    boolean swipable;
    private final LinearLayout menuView;
    private boolean menuBuilt;

    SwipeMenuRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        menuView = new LinearLayout(context);
        menuView.setVisibility(GONE);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setContent(View view) {
        if (content == view) {
            return;
        }
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, 0, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Builds the menu buttons once, through the list's creator. */
    void buildMenu(SwipeMenuExpandableListView listView) {
        if (menuBuilt || listView.creator == null) {
            return;
        }
        menuBuilt = true;
        SwipeMenu menu = new SwipeMenu();
        listView.creator.a(menu);
        for (int i = 0; i < menu.b.size(); i++) {
            SwipeMenuItem item = menu.b.get(i);
            ImageView button = new ImageView(getContext());
            button.setImageDrawable(item.b);
            button.setScaleType(ImageView.ScaleType.CENTER);
            int index = i;
            button.setOnClickListener(v -> {
                boolean keepOpen = listView.listener != null && listView.listener.b(groupPosition, childPosition, index);
                if (!keepOpen) {
                    setMenuOpen(false);
                }
            });
            menuView.addView(button, new LayoutParams(item.d, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    boolean hasMenu() {
        return swipable && menuView.getChildCount() > 0;
    }

    void setMenuOpen(boolean open) {
        menuView.setVisibility(open && hasMenu() ? VISIBLE : GONE);
    }
}
