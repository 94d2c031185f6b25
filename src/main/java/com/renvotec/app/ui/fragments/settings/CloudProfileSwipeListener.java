/*
 * Casts its owner field to a different type in each callback: a StringPreference in onSetValue,
 * which receives the setting's string, and a CloudProfileListSettingsFragment in h, which asks for
 * confirmation before deleting a swiped profile. An instance must be built with the owner type the
 * callback in use expects, or the cast throws ClassCastException.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.ui.adapters.CloudProfileAdapter;
import com.renvotec.app.utils.DialogUtils;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

public final class CloudProfileSwipeListener implements ActivityResultCallback, Setting.SetListener, RecyclerTouchListener.OnSwipeOptionsClickListener
{
    public final Object owner;

    public CloudProfileSwipeListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onSetValue(Setting setting) {
        StringPreference stringPreference = (StringPreference) this.owner;
        stringPreference.e(setting.getStr());
    }

    @Override
    public void onActivityResult(Object _arg)
    {
        ActivityResult activityResult = (ActivityResult) _arg;
        Intent intent = activityResult.getData();
    }

    @Override
    public void h(int viewID, int position) {
        CloudProfileListSettingsFragment cloudProfileListSettingsFragment = (CloudProfileListSettingsFragment) this.owner;

        // Only the delete option is handled, and other view ids are ignored.
        switch (viewID)
        {
            case R.id.delete_layout:
                CloudProfileAdapter adapter = cloudProfileListSettingsFragment.adapter;
                Profile profile = null;
                // A position past the end of the list leaves profile null, and the click listener
                // is still built with null.
                if (adapter.profiles.size() > position) {
                    profile = (Profile) adapter.profiles.get(position);
                }

                // The notice shows the fragment's emptyMessage and deleteMessage, and the profile
                // is handed to a CloudProfileClickListener with code 0.
                CloudProfileClickListener cloudProfileClickListener = new CloudProfileClickListener(cloudProfileListSettingsFragment, profile, 0);
                DialogUtils.showNoticeDialog(cloudProfileListSettingsFragment.activity, cloudProfileListSettingsFragment.emptyMessage, cloudProfileListSettingsFragment.deleteMessage, cloudProfileClickListener);
                break;
        }
    }
}
