/*
 * Passes a measure row click to MeasuresListAdapter's listener with the Measure bound to the row.
 * Action 0 reports onMeasureClick, and any other action reports onDefaultMeasureChanged. Neither
 * path does anything when the adapter has no clickListener.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import com.renvotec.app.data.models.Measure;

public final class MeasureClickHandler implements View.OnClickListener {
    public final MeasuresListAdapter adapter;
    public final Measure measure;
    public final int action;

    public MeasureClickHandler(MeasuresListAdapter measuresListAdapter, Measure measure, int i) {
        this.action = i;
        this.adapter = measuresListAdapter;
        this.measure = measure;
    }

    @Override
    public final void onClick(View view) {
        // The listener is looked up on every click, so changing the adapter's clickListener after
        // binding takes effect without rebinding rows.
        switch (this.action) {
            case 0:
                MeasuresListAdapter.MeasureClickListener measureClickListener = this.adapter.clickListener;
                if (measureClickListener != null) {
                    measureClickListener.onMeasureClick(this.measure);
                    return;
                }
                return;
            default:
                MeasuresListAdapter.MeasureClickListener measureClickListener2 = this.adapter.clickListener;
                if (measureClickListener2 != null) {
                    measureClickListener2.onDefaultMeasureChanged(this.measure);
                    return;
                }
        }

    }

}
