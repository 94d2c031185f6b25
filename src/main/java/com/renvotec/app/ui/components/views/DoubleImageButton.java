/*
 * A pair of image buttons inflated from view_double_image_button and exposed as leftButton and
 * rightButton. setButtonSize gives both the same square size. setClickListener attaches one
 * listener to the container and both buttons, so the listener tells the sides apart by the clicked
 * view.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renvotec.app.R;

public class DoubleImageButton extends LinearLayout {
    public final ImageButton leftButton;
    public final ImageButton rightButton;

    public DoubleImageButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        addView(View.inflate(getContext(), R.layout.view_double_image_button, null));

        leftButton = findViewById(R.id.imageBtnLeft);
        rightButton = findViewById(R.id.imageBtnRight);
    }

    public void setButtonSize(int buttonSize){
        // The cast requires both buttons to sit directly in a LinearLayout within the inflated
        // layout.
        LayoutParams layoutParams = (LayoutParams) leftButton.getLayoutParams();
        layoutParams.width = buttonSize;
        layoutParams.height = buttonSize;
        leftButton.setLayoutParams(layoutParams);

        layoutParams = (LayoutParams) rightButton.getLayoutParams();
        layoutParams.width = buttonSize;
        layoutParams.height = buttonSize;
        rightButton.setLayoutParams(layoutParams);
    }

    public void setClickListener(OnClickListener onClickListener) {
        // Registering on the container as well lets taps outside the two buttons trigger the same
        // listener.
        setOnClickListener(onClickListener);
        leftButton.setOnClickListener(onClickListener);
        rightButton.setOnClickListener(onClickListener);
    }

    public void setLeftImageResource(int leftImageResource) {
        leftButton.setImageResource(leftImageResource);
    }

    public void setRightImageResource(int rightImageResource) {
        rightButton.setImageResource(rightImageResource);
    }
}
