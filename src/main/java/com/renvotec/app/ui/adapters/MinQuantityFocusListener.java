/*
 * Reports editing of a minimum quantity field through focus changes on the default EventBus.
 * Gaining focus posts StartUpdateMinQuantityEvent. Losing focus posts UpdateMinQuantityEvent with
 * the parsed amount, the row position and the Tovar, so a value is committed even if the user
 * leaves without pressing Done.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;
import android.widget.EditText;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.events.ui.StartUpdateMinQuantityEvent;
import com.renvotec.app.events.ui.UpdateMinQuantityEvent;
import com.renvotec.app.utils.ConvertUtils;

import org.greenrobot.eventbus.EventBus;

public final class MinQuantityFocusListener implements View.OnFocusChangeListener {
    public final int position;
    public final Tovar tovar;
    public final EditText editText;

    public MinQuantityFocusListener(Tovar tovar, EditText editText, int i) {
        this.tovar = tovar;
        this.editText = editText;
        this.position = i;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = TovarGridAdapter.MODE_NONE;
        EventBus bus = EventBus.getDefault();
        // Every focus loss posts an update, including when the text has not changed.
        if (!hasFocus) {
            bus.post(new UpdateMinQuantityEvent(ConvertUtils.parseAmountDouble(this.editText.getText().toString()), this.position, this.tovar));
        } else {
            bus.post(new StartUpdateMinQuantityEvent());
        }
    }

}
