package com.renvotec.app.ui.components.helpers;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.GuiUtils;

/**
 * Holds an activity, a RecyclerView and a position, and passes all three to
 * GuiUtils.saveScrollState when restoreState is called.
 */
public class RecyclerListStateManager implements ListStateManager {
    public final BaseActivity activity;
    public RecyclerView recyclerView;
    /**
     * Passed as -1 unless a caller assigns it first.
     */
    public int position = -1;

    public RecyclerListStateManager(BaseActivity activity) {
        this.activity = activity;
    }

    public final void restoreState() {
        GuiUtils.saveScrollState(activity, recyclerView, position);
    }
}
