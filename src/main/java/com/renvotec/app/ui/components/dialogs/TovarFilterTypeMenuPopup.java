/*
 * Popup menu offering fixed filter types, one filter entry per custom column, and two checkboxes
 * bound to preferences. The constructor builds every view and gives each a small listener holding
 * this popup plus an index or a column. onFilterTypeSelected forwards a chosen type to Callback
 * and closes the popup.
 */
package com.renvotec.app.ui.components.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.listeners.ClickDispatcher;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class TovarFilterTypeMenuPopup {

    public final PopupWindow popupWindow;
    public final LinearLayout contentView;
    public final Callback callback;

    public TovarFilterTypeMenuPopup(Context context, ArrayList<TovarCustomColumn> columns, Callback callback) {
        int width = ConvertUtils.scaleToDensity(200);
        this.callback = callback;
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_tovar_filter_type, null);
        // The popup has a fixed width and wraps its height. Focusable true makes it take focus, so
        // outside touches and back presses dismiss it.
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // setElevation takes pixels, so 4 is not scaled for screen density.
        popupWindow.setElevation(4);

        // one "filter by" menu item per custom column, inserted before the last child of the holder
        for (TovarCustomColumn customColumn : columns) {
            // The holder is found again for each column; an empty list adds no items.
            LinearLayout layout = contentView.findViewById(R.id.tovar_filter_customcolumns_holder);
            String columnName = customColumn.columnName;
            TextView columnFilterTextView = new TextView(context, null, 0, R.style.MenuTextView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin_bigger));
            columnFilterTextView.setLayoutParams(layoutParams);
            columnFilterTextView.setText(String.format(ResUtils.getString(R.string.title_filter_by), columnName));
            // Inserting at getChildCount() - 1 keeps the holder's last child at the end. With
            // children A and B and three columns, the result is A, C1, C2, C3, B. An empty holder
            // gives index -1, which appends.
            layout.addView(columnFilterTextView, layout.getChildCount() - 1);
            // Each item's listener carries its own column.
            columnFilterTextView.setOnClickListener(new ClickDispatcher(20, this, customColumn));
        }

        // Indices 0 to 4 tell apart the five fixed filter items for TovarFilterTypeClickListener.
        contentView.findViewById(R.id.tovar_filter_min_qty).setOnClickListener(new TovarFilterTypeClickListener(this, 0));
        contentView.findViewById(R.id.tovar_filter_buy).setOnClickListener(new TovarFilterTypeClickListener(this, 1));
        contentView.findViewById(R.id.tovar_filter_sell).setOnClickListener(new TovarFilterTypeClickListener(this, 2));
        contentView.findViewById(R.id.tovar_filter_buy_sum).setOnClickListener(new TovarFilterTypeClickListener(this, 3));
        contentView.findViewById(R.id.tovar_filter_sell_sum).setOnClickListener(new TovarFilterTypeClickListener(this, 4));

        CheckBox showZeroCheckbox = contentView.findViewById(R.id.tovar_filter_show_zero_checkbox);
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not fire the listener.
        showZeroCheckbox.setChecked(AppPrefs.getInCurrentGroup().getValue());
        showZeroCheckbox.setOnCheckedChangeListener(new TovarFilterTypeCheckedListener(this, 0));

        CheckBox searchExactMatchCheckbox = contentView.findViewById(R.id.tovar_search_exact_match);
        // Same order as above: the stored value is restored first, then the listener is attached.
        searchExactMatchCheckbox.setChecked(AppPrefs.getTovarSearchExactMatch().getValue());
        searchExactMatchCheckbox.setOnCheckedChangeListener(new TovarFilterTypeCheckedListener(this, 1));
    }

    public void onFilterTypeSelected(TovarFilter.FilterType filterType) {
        if (callback != null) {
            callback.onFilterTypeChosen(filterType);
        }
        // The popup closes even when callback is null.
        popupWindow.dismiss();
    }

    public interface Callback {
        void onFilterTypeChosen(TovarFilter.FilterType filterType);

        void onCustomColumnSelected(TovarCustomColumn customColumn);

        void onShowZeroChanged(boolean newValue);

        void onShowEmptyChanged(boolean newValue);
    }
}
