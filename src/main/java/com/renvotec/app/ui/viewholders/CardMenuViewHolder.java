/*
 * Plain holder for a card's image and caption views; it looks nothing up, so the getters return
 * null until the setters have been called.
 */
package com.renvotec.app.ui.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

public class CardMenuViewHolder  {
    private ImageView ivImage;
    private TextView tvCaption;

    public ImageView getIvImage() {
        return ivImage;
    }

    public TextView getTvCaption() {
        return tvCaption;
    }

    public void setIvImage(ImageView ivImage) {
        this.ivImage = ivImage;
    }

    public void setTvCaption(TextView tvCaption) {
        this.tvCaption = tvCaption;
    }
}
