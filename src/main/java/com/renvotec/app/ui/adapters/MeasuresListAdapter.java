/*
 * Shows measures in a RecyclerView, one row each with the measure name and a radio button marking
 * the default. A row's checked state comes from comparing its name with the default measure stored
 * by the prefs manager, not from the measure itself. Row clicks and radio clicks go to
 * MeasureClickHandler with this adapter, the measure and the codes 0 and 1.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Measure;
import com.renvotec.app.ui.viewholders.MeasureViewHolder;

import java.util.ArrayList;

public class MeasuresListAdapter extends RecyclerView.Adapter<MeasureViewHolder> {
    public ArrayList measures;
    public LayoutInflater inflater;
    public MeasureClickListener clickListener;

    public interface MeasureClickListener {
        void onDefaultMeasureChanged(Measure objMeasure);

        void onMeasureClick(Measure objMeasure);
    }

    @Override
    public final long getItemId(int i) {
        // getItemId returns the measure's recordId, or -1 while the list is empty.
        if (measures.size() > 0) {
            return ((Measure) measures.get(i)).recordId;
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(MeasureViewHolder measureViewHolder, int i) {
        Measure measure = (Measure) measures.get(i);
        measureViewHolder.tvName.setText(measure.name);
        // The match is by name, so every measure whose name equals the stored default shows as
        // checked.
        measureViewHolder.rbDefault.setChecked(measure.name.equals(StockApp.getPrefsManager().defaultMeasure.getValue()));
        // Each bind installs new handlers, so a recycled holder always acts on the measure it now
        // shows.
        measureViewHolder.rowFG.setOnClickListener(new MeasureClickHandler(this, measure, 0));
        measureViewHolder.rbDefault.setOnClickListener(new MeasureClickHandler(this, measure, 1));
    }

    @Override
    public final MeasureViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MeasureViewHolder(inflater.inflate(R.layout.item_measure_list, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
        return measures.size();
    }
}
