/*
 * Runs a barcode capture screen on top of the scanbarcode Vision activity and acts as the
 * CaptureView of CapturePresenter. Decoded values arrive in showScanResult, which either toasts
 * and restarts scanning in test mode or posts a CaptureTaskRunnable to the UI thread. The
 * presenter answers through closeView, addTovar, the dialogs and the beep and message methods.
 * Lifecycle callbacks forward to a lazily created MvpDelegate, whose onCreate must run before the
 * presenter is used. Each resume reapplies the flash preference on a background thread, and
 * scanning restarts after a one-second delay.
 */
package com.renvotec.app.ui.activities.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.mvp.handlers.SelectDocLineHandler;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.mvp.presenters.CapturePresenter;
import com.renvotec.app.mvp.presenters.CaptureCallbacks;
import com.renvotec.app.mvp.views.CaptureView;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.keyboard.KeyboardHandler;
import com.renvotec.app.system.keyboard.KeyboardHandlerView;
import com.renvotec.app.ui.activities.ScanPreferenceActivity;
import com.renvotec.app.ui.activities.editors.CloudDocLinesActivity;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.XaltosContextWrapper;
import com.valrarex.scanbarcode.vision.FlashSwitchRunnable;

import java.lang.ref.Reference;
import java.util.ArrayList;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public class VisionCaptureActivity extends com.valrarex.scanbarcode.vision.VisionCaptureActivity implements CaptureView, KeyboardHandlerView {

    public static final int DEFAULT_CODE = Activity.RESULT_CANCELED;
    public MvpDelegate<VisionCaptureActivity> mvpDelegate;
    /**
     * Created in onCreate after super.onCreate and attached again on each resume; onPause clears
     * its view reference.
     */
    public KeyboardHandler keyboardHandler;

    /**
     * onCreate restores this field from saved state and then overwrites it from the TEST_SCAN
     * extra, so the intent value wins; it is false when the extra is absent.
     */
    @State
    public boolean testScan = false;

    /**
     * Copied from the starting intent's SCAN_VIEW_ID_EXTRAS (default -1) and echoed back unchanged
     * by closeView.
     */
    @State
    int scanViewId = -1;

    @InjectPresenter
    CapturePresenter capturePresenter;

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the activity is started; results go to VisionCaptureRefreshCallback.
     */
    public final ActivityResultLauncher<Intent> scanResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new VisionCaptureRefreshCallback(this));

    {
        // The instance initializer runs after the superclass constructor, so this value replaces
        // whatever the superclass set.
        showSettings = true;
    }

    @Override
    public void closeView(String barcode) {
        // Returns RESULT_OK with the barcode and the scan view id received at start, then
        // finishes; a caller that passed id 5 gets 5 back.
        Intent intent = new Intent();
        intent.putExtra("BARCODE", barcode);
        intent.putExtra("SCAN_VIEW_ID_EXTRAS", scanViewId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void prepareInput() {

    }

    @Override
    public void closeProgressDialog() {

    }

    @Override
    public Intent createScanPreferenceIntent() {
        return new Intent(this, ScanPreferenceActivity.class);
    }

    @Override
    public void beepSuccess() {
        beepManager.playSuccess();
    }

    @Override
    public void beepFailed() {
        beepManager.playFailure();
    }

    @Override
    public void addTovar(int docId, int tovarId, String barcode) {
        Intent intent = new Intent(VisionCaptureActivity.this, CloudDocLinesActivity.class);
        intent.putExtra(DocLineTable.getTableName(), -2);
        intent.putExtra("CURRENT_DOC_ID", docId);
        intent.putExtra("BARCODE", barcode);
        intent.putExtra("TOVAR_ID", tovarId);
        intent.putExtra("ADD_FROM_SCAN", true);

        // The line editor runs as a separate activity, and its result returns through
        // scanResultLauncher, not through this method.
        CommonUtils.launchSafely(scanResultLauncher, intent);
    }

    @Override
    public void selectTovar(SelectTovarHandler handler) {
        // Each dialog receives a VisionCaptureRefreshCallback for this activity plus a callback
        // that holds the handler.
        DialogUtils.showSelectObjectDefaultDialog(this, handler.title,
                handler.lines,
                new VisionCaptureRefreshCallback(this),
                new SelectTovarCallback(handler, 2));
    }

    @Override
    public void selectDocumentLine(SelectDocLineHandler handler) {
        DialogUtils.showSelectObjectDefaultDialog(this, handler.title,
                handler.lines,
                new VisionCaptureRefreshCallback(this),
                new SelectDocLineCallback(handler, 2));
    }

    @Override
    public void setQuantity(DocType docType, ArrayList docLines, String itemName, String itemBarcode,
                            double afterSaveQuantity, double itemDiscount, CaptureCallbacks captureCallbacks) {
        // The prices flag is read from preferences on each call, so a change takes effect on the
        // next dialog.
        DialogUtils.showQuantityPriceDialog(this, docType, docLines, itemName, itemBarcode, afterSaveQuantity,
                itemDiscount, StockApp.getPrefsManager().pricesEnabled.getValue(),
                captureCallbacks, new VisionCaptureRefreshCallback(this));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper's current locale before any resources load, so
        // strings follow that locale.
        super.attachBaseContext(XaltosContextWrapper.INSTANCE.wrapWithLocale(newBase, LocaleHelper.INSTANCE.getCurrentLocale().getLocale()));
    }

    @Override
    public Activity getContext() {
        return this;
    }

    public MvpDelegate<?> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the views created there use it.
        setTheme(ColorUtils.getThemeStyle());
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This call runs the presenter binder, so capturePresenter is usable only from here on,
        // and readArguments depends on it.
        getMvpDelegate().onCreate(savedInstanceState);
        keyboardHandler = new KeyboardHandler();
        keyboardHandler.attach(this);
        capturePresenter.readArguments(getIntent());
        // A null bundle means a fresh start rather than a recreation, so the open event is logged
        // once per visit.
        if (savedInstanceState == null) {
            EventsUtils.logOpenScan("vision");
        }

        // Restoring first and reading the extras afterwards lets the intent's testScan and
        // scanViewId override the saved values.
        StateHelper.restoreState(savedInstanceState, this);
        testScan = getIntent().getBooleanExtra("TEST_SCAN", false);
        scanViewId = getIntent().getIntExtra("SCAN_VIEW_ID_EXTRAS", -1);

        ResUtils.getString(R.string.blank);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached on every destroy, but the delegate destroys the presenter only when
        // the activity is finishing.
        getMvpDelegate().onDestroyView();
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the keyboard handler because onPause cleared its view reference.
        keyboardHandler.attach(this);
        getMvpDelegate().onAttach();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(StockApp.getInstance());
        // Only the exact string "ON" turns the light on; a missing preference defaults to "OFF",
        // and any other value also counts as off.
        String useFlash = sharedPref.getString("preferences_front_light_vision_mode", "OFF");
        boolean tc = useFlash.equals("ON");
        // Switches the flash on a new thread each time the activity resumes, so the UI thread is
        // not held while the setting is applied.
        new Thread(new FlashSwitchRunnable(this, tc, 0)).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the reference keeps the keyboard handler from reaching this activity while it
        // is paused; a null reference is skipped.
        Reference viewReference = keyboardHandler.viewReference;
        if (viewReference != null) {
            viewReference.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves in this order: the activity's @State fields, then the delegate state, then
        // detaches, then saves the presenter's @State fields, which onRestoreInstanceState reads
        // back.
        StateHelper.saveState(bundle, this);
        getMvpDelegate().onSaveInstanceState(bundle);
        getMvpDelegate().onDetach();

        StateHelper.saveState(bundle, capturePresenter);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        StateHelper.restoreState(savedInstanceState, capturePresenter);
    }

    @Override
    public void showLargeMessageText(String barcodeValue) {
        runOnUiThread(new CaptureTaskRunnable(this, barcodeValue, 1));
    }

    @Override
    public void showLargeMessageResId(int messageResId) {
        runOnUiThread(() -> GuiUtils.showToast(ResUtils.getString(messageResId), false));
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void showProgressDialog(int messageResId) {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void showScanResult(String barcodeValue) {
        // In test mode a scan of "123" toasts the barcode_value string followed by 123 and then
        // restarts scanning without posting CaptureTaskRunnable; an empty value shows nothing but
        // still restarts.
        if (testScan) {
            if (!TextUtils.isEmpty(barcodeValue)) {
                GuiUtils.showToast(getString(R.string.barcode_value) + " " + barcodeValue, false);
            }
            restartScan();
            return;
        }

        runOnUiThread(new CaptureTaskRunnable(this, barcodeValue, 0));
    }

    @Override
    public void restartScan() {
        // Scanning resumes one second (1000 ms) after the message is sent to scanHandler.
        int delay = 1000;
        Log.d("scan_delay", "stop scanning with delay = " + delay);
        scanHandler.sendEmptyMessageDelayed(1, delay);
    }

}
