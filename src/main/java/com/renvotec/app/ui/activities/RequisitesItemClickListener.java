/*
 * Copies the description of the tapped Location into the company name of the requisite held by
 * RequisitesActivity's presenter. The adapter's items must be Location objects, or the cast throws
 * ClassCastException.
 */
package com.renvotec.app.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.renvotec.app.data.beans.Location;

public final class RequisitesItemClickListener
implements AdapterView.OnItemClickListener {
    public final RequisitesActivity activity;

    public RequisitesItemClickListener(RequisitesActivity requisitesActivity) {
        this.activity = requisitesActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int n, long l) {
        RequisitesActivity requisitesActivity = this.activity;
        Location location = (Location)adapterView.getItemAtPosition(n);
        requisitesActivity.requisitePresenter.requisite.companyName = location.description;
    }
}
