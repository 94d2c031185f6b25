/*
 * Feeds a spinner with Profile objects: dropdown rows are inflated from profile_spinner_item and
 * show each profile's toString, and getItem returns entries by index. Both read the activity and
 * profiles fields rather than the list passed to super, so those fields must be assigned before
 * the spinner opens.
 */
package com.renvotec.app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Profile;

import java.util.List;

public class CloudProfilesAdapter extends ArrayAdapter {
    public Activity activity;
    public List profiles;

    public CloudProfilesAdapter(Context context, int textViewResourceId, List profiles) {
        super(context, textViewResourceId, profiles);
    }

    @Override
    public final View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        Profile profile = (Profile) profiles.get(position);
        // A recycled view is reused as a TextView, so the dropdown layout's root must be a
        // TextView.
        TextView txtView = (TextView) cnvtView;
        if(txtView == null) {
            txtView = (TextView) activity.getLayoutInflater().inflate(R.layout.profile_spinner_item, prnt, false);
        }

        // A null entry leaves the row with the reused view's old text or the layout's default.
        if(profile != null) {
            txtView.setText(profile.toString());
        }

        return txtView;
    }

    @Override
    public final Object getItem(int i){
        return (Profile)profiles.get(i);
    }
}
