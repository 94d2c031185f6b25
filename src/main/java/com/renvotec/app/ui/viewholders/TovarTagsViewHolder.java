/*
 * Holds the name text, icon and foreground layout of one tag or value row, looked up once by
 * bindViews when the base constructor runs.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvotec.app.R;

/**
 * Row of a tag or list value (tovar_tag_item, row_tags): coloured icon and name.
 */
public class TovarTagsViewHolder extends BaseViewHolder {
    public TextView name;
    public ImageView tagIcon;
    public LinearLayout rowFG;

    public TovarTagsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called from the base constructor, so the fields it fills must stay without initializers.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        name = findViewById(R.id.tvValueItem);
        tagIcon = findViewById(R.id.ivValueItem);
        rowFG = findViewById(R.id.rowFG);
    }
}
