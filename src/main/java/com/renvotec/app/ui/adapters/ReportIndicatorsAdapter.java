/*
 * Spinner adapter for ReportColumnType indicator choices, where each drop-down row shows the
 * item's toString in a spinner_item TextView. Positions are resolved against the public items
 * list, and rows are inflated through the public activity field. Both must be assigned before the
 * drop-down opens, and items must be at least as long as the constructor list the base class
 * counts.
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
import com.renvotec.app.data.beans.ReportColumnType;

import java.util.List;

public class ReportIndicatorsAdapter extends ArrayAdapter {

    public List items;
    public Activity activity;

    public ReportIndicatorsAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
    }

    @Override
    public Object getItem(int position) {
        // The cast requires items to contain ReportColumnType objects.
        return ((ReportColumnType)items.get(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ReportColumnType item = (ReportColumnType) getItem(position);
        // A recycled convertView is reused, and only its text is updated.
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
