/*
 * A smaller CardButtonView whose image is a square of the small_menu_size dimension and whose
 * caption and description setters are empty, so calls to them change nothing.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

public class SmallCardButtonView extends CardButtonView {
    public SmallCardButtonView(Context context) {
        super(context);
    }

    @Override
    public final void init() {
        super.init();
        int size = ResUtils.getDimensionPixelSize(R.dimen.small_menu_size);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
    }

    @Override
    public void setDescription(String description) {
    }

    @Override
    public void setCaption(String caption) {
    }
}
