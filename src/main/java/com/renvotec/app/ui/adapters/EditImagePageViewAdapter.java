/*
 * Pager adapter that inflates an edit_page_item layout for each page, adds it to the pager
 * container and uses the inflated root itself as the page key. isViewFromObject therefore matches
 * by identity, and destroyItem removes that same root, which it casts to LinearLayout.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.ItemImageView;

public class EditImagePageViewAdapter extends PagerAdapter {

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.edit_page_item, container, false);
        ItemImageView itemImageView = view.findViewById(R.id.edtStockImage);
        // The layout was inflated with attachToRoot false, so the page must be added here for the
        // pager to show it.
        container.addView(view);
        return view;
    }

    @Override
    public final int getCount() {
        throw new NullPointerException();
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of edit_page_item to be a LinearLayout.
        LinearLayout view = (LinearLayout) object;
        container.removeView(view);
    }
}
