/*
 * A TagsView variant whose createAdapter override returns a TagsAdapter built with the small tag
 * layout, so its tags are drawn with view_small_tag.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvotec.app.R;
import com.renvotec.app.ui.adapters.TagsAdapter;

public class SmallTagsView extends TagsView {

    public SmallTagsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final TagsAdapter createAdapter() {
        return new TagsAdapter(R.layout.view_small_tag);
    }
}
