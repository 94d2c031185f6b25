/*
 * A card-style button inflated from item_card_button, showing an optional caption, description and
 * tinted image over a gradient or selector background. init looks up the child views and hides the
 * caption, description and settings icon; the setters reveal each part only when given content.
 * Attaching a ColorSettingsListener makes the settings icon visible, and the listener then
 * receives its clicks along with the color id it supplies itself. The setMinimumHeight override
 * also sizes the content layout, so height changes reach the inflated content.
 */
package com.renvotec.app.ui.components.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.utils.ColorUtils;

public class CardButtonView extends RelativeLayout {

    public TextView captionView;
    public TextView descriptionView;
    public ImageView imageView;

    public LinearLayout contentLayout;

    public ImageView settingsButton;

    public ColorSettingsListener colorSettingsListener;
    public Activity activity;

    public CardButtonView(Context context) {
        super(context);

        init();
    }

    /**
     * The context must be an Activity, because it is cast here.
     */
    public void init() {
        activity = (Activity) getContext();
        View view = View.inflate(getContext(), R.layout.item_card_button, null);
        addView(view);

        captionView = findViewById(R.id.txtCaption);
        descriptionView = findViewById(R.id.txtDescription);
        imageView = findViewById(R.id.btnImageView);

        contentLayout = findViewById(R.id.layoutButtonContent);

        settingsButton = findViewById(R.id.btnSettings);

        // Copies whatever minimum height the view has at construction; later changes go through
        // the setMinimumHeight override, which resizes contentLayout.
        view.setMinimumHeight(getMinimumHeight());


        contentLayout.setMinimumHeight(getMinimumHeight());

        captionView.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        // The icon stays GONE until setColorSettingsListener assigns a listener, so clicks reach
        // this handler only after one is set; that listener both supplies the color id and
        // receives it.
        settingsButton.setOnClickListener(view1 -> {
            colorSettingsListener.onColorSelected(colorSettingsListener.getColorId());

        });
        settingsButton.setVisibility(View.GONE);
    }

    public void setColorSettingsListener(ColorSettingsListener colorSettingsListener) {
        this.colorSettingsListener = colorSettingsListener;
        settingsButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The value -99 selects the btn_selector drawable instead of a gradient.
        if (color == -99) {
            setBackgroundResource(R.drawable.btn_selector);
        } else {
            int red = android.graphics.Color.red(color);
            int blue = android.graphics.Color.blue(color);
            int green = android.graphics.Color.green(color);

            // the gradient ends in the same color with reduced alpha
            int[] colors = {color,
                android.graphics.Color.argb(ColorUtils.isDarkThemeActive() ? 170 : 200
                    ,red, green, blue)};

            // Example: opaque red gives a top-to-bottom gradient from alpha 255 to alpha 200, or
            // to 170 in dark theme, all with the same RGB.
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            setBackground(gradient);
        }
    }

    @Override
    public void setMinimumHeight(int minimumHeight) {
        super.setMinimumHeight(minimumHeight);

        // The cast requires contentLayout to sit directly in a RelativeLayout in the inflated
        // layout; setting its height makes the content fill the requested minimum rather than wrap
        // its children.
        LayoutParams contentLytParams = (LayoutParams) contentLayout.getLayoutParams();
        contentLytParams.height = minimumHeight;
        contentLayout.setLayoutParams(contentLytParams);
    }

    public void setCaption(String caption) {
        // Setters do nothing while the view is INVISIBLE, but a GONE view is still updated.
        if (getVisibility() == INVISIBLE) {
            return;
        }
        captionView.setText(caption);
        // An empty or null caption hides the text view rather than leaving a blank line.
        captionView.setVisibility(!TextUtils.isEmpty(caption) ? VISIBLE : GONE);

    }

    public void setDescription(String description) {
        if (getVisibility() == INVISIBLE) {
            return;
        }
        descriptionView.setText(description);
        descriptionView.setVisibility(!TextUtils.isEmpty(description) ? VISIBLE : GONE);

    }

    public void setImage(int imageRes) {
        if (getVisibility() == INVISIBLE) {
            return;
        }
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(imageRes);
        // Every image is tinted white, whatever the resource's own colors.
        imageView.setImageTintList(ColorStateList.valueOf(android.graphics.Color.WHITE));
    }

    public interface ColorSettingsListener {
        void onColorSelected(int colorId);

        int getColorId();
    }
}
