/*
 * Handles two callbacks for the cloud users list. The swipe-option handler h finds the permission
 * at the swiped position. For the delete button on a permission that is not the user's own, it
 * shows a notice dialog whose click listener receives that permission. The activity-result handler
 * acts on an OK result flagged to send an invite. It fills the fragment's email presenter helper
 * with a subject, an invite text ending in the app's store page address and the returned email,
 * then sends it through the fragment's activity.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.mvp.presenters.EmailPresenter;
import com.renvotec.app.system.EmailHelper;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.CloudUserAdapter;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

public final class CloudUserActionListener implements ActivityResultCallback, RecyclerTouchListener.OnSwipeOptionsClickListener {
    public final CloudUsersFragmentList fragment;

    public CloudUserActionListener(CloudUsersFragmentList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void h(int viewID, final int position) {
        CloudUserAdapter adapter = CloudUserActionListener.this.fragment.adapter;
        // A position at or past the end of the list yields null, so no dialog is shown instead of
        // an index error.
        final Permission permission = adapter.users.size() > position ? (Permission) adapter.users.get(position) : null;

        // The user's own permission is never offered for deletion from here.
        if (viewID == R.id.btnDelete && permission != null && permission.isSelfPermission() == false) {
            DialogUtils.showNoticeDialog(fragment.activity, CloudUserActionListener.this.fragment.removeItemText,CloudUserActionListener.this.fragment.shareItemText,new CloudUserClickListener(CloudUserActionListener.this.fragment, permission, 0));
        }
    }

    @Override
    public void onActivityResult(Object o) {
        final ActivityResult result = (ActivityResult) o;
        final CloudUsersFragmentList usersFragment = fragment;
        Intent data = result.getData();
        // -1 is Activity.RESULT_OK; the invite extra must also be true, and a missing data intent
        // counts as false.
        if(result.getResultCode() == -1 && (data != null ? data.getBooleanExtra("SEND_INVITE_EXTRA", false) : false)) {
            String email = data != null ? data.getStringExtra("EMAIL_EXTRA") : null;
            EmailPresenter emailPresenter = usersFragment.emailPresenter;
            final BaseActivity baseActivity = usersFragment.activity;
            // The shared helper's attachments are cleared first, so none from an earlier email go
            // out with the invite.
            emailPresenter.emailHelper.attachments.clear();
            emailPresenter.emailHelper.subject = CommonUtils.getAppNameWithVersion() + " - " + ResUtils.getString(R.string.invite_email_subject);
            emailPresenter.emailHelper.text = ResUtils.getString(R.string.invite_email_text) + "https://play.google.com/store/apps/details?id=" + CommonUtils.getAppPackageName();
            EmailHelper emailHelper = emailPresenter.emailHelper;
            // The address is null if the result carried no email extra.
            emailHelper.address = email;
            emailHelper.sendEmail(baseActivity);
        }
    }
}
