/*
 * Commits a typed minimum quantity when the keyboard's Done action fires. It parses the EditText
 * with parseAmountDouble and posts an UpdateMinQuantityEvent carrying the value, the row position
 * and the Tovar on the default EventBus. Both action codes behave the same way.
 */
package com.renvotec.app.ui.adapters;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.events.ui.UpdateMinQuantityEvent;
import com.renvotec.app.utils.ConvertUtils;

import org.greenrobot.eventbus.EventBus;

public final class MinQuantityEditorActionListener implements TextView.OnEditorActionListener {
    public final EditText editText;
    public final Tovar tovar;
    public final int action;
    public final int position;

    public MinQuantityEditorActionListener(Tovar tovar, EditText editText, int position, int action) {
        this.action = action;
        this.tovar = tovar;
        this.editText = editText;
        this.position = position;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.action) {
            case 0:
                // Action id 6 is EditorInfo.IME_ACTION_DONE. Other editor actions return false so
                // the framework applies its default handling, such as moving to the next field.
                if (actionId != 6) {
                    return false;
                }
                EventBus.getDefault().post(new UpdateMinQuantityEvent(ConvertUtils.parseAmountDouble(this.editText.getText().toString()), this.position, this.tovar));
                // Returning true marks Done as consumed once the event has been posted.
                return true;
            default:
                if (actionId != 6) {
                    return false;
                }
                EventBus.getDefault().post(new UpdateMinQuantityEvent(ConvertUtils.parseAmountDouble(this.editText.getText().toString()), this.position, this.tovar));
                return true;
        }
    }

}
