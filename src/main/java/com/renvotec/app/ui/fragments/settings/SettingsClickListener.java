/*
 * Handles a view click, choosing by mode and casting the stored fragment to the type that mode
 * expects. Mode 0 asks the cloud users presenter to check the user count, passing a load action
 * for that fragment. Mode 1 disposes the preference fragment's subscriptions and dismisses its
 * dialog. Any other mode opens the cloud profile editor with a profile id extra of "-2".
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renvotec.app.ui.activities.editors.CloudProfileActivity;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;

public final class SettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment fragment;

    public SettingsClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                CloudUsersFragmentList fragment = (CloudUsersFragmentList)this.fragment;
                fragment.coroutineCloudUserListPresenter.checkUserCount(new CloudUsersLoadAction(fragment));
                break;
            case 1:
                BasePreferenceFragment preferenceFragment = (BasePreferenceFragment)this.fragment;
                preferenceFragment.disposeSubscriptions();
                if(preferenceFragment.dialog != null) {
                    preferenceFragment.dialog.dismiss();
                }
                break;
            default:
                // The profile id is sent as the string "-2", not as an int extra, so the receiving
                // screen must read it as a string.
                BaseFragment profileFragment = (CloudProfileListSettingsFragment)this.fragment;
                String profileId = String.valueOf(-2);
                Intent intent = new Intent(profileFragment.activity, CloudProfileActivity.class);
                intent.putExtra("PROFILE_ID_EXTRA", profileId);
                CommonUtils.startActivitySafely(profileFragment.activity, intent);
                break;
        }
    }
}
