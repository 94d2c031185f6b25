/*
 * Spinner adapter for ReportChartLimiting choices, where each drop-down row shows the item's
 * toString in a spinner_item TextView. getItem reads from the public items list, not from the list
 * passed to the constructor. Drop-down rows are inflated through the public activity field. Both
 * fields must therefore be set before the spinner opens, with items covering every position the
 * constructor list has.
 */
package com.renvotec.app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.ReportChartLimiting;

import java.util.List;

public class ReportChartLimitingAdapter extends ArrayAdapter {

    public List items;
    public Activity activity;

    public ReportChartLimitingAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
    }

    @Override
    public Object getItem(int position) {
        // Throws ClassCastException if items holds another type.
        return ((ReportChartLimiting)items.get(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ReportChartLimiting item = (ReportChartLimiting) getItem(position);
        // Reuses convertView when one is given, and the cast assumes it came from the same
        // TextView layout.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) activity.getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
        }

        if(item != null){
            view.setText(item.toString());
        }
        return view;
    }
}
