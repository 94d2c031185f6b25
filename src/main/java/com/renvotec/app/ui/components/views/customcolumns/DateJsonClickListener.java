/*
 * Opens a picker for a DateJsonParamsView: type 0 shows an hour-only time picker and any other
 * type shows a color picker. Results come back through DateJsonParamsCallback instances, which
 * write the hour or color into the view and refresh what it shows.
 */
package com.renvotec.app.ui.components.views.customcolumns;

import app.data.tasks.ActionDispatcher;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.DialogUtils;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class DateJsonClickListener implements View.OnClickListener {
    public final int type;
    public final DateJsonParamsView paramsView;

    public DateJsonClickListener(DateJsonParamsView paramsView, int type) {
        this.type = type;
        this.paramsView = paramsView;
    }

    @Override
    public final void onClick(View view) {
        DateJsonParamsView paramsView = this.paramsView;
        switch (type) {
            case 0: {
                // The type 4 callback gets the result in onTimeSet. The picker starts at the
                // view's stored hour with minute 0, in 24-hour mode.
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new DateJsonParamsCallback(paramsView, 4), paramsView.hour, 0, true);
                timePickerDialog.vibrate(false);
                // Only the hour can be chosen, and the callback stores only the hour anyway.
                timePickerDialog.enableMinutes(false);
                timePickerDialog.setThemeDark(ColorUtils.isDarkThemeActive());
                // The cast needs the view's context to be a FragmentActivity, or it throws
                // ClassCastException.
                timePickerDialog.show(((FragmentActivity) paramsView.getContext()).getSupportFragmentManager(), null);
                return;
            }
            default: {
                int color = paramsView.color;
                // The color is read once before the dialog opens. The callback's type only matters
                // for onStringResult, so these two callbacks act through onIntegerResult and
                // onComplete, which ignore type.
                DialogUtils.showColorPickerDialog((Activity) paramsView.getContext(), color, new ActionDispatcher(paramsView, color, 10), new DateJsonParamsCallback(paramsView, 2), new DateJsonParamsCallback(paramsView, 3));
                return;
            }
        }
    }
}
