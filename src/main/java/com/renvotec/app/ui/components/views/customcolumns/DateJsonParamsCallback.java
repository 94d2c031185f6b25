/*
 * Serves a DateJsonParamsView as string, integer, completion and time callback, writing each
 * result into the view and refreshing its display. Only onStringResult looks at type: 0 fills the
 * day item and any other value fills the format item. The other three methods behave the same for
 * every type.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class DateJsonParamsCallback implements StringResultCallback, BaseCallback, IntegerSimpleResultCallback, TimePickerDialog.OnTimeSetListener {
    /**
     * Read only by onStringResult.
     */
    public final int type;
    public final DateJsonParamsView paramsView;

    public DateJsonParamsCallback(DateJsonParamsView paramsView, int type) {
        this.type = type;
        this.paramsView = paramsView;
    }

    @Override
    public void onStringResult(String value) {
        switch (type) {
            case 0:
                paramsView.dayItem.setText(value);
                return;
            default:
                paramsView.formatItem.setText(value);
                return;
        }
    }

    // color reset
    @Override
    public void onComplete() {
        DateJsonParamsView paramsView = this.paramsView;
        // -1 stands for no color, and updateColorPreview then shows that state.
        paramsView.color = -1;
        paramsView.updateColorPreview();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        DateJsonParamsView paramsView = this.paramsView;
        // Minute and second are dropped because the picker offers only the hour.
        paramsView.hour = hour;
        paramsView.updateTimeText();
    }

    @Override
    public void onIntegerResult(int color) {
        DateJsonParamsView paramsView = this.paramsView;
        paramsView.color = color;
        paramsView.updateColorPreview();
    }
}
