/*
 * Holds the image view of one gallery item and exposes the item view and its selected state so a
 * viewer can mark the current image.
 */
package com.renvotec.app.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.renvotec.app.R;

public class GalleryImagesViewerViewHolder extends BaseViewHolder {
    public ImageView ivImage;

    public GalleryImagesViewerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindViews() {
        ivImage = (ImageView)findViewById(R.id.ivImage);
    }

    public View getItemView() {
        return itemView;
    }

    public void setSelected(boolean selected) {
        itemView.setSelected(selected);
    }
}
