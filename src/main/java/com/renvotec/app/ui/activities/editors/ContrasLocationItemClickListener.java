/*
 * Copies the description of a picked location suggestion into the address of the contragent held
 * by the presenter; the view is not refreshed here.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;
import android.widget.AdapterView;

import com.renvotec.app.data.beans.Location;

public final class ContrasLocationItemClickListener implements AdapterView.OnItemClickListener {

    public final ContrasActivity activity;

    public ContrasLocationItemClickListener(ContrasActivity contrasActivity) {
        this.activity = contrasActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ContrasActivity contrasActivity = this.activity;
        contrasActivity.getClass();
        Location location = (Location) adapterView.getItemAtPosition(position);
        // Throws NullPointerException if the row has no item, before the address is touched.
        location.getClass();
        contrasActivity.contrasPresenter.contragent.address = location.description;
    }
}
