/*
 * Shows the selected values of a list field as a row of tag chips, with a hint when nothing is
 * selected and a clear button when something is. The constructor inflates the layout and routes
 * clicks on the clear button, on the whole view and on the tag row to a
 * ListFieldSearchClickListener by codes 0, 1 and 2. setFields rebuilds the chips from the stored
 * copy of the values each time it is called.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.ui.viewholders.TagsViewHolder;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class ListFieldSearchView extends FrameLayout {

    public static final int defaultValue = 0;
    public final ArrayList<TovarCustomListColumnValue> fields = new ArrayList<>();
    public final TextView hintView;
    public final ImageView clearButton;
    public final ViewGroup tagsContainer;
    public Callback callback;

    public ListFieldSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(getContext(), R.layout.fragment_list_field_search, null);
        addView(view);
        tagsContainer = view.findViewById(R.id.tags_container);
        hintView = view.findViewById(R.id.list_field_hint_text);
        clearButton = view.findViewById(R.id.btn_clear_search);

        clearButton.setOnClickListener(new ListFieldSearchClickListener(this, 0));
        view.setOnClickListener(new ListFieldSearchClickListener(this, 1));
        tagsContainer.setOnClickListener(new ListFieldSearchClickListener(this, 2));
    }

    /**
     * Copies the values into the view's own list, then drops and re-inflates every chip, so
     * repeated calls never stack old chips.
     */
    public void setFields(List<TovarCustomListColumnValue> fields) {
        this.fields.clear();
        this.fields.addAll(fields);
        tagsContainer.removeAllViews();
        boolean isEmpty = this.fields.isEmpty();
        // The hint and clear button are shown exclusively of each other: an empty list shows only
        // the hint, and one or more values show only the clear button.
        hintView.setVisibility(isEmpty ? VISIBLE : GONE);
        clearButton.setVisibility(isEmpty ? GONE : VISIBLE);
        for (TovarCustomListColumnValue field : this.fields) {
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tag, this, false);
            TagsViewHolder viewHolder = new TagsViewHolder(view);
            viewHolder.nameTextView.setText(field.name);
            // mutate() gives this chip its own drawable state, so tinting it with the theme's
            // secondary color does not change other views that use the same background resource.
            Drawable background = viewHolder.itemView.getBackground().mutate();
            background.setTint(ColorUtils.getThemeColor(R.attr.colorSecondary));

            // Replaces the params from inflation with wrap-content size and a right margin of 8,
            // scaled by ConvertUtils.scaleToDensity, to space the chips apart.
            ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, ConvertUtils.scaleToDensity(8), 0);
            view.setLayoutParams(lp);
            tagsContainer.addView(view);
        }
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public interface Callback {
        void onAddClick();

        void onClearClick();
    }

}
