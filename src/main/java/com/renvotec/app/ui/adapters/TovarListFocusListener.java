/*
 * Reports minimum quantity edits in a TovarListAdapter row through focus changes on the default
 * EventBus. Gaining focus posts StartUpdateMinQuantityEvent, and losing it posts
 * UpdateMinQuantityEvent with the parsed amount, the position and the Tovar. While the adapter's
 * showGroupIcons flag is set, one focus change is absorbed instead.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;
import android.widget.EditText;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.events.ui.StartUpdateMinQuantityEvent;
import com.renvotec.app.events.ui.UpdateMinQuantityEvent;
import com.renvotec.app.utils.ConvertUtils;

import org.greenrobot.eventbus.EventBus;

public final class TovarListFocusListener implements View.OnFocusChangeListener {
    public final TovarListAdapter adapter;
    public final Tovar tovar;
    public final EditText editText;
    public final int position;

    public TovarListFocusListener(TovarListAdapter tovarListAdapter, Tovar tovar, EditText editText, int i) {
        this.adapter = tovarListAdapter;
        this.tovar = tovar;
        this.editText = editText;
        this.position = i;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TovarListAdapter tovarListAdapter = this.adapter;
        // The flag is cleared before returning, so only a single focus change is skipped. The next
        // one posts as usual, whether it is a gain or a loss.
        if (tovarListAdapter.showGroupIcons) {
            tovarListAdapter.showGroupIcons = false;
            return;
        }
        EventBus bus = EventBus.getDefault();
        if (!hasFocus) {
            bus.post(new UpdateMinQuantityEvent(ConvertUtils.parseAmountDouble(this.editText.getText().toString()), this.position, this.tovar));
        } else {
            bus.post(new StartUpdateMinQuantityEvent());
        }
    }

}
