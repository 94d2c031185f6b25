/*
 * Saves and restores a GridView's scroll position in the activity's values map under stateKey.
 * saveState stores the first visible position in a Bundle as "SELECTION_ID". restoreState reads
 * that Bundle back once, removes it, and applies the position after the next layout pass. gridView
 * must be set before saveState, which reads it unconditionally.
 */
package com.renvotec.app.ui.components.helpers;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.renvotec.app.ui.activities.BaseActivity;
import android.util.Log;

public class GridListStateManager implements ListStateManager {
    public final BaseActivity activity;
    public GridView gridView;
    /**
     * Used unchanged as the map key, so managers that never set it all share the -1 entry.
     */
    public int stateKey = -1;

    public GridListStateManager(BaseActivity activity) {
        this.activity = activity;
    }

    public final void restoreState() {
        if (activity == null || activity.values == null) {
            return;
        }

        final Bundle state = (Bundle) activity.values.get(stateKey);
        if (state != null) {
            // Bundle.getInt yields 0 when the key is absent, so a Bundle without the entry
            // restores to the top.
            int savedPosition = state.getInt("SELECTION_ID");

            // Removed before applying, so a second restoreState without a new save does nothing.
            activity.values.remove(stateKey);

            StringBuilder message = new StringBuilder("grid restore state selected = ").append(savedPosition)
                    .append(" key = ");
            Log.d("pagination_list_state", message.append(stateKey).toString());

            final GridView paginationGridView = this.gridView;
            if (paginationGridView != null) {
                // The selection waits for the next global layout, and the listener unregisters
                // itself so it runs only once.
                paginationGridView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Posting runs setSelection after the current layout callback
                                // returns rather than inside it.
                                gridView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        gridView.setSelection(savedPosition);
                                    }
                                });
                            }
                        }
                );
            }
        }
    }

    public final void saveState() {
        if (activity == null || activity.values == null) {
            return;
        }
        Bundle state = new Bundle();
        int currentPosition = gridView.getFirstVisiblePosition();
        state.putInt("SELECTION_ID", currentPosition);
        activity.values.put(stateKey, state);

        StringBuilder message = new StringBuilder("grid save state selected = ").append(currentPosition)
                .append(" key = ");
        Log.d("pagination_list_state", message.append(stateKey).toString());
    }
}
