/*
 * Dialog button handler shared by several settings fragments, with the mode fixing which fragment
 * type it expects and what a click does. Modes 0 and 1 store the theme at the clicked row, post
 * RecreateMenuActivityEvent and relaunch the matching settings activity at the appearance screen
 * before finishing the current one. Mode 2 runs a document-number reset in the background and
 * reports on the main thread. Any other mode opens the add-user paywall. Each branch casts the
 * fragment to the type it needs, so a mismatched fragment throws ClassCastException.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.DocumentRepository;
import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.events.ui.RecreateMenuActivityEvent;
import com.renvotec.app.ui.activities.CloudSettingsActivity;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.activities.SettingsActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.ColorUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import app.data.tasks.DocNumberResetTask;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final Fragment fragment;

    public SettingsDialogClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0: {
                AppearanceSettingsFragment appearanceFragment = (AppearanceSettingsFragment) fragment;
                // The dialog is dismissed before the activity is finished, so no dialog outlives
                // its window.
                dialogInterface.dismiss();
                // The clicked row index picks the theme from ColorUtils.getThemes(), so the dialog
                // rows must be in the same order as that list.
                int theme = ColorUtils.getThemes().get(i);
                AppPrefs.getAppTheme().e(theme);
                // The event goes out before the relaunch so other screens can rebuild their menus
                // for the new theme.
                EventBus.getDefault().post(new RecreateMenuActivityEvent());
                Intent intent = new Intent(appearanceFragment.baseActivity, SettingsActivity.class);
                intent.putExtra("setting_item_id", "APPEARANCE_SETTINGS_FRAGMENT");
                appearanceFragment.startActivity(intent);
                // Finishing the current activity leaves only the relaunched one, which opens
                // straight on the appearance screen because of the extra.
                appearanceFragment.baseActivity.finish();
                break;
            }
            case 1: {
                CloudAppearanceSettingsFragment cloudAppearanceFragment = (CloudAppearanceSettingsFragment) fragment;
                dialogInterface.dismiss();
                // Same flow as mode 0, but it uses the cloud fragment's activity and relaunches
                // CloudSettingsActivity.
                int theme = ColorUtils.getThemes().get(i);
                AppPrefs.getAppTheme().e(theme);
                EventBus.getDefault().post(new RecreateMenuActivityEvent());
                Intent intent = new Intent(cloudAppearanceFragment.activity, CloudSettingsActivity.class);
                intent.putExtra("setting_item_id", "APPEARANCE_SETTINGS_FRAGMENT");
                cloudAppearanceFragment.startActivity(intent);
                cloudAppearanceFragment.activity.finish();
                break;
            }
            case 2: {
                CloudCommonSettingsFragment cloudCommonFragment = (CloudCommonSettingsFragment) fragment;
                DocumentRepository repository = cloudCommonFragment.documentRepository;
                // The reset task runs on the io scheduler, away from the main thread.
                Single source = new SingleCreate<>(new DocNumberResetTask(repository, 0)).subscribeOn(Schedulers.io());
                // Its result is passed on to CloudCommonSettingCommand mode 7, and everything
                // after that is observed on the main thread so the UI can be touched.
                Single single = new SingleFlatMap<>(source, new CloudCommonSettingCommand(cloudCommonFragment, 7))
                        .observeOn(AndroidSchedulers.mainThread());
                // The first MultiActionCallback receives success and the second receives errors.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new MultiActionCallback(23), new MultiActionCallback(24));
                single.subscribe(observer);
                // Handing the observer to the fragment ties the subscription to the fragment's
                // disposables, so it can be cancelled with them.
                cloudCommonFragment.addDisposable(observer);
                break;
            }
            default:
            case 3:
                // Mode 3 and any unlisted mode open the paywall with the ADD_USER source, so the
                // fragment must be a CloudUsersFragmentList.
                HelpContentActivity.startWithPaywall(((CloudUsersFragmentList) fragment).activity, PaywallSourceScreen.ADD_USER);
                break;
        }
    }
}
