/*
 * Shows a list of tags as colored chips inside a search field, with a label when there are none
 * and a clear button when there are some. The constructor inflates the layout and attaches
 * TagsSearchClickListener instances. The clear button gets action 0, while the whole field and the
 * tags container get actions 1 and 2, which both lead to onSearchClick. setTags rebuilds every
 * chip from scratch, and the listeners report through the callback set by setCallback.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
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
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.ui.viewholders.TagsViewHolder;
import com.renvotec.app.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsSearchView extends FrameLayout {
    public final ViewGroup tagsContainer;
    public final TextView emptyLabel;
    public final ImageView clearButton;
    public Callback callback;
    /**
     * The view's own copy of the tags last passed to setTags; setTags replaces its contents
     * instead of keeping the caller's list.
     */
    public final ArrayList<Tag> tags = new ArrayList<>();

    public TagsSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View container = inflate(getContext(), R.layout.view_tags_search_field, null);
        addView(container);

        tagsContainer = container.findViewById(R.id.tagsContainer);
        emptyLabel = container.findViewById(R.id.textTagsSearchEmpty);
        clearButton = container.findViewById(R.id.imageSearchClear);

        clearButton.setOnClickListener(new TagsSearchClickListener(this, 0));
        container.setOnClickListener(new TagsSearchClickListener(this, 1));
        // The tags container gets its own listener, so taps on the chips area also reach
        // onSearchClick.
        tagsContainer.setOnClickListener(new TagsSearchClickListener(this, 2));
    }

    public void setTags(List<Tag> tags) {
        // The tags are copied before the chips are built, so later changes to the caller's list
        // leave the shown tags alone until setTags is called again.
        this.tags.clear();
        this.tags.addAll(tags);
        tagsContainer.removeAllViews();
        boolean isEmpty = this.tags.isEmpty();
        // With an empty list the label shows and the clear button hides; with one or more tags
        // this is reversed.
        emptyLabel.setVisibility(isEmpty ? VISIBLE: GONE);
        clearButton.setVisibility(isEmpty ? GONE: VISIBLE);
        for (Tag tag: this.tags) {
            // This is passed as parent only so the layout params resolve, and the view is not
            // attached (false); it is added to tagsContainer below.
            View tagView = LayoutInflater.from(getContext()).inflate(R.layout.view_holder_tag,
                    this, false);
            TagsViewHolder viewHolder = new TagsViewHolder(tagView);
            viewHolder.nameTextView.setText(tag.name);
            viewHolder.nameTextView.setTextColor(tag.getColor());
            // mutate gives this chip's background its own drawable state, so tinting it does not
            // tint other chips that share the same drawable.
            viewHolder.itemView.getBackground().mutate().setTint(tag.getColor());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Each chip gets a right margin of 8 scaled by ConvertUtils.scaleToDensity and no
            // other margin.
            params.setMargins(0, 0, ConvertUtils.scaleToDensity(8), 0);
            tagView.setLayoutParams(params);

            tagsContainer.addView(tagView);
        }
    }

    public void setCallback(@Nullable Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSearchClick();
        void onClear();
    }
}
