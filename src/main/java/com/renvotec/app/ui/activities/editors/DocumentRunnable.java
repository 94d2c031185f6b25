/*
 * Carries a deferred UI update for DocumentActivity, with the meaning of payload fixed by kind.
 * Kind 0 casts payload to String and sets it as the progress text. Any other kind closes progress,
 * animates the stock state button back in, shows the DocumentStockState from payload and toasts a
 * confirmation. A payload of the wrong type for its kind throws ClassCastException in run.
 */
package com.renvotec.app.ui.activities.editors;

import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.DocumentStockState;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

public final class DocumentRunnable implements Runnable {
    public final DocumentActivity activity;
    /**
     * Holds a String when kind is 0 and a DocumentStockState for every other kind.
     */
    public final Object payload;
    public final int kind;
    public DocumentRunnable(DocumentActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                DocumentActivity documentActivity = this.activity;
                // Progress is closed before the button is animated and the stock state is shown.
                documentActivity.closeProgress();
                ImageButton imageButton = documentActivity.stockStateButton;
                // The button is set to GONE before beginDelayedTransition so the later change
                // to VISIBLE is captured and animated with Explode.
                imageButton.setVisibility(View.GONE);
                TransitionManager.beginDelayedTransition((ViewGroup) documentActivity.findViewById(R.id.detail_icon_right_panel), new Explode());
                documentActivity.stockStateButton.setVisibility(View.VISIBLE);
                // The stock state is applied after the button is visible again, and the toast
                // follows it.
                documentActivity.showStockState((DocumentStockState) this.payload);
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.stock_state_updated));
                return;
            case 0:
                this.activity.progressView.setProgressText((String) this.payload);
                return;
        }
    }
}
