// Stands in for the maker's file dialog library (com.valrarex.filedialog): a breadcrumb path shown
// as a row of text views in a toolbar, one per item, with separators between them. The view tag of
// a crumb is its item id ("-1" for the root); a click on a crumb drops the crumbs after it and
// reports its id to the listener.
package com.valrarex.filedialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BreadCrumbs {
    /** The crumb and separator views in the toolbar, each with its crumb name (null for separators). */
    public HashMap<View, String> a;
    /** Toolbar that holds the crumbs. */
    public Toolbar b;
    /** Scroll view the toolbar is shown in, while attached. */
    public HorizontalScrollView c;
    public Context d;
    /** Listener for crumb clicks, while attached. */
    public SelectItemListener e;
    /** Layout of each crumb view. */
    public LinearLayout.LayoutParams f;

    public interface SelectItemListener {
        /** Called with the id of the selected crumb. */
        void a(String id);

        /** Tells whether a click on the crumb with this id selects it. */
        boolean b(String id);
    }

    /** Removes all crumbs. */
    public void c() {
        for (View view : a.keySet()) {
            b.removeView(view);
        }
        a.clear();
    }

    /** The crumbs as item id to name, in path order. */
    public HashMap<Integer, String> d() {
        LinkedHashMap<Integer, String> items = new LinkedHashMap<>();
        for (int i = 0; i < b.getChildCount(); i++) {
            View view = b.getChildAt(i);
            if (a.containsKey(view) && view.getTag() != null) {
                items.put(Integer.parseInt((String) view.getTag()), a.get(view));
            }
        }
        return items;
    }

    /** The last crumb or separator view, or null when there is none. */
    public View e() {
        for (int i = b.getChildCount() - 1; i >= 0; i--) {
            View view = b.getChildAt(i);
            if (a.containsKey(view)) {
                return view;
            }
        }
        return null;
    }

    /** Adds crumbs from item id to name, in the map's order; id -1 is the root. */
    public void f(HashMap<Integer, String> items) {
        if (items == null) {
            return;
        }
        for (Map.Entry<Integer, String> item : items.entrySet()) {
            if (item.getKey() == -1) {
                addRootCrumb("-1");
            } else {
                addCrumb(item.getValue(), String.valueOf(item.getKey()));
            }
        }
    }

    public void setItems(HashMap<Integer, String> items) {
        f(items);
    }

    /** Shows or hides the crumbs. */
    public void g(boolean visible) {
        b.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void addRootCrumb(String id) {
        addView(createView("\u2302", id), null);
    }

    public void addCrumb(String name, String id) {
        if (e() != null) {
            addView(createView("\u203A", null), null);
        }
        addView(createView(name, id), name);
    }

    private TextView createView(String text, String id) {
        TextView view = new TextView(d);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        if (id != null) {
            view.setTag(id);
            view.setOnClickListener(this::onCrumbClick);
        }
        return view;
    }

    private void addView(View view, String name) {
        b.addView(view, new LinearLayout.LayoutParams(f));
        a.put(view, name);
        HorizontalScrollView scrollView = c;
        if (scrollView != null) {
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_RIGHT));
        }
    }

    private void onCrumbClick(View view) {
        String id = (String) view.getTag();
        if (e == null || !e.b(id)) {
            return;
        }
        if ("-1".equals(id)) {
            c();
        } else {
            for (int i = b.getChildCount() - 1; i >= 0 && b.getChildAt(i) != view; i--) {
                View after = b.getChildAt(i);
                if (a.containsKey(after)) {
                    a.remove(after);
                    b.removeView(after);
                }
            }
        }
        e.a(id);
    }
}
