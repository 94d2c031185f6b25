/*
 * Menu item handler whose kind picks the action. Kind 0 saves a LogFragment's current text to its
 * file and builds a share intent off the main thread; FragmentResultCallback kind 2 then receives
 * that intent on the main thread and opens a mail chooser. Any other kind launches
 * MainLayoutActivity through MenuFragment's selectStoreLauncher. Every path returns true, marking
 * the click as handled.
 */
package com.renvotec.app.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvotec.app.ui.activities.MainLayoutActivity;
import com.renvotec.app.ui.activities.editors.MultiActionCallback;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import com.renvotec.app.utils.outlines.SendFilesIntentSource;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final BaseFragment menuFragment;

    public MenuItemClickHandler(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.menuFragment = baseFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                LogFragment logFragment = (LogFragment) this.menuFragment;
                // A null or empty path shows a toast and stops before any file access.
                if (TextUtils.isEmpty(logFragment.filePath)) {
                    GuiUtils.showToastOrDefault("Empty log file!");
                    return true;
                }
                Uri uriForFile = FileUtils.getUriForFile(logFragment.filePath);
                // Save the log text to the file, then build the share intent in the background
                if (FileUtils.writeStringToUri(logFragment.logView.getText().toString(), uriForFile, true)) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(uriForFile);
                    // The intent is built on the io scheduler and delivered on the main thread,
                    // where accept can start the chooser.
                    Single single = new SingleCreate(new SendFilesIntentSource(arrayList, logFragment.subject)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    FragmentResultCallback fragmentResultCallback = new FragmentResultCallback(logFragment, 2);
                    MultiActionCallback multiActionCallback = new MultiActionCallback(6);
                    ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(fragmentResultCallback, multiActionCallback);
                    single.subscribe(consumerSingleObserver);
                    // The observer is registered with the fragment, so the pending share can be
                    // disposed together with the fragment's other subscriptions.
                    logFragment.addDisposable(consumerSingleObserver);
                    return true;
                }
                // When writing fails, nothing is shared and no message is shown; the click still
                // counts as handled.
                return true;
            default:
                MenuFragment menuFragment = (MenuFragment) this.menuFragment;
                Intent intent = new Intent(menuFragment.activity, MainLayoutActivity.class);
                CommonUtils.launchSafely(menuFragment.selectStoreLauncher, intent);
                return true;
        }
    }
}
