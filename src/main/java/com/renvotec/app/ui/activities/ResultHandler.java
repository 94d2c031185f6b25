/*
 * Serves as the RxJava consumer for both outcomes of loading a store in SelectActivity. In mode 0
 * it receives a Store and shows the store's name on its color in the selectedBaseName view. In any
 * other mode it receives a Throwable: it prints the stack trace, shows the message as a toast and
 * hides that view. Either way it then opens the screen given by screenId and the subscriptions
 * source screen, so a failed load still leads to the requested screen. The view is looked up on
 * each call and may be absent, so both branches check it for null.
 */
package com.renvotec.app.ui.activities;

import android.view.View;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

public final class ResultHandler
implements Consumer {
    // 0 handles a loaded store, any other value handles an error
    public final int mode;
    public final SelectActivity activity;
    public final int screenId;
    public final SubscriptionsSourceScreen screen;

    public ResultHandler(SelectActivity selectActivity, int n, SubscriptionsSourceScreen subscriptionsSourceScreen, int n2) {
        this.mode = n2;
        this.activity = selectActivity;
        this.screenId = n;
        this.screen = subscriptionsSourceScreen;
    }

    @Override
    public final void accept(Object object) {
        SubscriptionsSourceScreen subscriptionsSourceScreen = this.screen;
        int n = this.screenId;
        SelectActivity selectActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // The cast assumes that only the success path of the load passes mode 0.
                Store store = (Store)object;
                TextView textView = (TextView)selectActivity.findViewById(R.id.selectedBaseName);
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(store.name);
                    textView.setBackgroundColor(store.getColor());
                }
                selectActivity.openScreen(n, subscriptionsSourceScreen);
                return;
            }
            default: {
                Throwable throwable = (Throwable)object;
                throwable.printStackTrace();
                // showToastOrDefault receives the localized message, which may be null for some
                // throwables.
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                TextView textView = (TextView)selectActivity.findViewById(R.id.selectedBaseName);
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                selectActivity.openScreen(n, subscriptionsSourceScreen);
                return;
            }
        }
    }
}
