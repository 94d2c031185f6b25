// Stands in for the maker's swipe-menu list library (valrarex.swipelist): an ExpandableListView
// whose child rows show their menu buttons when swiped to the left (a swipe to the right hides
// them); a click on a button goes to the menu item listener.
package valrarex.swipelist.com.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class SwipeMenuExpandableListView extends ExpandableListView {
    public interface OnMenuItemClickListenerForExpandable {
        /**
         * Called with the row's group and child position and the button index. Returning true
         * keeps the menu open.
         */
        boolean b(int groupPosition, int childPosition, int index);
    }

    SwipeMenuExpandableCreator creator;
    OnMenuItemClickListenerForExpandable listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private SwipeMenuRow downRow;
    private boolean swiping;

    public SwipeMenuExpandableListView(Context context) {
        this(context, null);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuExpandableCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (adapter instanceof BaseSwipeMenuExpandableListAdapter) {
            ((BaseSwipeMenuExpandableListAdapter) adapter).listView = this;
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downRow = rowAt((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && downRow != null) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
                        swiping = true;
                        downRow.setMenuOpen(dx < 0);
                        // the list drops its press and scroll handling of this gesture
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SwipeMenuRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View view = getChildAt(position - getFirstVisiblePosition());
        return view instanceof SwipeMenuRow && ((SwipeMenuRow) view).hasMenu() ? (SwipeMenuRow) view : null;
    }
}
