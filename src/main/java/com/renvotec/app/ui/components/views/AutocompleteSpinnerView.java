/*
 * Declares a RelativeLayout subclass whose four constructors each pass their arguments to the
 * matching RelativeLayout constructor and then call init, so every way of creating the view runs
 * the same setup.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutocompleteSpinnerView extends RelativeLayout {
    public AutocompleteSpinnerView(Context context) {
        super(context);
        init();
    }

    /**
     * Android uses this constructor when inflating the view from layout XML.
     */
    public AutocompleteSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutocompleteSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AutocompleteSpinnerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }
}
