package com.renvotec.app.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Lets list texts follow their own script, so a right-to-left name reads and aligns correctly in a
 * left-to-right screen and the other way round.
 */
public class RtlUtils {

    public static void applyTextDirection(TextView... views) {
        for (TextView view : views) {
            view.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
            view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
    }
}
