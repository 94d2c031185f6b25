/*
 * Holds the name text of one tag row. bindViews looks it up directly on itemView and does not call
 * the base bindViews.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

public class TagsViewHolder extends BaseViewHolder {
    public TextView nameTextView;
    public ViewGroup root;

    public TagsViewHolder(@NonNull View itemView) {
        super(itemView);

    }

    @Override
    public void bindViews() {
        nameTextView = itemView.findViewById(R.id.nameTextView);
    }
}
