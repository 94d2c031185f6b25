/*
 * Shows a tovar's custom columns, with list-type columns drawn as dropdown fields. reloadViews
 * clears the view, loads the list items of every list column in a Completable, and only then
 * builds the column views, so createSpecialView can read them from valueListsByValue. List fields
 * get focus, click, item-click and text listeners that keep a color bullet beside the chosen
 * value. Other columns get an edit field that shows an expiry warning icon when
 * ExpiryWarningHelper flags the value.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomColumnValue;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.ui.adapters.ListFieldDropdownAdapter;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.helpers.ExpiryWarningHelper;

import app.listeners.ClickHandler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TovarCustomColumnView extends CustomColumnBaseView<TovarCustomColumn, TovarCustomColumnValue> {

    /**
     * Gap in pixels between the warning icon and the text. emptyIconPadding, 0, is used when no
     * icon is shown.
     */
    public final int iconPadding = ConvertUtils.scaleToDensity(4);
    public final int emptyIconPadding = ConvertUtils.scaleToDensity(0);
    /**
     * Filled by TovarColumnsLoader, and read by createSpecialView and findListValueByName.
     */
    public final HashMap<TovarCustomColumnValue, List<TovarCustomListColumnValue>> valueListsByValue = new HashMap<>();

    public TovarCustomColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init(Context context) {
        // Members are injected before the base setup runs.
        StockApp.getInstance().getAppComponent().injectTovarCustomColumnView(this);
        super.init(context);
    }

    @Override
    public final void reloadViews(ArrayList<TovarCustomColumnValue> values, boolean isEditable, EditText nextFocusView) {
        // Old views are dropped at once, and the new ones appear only after the load completes.
        removeAllViews();
        modelViews.clear();

        // load the list values first, then build the column views
        rxManager.subscribeCompletableWithHandlers(new CompletableCreate(new TovarColumnsLoader(this, values)),
                new ColumnLoadAction(this, values, isEditable, nextFocusView),
                Functions.EMPTY_ACTION, new MultiActionCallback(5));
    }

    @Override
    public final View createSpecialView(TovarCustomColumnValue columnValue, boolean isEditable) {
        // A missing list is treated like an empty one, and both give no special view for this
        // column.
        List<TovarCustomListColumnValue> values = valueListsByValue.get(columnValue);
        if (values == null) {
            values = new ArrayList<>();
        }
        if (values.isEmpty()) {
            return null;
        }

        View viewLayout = View.inflate(getContext(), R.layout.view_custom_list_column_item, null);
        TextInputLayout columnItem = viewLayout.findViewById(R.id.columnItem);
        AutoCompleteTextView textView = viewLayout.findViewById(R.id.columnEditText);
        columnItem.setHint(columnValue.column.columnName);

        String listValueStr = columnValue.getDisplayValue();
        TovarCustomListColumnValue selectedValue = null;
        if (!TextUtils.isEmpty(listValueStr)) {
            List<TovarCustomListColumnValue> listValues = valueListsByValue.get(columnValue);
            if (listValues != null) {
                // the stored value is the id of the selected list item
                for (TovarCustomListColumnValue listValue : listValues) {
                    // Example: a stored "7" selects the item with id 7. If none matches, the field
                    // stays empty with no bullet.
                    if (listValue.id == ConvertUtils.toInteger(listValueStr)) {
                        selectedValue = listValue;
                        break;
                    }
                }
            }
        }
        if (selectedValue != null) {
            // The name is shown, not the id, and its color drives the bullet.
            listValueStr = selectedValue.name;
            int color = selectedValue.getColor();
            textView.setText(listValueStr);
            setColorIndicator(textView, color);
        }

        ArrayList<ListFieldDropdownAdapter.ListItem> items = new ArrayList<>();
        for (TovarCustomListColumnValue value : values) {
            // Adapter items carry only name and color, and the item click listener reads the color
            // back from them.
            items.add(new ListFieldDropdownAdapter.ListItem(value.name, value.getColor()));
        }
        ListFieldDropdownAdapter adapter = new ListFieldDropdownAdapter(getContext(), items);
        textView.setAdapter(adapter);
        // The tag ties the field to its column value for the lookup in ListColorTextWatcher.
        textView.setTag(columnValue);
        // Suggestions start after one typed character.
        textView.setThreshold(1);
        textView.setOnClickListener(new ClickHandler(textView, 10));
        textView.setOnFocusChangeListener(new TovarListFocusListener(this, textView, values));
        textView.setOnItemClickListener(new TovarListItemClickListener(this, textView));
        textView.addTextChangedListener(new ListColorTextWatcher(this, textView));

        if (this.textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        }

        // The edit flag sets both focus and enabled state. The access check below can only narrow
        // it further.
        textView.setFocusable(isEditable);
        textView.setFocusableInTouchMode(isEditable);
        textView.setEnabled(isEditable);

        // without edit access the list can't be opened
        if (!StockApp.getPrefsManager().accessPrefs.canEditTovar()) {
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
            textView.setOnClickListener(null);
        }

        // Only the inner text field is tracked, not the layout that wraps it.
        modelViews.add(textView);
        return viewLayout;
    }

    @Override
    public final View createDefaultView(TovarCustomColumnValue columnValue, boolean isEditable) {
        // The cast assumes createEditTextView returns a TextInputLayout.
        TextInputLayout inputLayout = (TextInputLayout) createEditTextView(columnValue, isEditable);

        boolean showIndicator = ExpiryWarningHelper.isExpiring(columnValue);
        if (showIndicator) {
            Drawable indicator = ContextCompat.getDrawable(getContext(), R.drawable.ic_expiry_warning);
            // The icon goes at the start, and the else branch clears any earlier one so a reused
            // field loses it.
            inputLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(indicator,
                    null, null, null);
        } else {
            inputLayout.getEditText().setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }
        int indicatorPadding = showIndicator ? iconPadding : emptyIconPadding;

        inputLayout.getEditText().setCompoundDrawablePadding(indicatorPadding);

        setupEndIcon(columnValue, inputLayout);
        return inputLayout;
    }

    @Override
    public final TovarCustomListColumnValue findListValueByName(TovarCustomColumnValue columnValue, String filter) {
        // Exact match ignoring case, and the first match wins; "RED" finds "Red". Returns null
        // when the column has no loaded list or nothing matches.
        List<TovarCustomListColumnValue> values = valueListsByValue.get(columnValue);
        if (values == null) {
            return null;
        }
        for (TovarCustomListColumnValue value : values) {
            if (value.name.equalsIgnoreCase(filter)) {
                return value;
            }
        }
        return null;
    }

    // -1 means no color: the bullet is removed
    public final void setColorIndicator(AutoCompleteTextView textView, int bulletColor) {
        // Example: a real color gives a tinted bullet with 5 dp of padding, and -1 gives no
        // drawable and 0 padding.
        int drawablePadding = 0;
        if (bulletColor != -1) {
            Drawable drawableEnd = ContextCompat.getDrawable(getContext(), R.drawable.ic_bullet);
            // mutate() keeps the tint from reaching other uses of the same drawable resource.
            drawableEnd.mutate().setTint(bulletColor);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableEnd,
                    null, null, null);
            drawablePadding = 5;
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
        }
        textView.setCompoundDrawablePadding(ConvertUtils.scaleToDensity(drawablePadding));
    }
}
