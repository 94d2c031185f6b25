/*
 * Base class for this app's fragments. It holds the host activity cast to BaseActivity between
 * onAttach and onDetach, and builds its view in three steps: createContentView, then
 * onContentViewCreated, then, after state is restored, onViewReady. Subscriptions collect in
 * rxManager and are disposed in onDestroy. One tracked progress dialog is dismissed on pause,
 * detach and destroy. Title, activity-start and scan-launch helpers all reach the host through the
 * activity field, so they are meant for calls while the fragment is attached.
 */
package com.renvotec.app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.mvp.views.BaseView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.filedialog.IFileDialog;
import com.valrarex.permissionmanager.PermissionsManager;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;

import moxy.MvpAppCompatFragment;

public class BaseFragment extends MvpAppCompatFragment implements BaseView {
    /**
     * Receives every subscription passed to addDisposable or made by subscribeSingle; onDestroy
     * clears them all at once.
     */
    public final RxManager rxManager = new RxManager();
    /**
     * Null before onAttach and after onDetach. notifyActivity, hideTitleView, showTitle and
     * showProgressDialog use it without a null check, so they need an attached fragment;
     * isActivityAlive and startActivitySafely check it first.
     */
    public BaseActivity activity;
    /**
     * Holds the dialog opened by showProgressDialog until closeProgressDialog dismisses it and
     * sets it back to null.
     */
    public AlertDialog dialog = null;
    public final ArrayList items = new ArrayList<>();
    public IFileDialog fileDialog;
    /**
     * The launchers are registered while fields initialise because registerForActivityResult must
     * run before the fragment is created. The two launchers differ only in the int given to
     * FragmentResultCallback.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new FragmentResultCallback(this, 0));
    public final ActivityResultLauncher<Intent> secondActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new FragmentResultCallback(this, 1));

    /**
     * Uses instanceof, so it returns false for ChangeLogFragment and any subclass of it, and true
     * for every other fragment.
     */
    public boolean isNotChangeLogScreen() {
        return !(this instanceof ChangeLogFragment);
    }

    /**
     * Empty by default; subclasses that show progress override this and closeProgress.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void closeProgress() {
    }

    public void notifyActivity() {
        activity.handleBackPressed();
    }

    public void onResultIntent(Intent data) {

    }

    /**
     * The cast throws ClassCastException if the host activity is not a BaseActivity, so every host
     * of these fragments must extend it.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) getActivity();
    }

    /**
     * Final, so subclasses shape their view only through createContentView and
     * onContentViewCreated. With the default createContentView the view is null, the hook receives
     * null, and the fragment has no UI.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container);
        onContentViewCreated(view);

        return view;
    }

    public void onContentViewCreated(View view) {
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) { return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // State is restored before onViewReady so that fields brought back by StateHelper are
        // already set when subclasses start using them.
        StateHelper.restoreState(savedInstanceState, this);
        onViewReady();

        // setImportantForAutofill exists only from API 26. The call acts on the activity window's
        // decor view, so it turns autofill off for the whole screen and every view under it, not
        // just this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    public void onViewReady() {

    }

    @Override
    public final void onDetach() {
        // The dialog is closed while activity is still set, before the reference is dropped.
        closeProgressDialog();
        activity = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        closeProgressDialog();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        closeProgressDialog();
        // Disposing here ends pending Rx work started through addDisposable or subscribeSingle, so
        // no callback reaches a destroyed fragment.
        rxManager.clearDisposables();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Pairs with StateHelper.restoreState in onViewCreated; whatever is saved here is what
        // comes back there after recreation.
        StateHelper.saveState(outState, this);
    }

    public void onMessage(String message) {
    }

    @Override
    public final void showProgressDialog(int message) {
        // Replaces the dialog field without closing an earlier one; message is a string resource
        // id, not text.
        dialog = DialogUtils.createMessageButtonDialog(activity, message, true, new ProgressDialogCallback(this, 0));
        dialog.show();
    }

    @Override
    public final void closeProgressDialog() {
        // A second call finds dialog null and does nothing, which lets onPause, onDetach and
        // onDestroy all call it in sequence.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Returns false both when detached and when the host is finishing, for example after finish()
     * was called.
     */
    public final boolean isActivityAlive() {
        if (activity == null) {
            return false;
        }
        return !activity.isFinishing();
    }

    /**
     * Does nothing when detached, so the intent is dropped.
     */
    public final void startActivitySafely(Intent intent) {
        if (activity != null) {
            CommonUtils.startActivitySafely(activity, intent);
        }
    }

    public void setViewTitle(String title) {
        showTitle(title);
    }

    /**
     * The title view is looked up in the activity's layout, not the fragment's; when the layout
     * has no title_textview the call has no effect.
     */
    public final void hideTitleView() {
        TextView titleTextView = activity.findViewById(R.id.title_textview);
        if (titleTextView != null) {
            titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The activity title is always set, but title_textview is made visible only when the layout
     * contains it.
     */
    public final void showTitle(String title) {
        activity.setTitle(title);
        TextView titleTextView = activity.findViewById(R.id.title_textview);
        if (titleTextView != null) {
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void addDisposable(Disposable disposable) {
        rxManager.addDisposable(disposable);
    }

    /**
     * For a supported scan type, the launch waits on permission request 104 and runs in
     * FragmentScanPermissionCallback. Otherwise the intent launches at once with no permission
     * step.
     */
    public final void pickFileWithPermission() {
        // scanType is read once for the check, while the else branch reads the preference again
        // for the intent.
        String scanType = AppPrefs.getScanType().d();
        if (GuiUtils.isCodeTypeSupported(scanType)) {
            PermissionsManager.instance.requestPermissions(new FragmentScanPermissionCallback(this), 104);
        } else {
            // When createScanIntent returns null, nothing is launched and no result reaches the
            // launcher.
            Intent intent = GuiUtils.createScanIntent(activity, AppPrefs.getScanType().d(), 1);
            if (intent != null) {
                CommonUtils.launchSafely(activityResultLauncher, intent);
            }
        }
    }

    /**
     * The work (a dialog in both callers) runs and reports on the main thread, the one scheduler of rxManager it names. The
     * observer is registered so that onDestroy releases it.
     */
    public final <T> void subscribeSingle(Single<T> single, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        RxManager rxManager = this.rxManager;
        Single<T> scheduledSingle = single.subscribeOn(rxManager.observeScheduler).observeOn(rxManager.observeScheduler);
        // ConsumerSingleObserver is itself a Disposable, which is what lets it be handed to
        // rxManager after subscribing.
        ConsumerSingleObserver<T> observer = new ConsumerSingleObserver<>(onSuccess, onError);
        scheduledSingle.subscribe(observer);
        rxManager.addDisposable(observer);
    }

    /**
     * Returns null once onDetach has run.
     */
    public final BaseActivity getBaseActivity() {
        return activity;
    }
}
