// Stands in for FloatingSearchView (com.arlib.floatingsearchview 2.1.1, whose jar needs the old support library): a search
// bar with a query field, a clear button and the action items of the menu named by the layout's floatingSearch_menu.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class FloatingSearchView extends LinearLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnClearSearchActionListener {
        void onClearSearchClicked();
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    private final EditText input;
    private final ImageButton clearButton;
    private OnQueryChangeListener queryListener;
    private OnClearSearchActionListener clearListener;
    private OnMenuItemClickListener menuItemListener;
    private String oldQuery = "";
    private boolean focused;

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        addView(searchIcon);
        input = new EditText(context);
        // The library's query field has the id search_bar_text, which callers look up.
        input.setId(com.renvotec.app.R.id.search_bar_text);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setBackgroundColor(Color.TRANSPARENT);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setBackgroundColor(Color.TRANSPARENT);
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> {
            input.setText("");
            if (clearListener != null) {
                clearListener.onClearSearchClicked();
            }
        });
        addView(clearButton);

        // Only floatingSearch_menu and floatingSearch_searchHint are read, matched by raw
        // attribute name. The library's other attributes, such as its left action mode or
        // suggestion settings, change nothing here.
        int menuId = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("floatingSearch_menu".equals(name)) {
                    menuId = attrs.getAttributeResourceValue(i, 0);
                } else if ("floatingSearch_searchHint".equals(name)) {
                    int hintId = attrs.getAttributeResourceValue(i, 0);
                    input.setHint(hintId != 0 ? context.getString(hintId) : attrs.getAttributeValue(i));
                }
            }
        }
        if (menuId != 0) {
            addMenuItems(menuId);
        }

        input.setOnFocusChangeListener((v, hasFocus) -> focused = hasFocus);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                clearButton.setVisibility(query.isEmpty() ? GONE : VISIBLE);
                // Like the original, only changes made while the bar has the focus are reported.
                if (focused && queryListener != null && !query.equals(oldQuery)) {
                    queryListener.onSearchTextChanged(oldQuery, query);
                }
                oldQuery = query;
            }
        });
    }

    /** One button per visible menu item, with the item's id, so callers can find it. */
    private void addMenuItems(int menuId) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new android.view.MenuInflater(getContext()).inflate(menuId, menu);
        // Every visible item becomes a button in the bar, whatever its showAsAction. The library
        // shows as actions only the items that fit and puts the rest in an overflow menu.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            View action;
            if (item.getIcon() != null) {
                ImageButton button = new ImageButton(getContext());
                button.setImageDrawable(item.getIcon());
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setContentDescription(item.getTitle());
                action = button;
            } else {
                Button button = new Button(getContext());
                button.setText(item.getTitle());
                action = button;
            }
            action.setId(item.getItemId());
            action.setOnClickListener(v -> {
                if (menuItemListener != null) {
                    menuItemListener.onActionMenuItemSelected(item);
                }
            });
            addView(action);
        }
    }

    public void setSearchHint(String hint) {
        input.setHint(hint);
    }

    /** Sets the query; like a typed one it is reported only while the bar has the focus. */
    public void setSearchText(CharSequence text) {
        input.setText(text);
        input.setSelection(input.length());
    }

    public String getQuery() {
        return input.getText().toString();
    }

    public void clearQuery() {
        input.setText("");
    }

    /** Whether the query field can take the focus (and so be typed into). */
    public void setSearchFocusable(boolean focusable) {
        input.setFocusable(focusable);
        input.setFocusableInTouchMode(focusable);
    }

    /** Gives the query field the focus and the keyboard, or takes them away; true if that changed anything. */
    public boolean setSearchFocused(boolean focus) {
        boolean changed = focus != focused;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus) {
            input.requestFocus();
            focused = input.isFocusable();
            if (focused && imm != null) {
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            input.clearFocus();
            focused = false;
            if (imm != null) {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
        return changed;
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryListener = listener;
    }

    public void setOnClearSearchActionListener(OnClearSearchActionListener listener) {
        clearListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemListener = listener;
    }

    /** Whether the query field holds the focus. */
    public boolean isSearchBarFocused() {
        return focused;
    }
}
