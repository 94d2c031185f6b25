/*
 * Applies a click on a TextFormattingView button. Action 0 flips bold using the clicked view's
 * Boolean tag, and 1 to 3 select left, center and right alignment.
 */
package com.renvotec.app.ui.components.views;

import android.view.View;

import com.renvotec.app.data.beans.PrintTextAlignment;

public final class TextFormattingClickListener implements View.OnClickListener {
    public final int action;
    public final TextFormattingView formattingView;

    public TextFormattingClickListener(TextFormattingView formattingView, int callbackAction) {
        this.action = callbackAction;
        this.formattingView = formattingView;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The tag must already hold a Boolean, which setButtonChecked stores. For a button
                // never passed through it, the tag is null and unboxing it throws.
                formattingView.setTextBold(!(boolean) v.getTag());
                return;
            case 1:
                formattingView.setPrintTextAlign(PrintTextAlignment.taLeft);
                return;
            case 2:
                formattingView.setPrintTextAlign(PrintTextAlignment.taCenter);
                return;
            // Any action from 3 up selects right alignment.
            default:
                formattingView.setPrintTextAlign(PrintTextAlignment.taRight);
                return;
        }
    }
}
