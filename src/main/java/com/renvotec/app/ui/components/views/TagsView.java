/*
 * Displays tags in a RecyclerView laid out by a FlexboxLayoutManager, backed by a TagsAdapter
 * built from the tag view holder layout. When the useTagsColumn preference is off, the constructor
 * hides the view and returns before inflating, so recyclerView stays null. The adapter is created
 * before that check, so setTags works either way.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.ui.adapters.TagsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagsView extends FrameLayout {
    public final TagsAdapter adapter;
    public RecyclerView recyclerView;

    public TagsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // createAdapter is public and overridable, so a subclass can supply a different adapter
        // here, before the preference check.
        adapter = createAdapter();
        boolean isTagsEnabled = StockApp.getPrefsManager().useTagsColumn.getListener.getBooleanValue();
        if (!isTagsEnabled) {
            setVisibility(GONE);
            return;
        }
        View container = inflate(getContext(), R.layout.view_tags, null);
        addView(container);

        recyclerView = findViewById(R.id.tagsList);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        // Direction 0 is Flexbox's row direction, so tags are laid out horizontally.
        layoutManager.setFlexDirection(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public TagsAdapter createAdapter() {
        return new TagsAdapter(R.layout.view_holder_tag);
    }

    public void setTags(List<Tag> tags) {
        ArrayList<Tag> adapterTags = adapter.tags;
        adapterTags.clear();
        adapterTags.addAll(tags);
        // The whole list is rebound on each call, since the adapter is told the full data set
        // changed.
        adapter.notifyDataSetChanged();
    }
}
