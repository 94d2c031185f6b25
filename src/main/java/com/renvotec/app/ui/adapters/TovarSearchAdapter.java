/*
 * Declares an ArrayAdapter of Tovar items with a protected no-argument constructor.
 */
package com.renvotec.app.ui.adapters;

import android.widget.ArrayAdapter;

import com.renvotec.app.data.models.Tovar;

public class TovarSearchAdapter extends ArrayAdapter<Tovar> {

    protected TovarSearchAdapter() {
        super(null, 0);
    }

}
