/*
 * Runs a barcode capture screen on top of the scanbarcode MLKit activity and acts as the
 * CaptureView of CapturePresenter. Decoded values arrive in showScanResult, which either toasts
 * and restarts scanning in test mode or posts a ScanResultRunnable to the UI thread. The presenter
 * answers through closeView, addTovar, the selection and quantity dialogs, and the beep and
 * message methods. Lifecycle callbacks forward to a lazily created MvpDelegate, whose onCreate
 * must run before the presenter is used. StateHelper carries the @State fields and the presenter
 * across recreation.
 */
package com.renvotec.app.ui.activities.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.renvotec.app.ui.activities.editors.CloudDocLinesActivity;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.XaltosContextWrapper;

import java.lang.ref.Reference;
import java.util.ArrayList;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;
import com.renvotec.app.utils.ResUtils;

public class MLKitCaptureActivity extends com.valrarex.scanbarcode.mlkit.MLKitCaptureActivity implements CaptureView, KeyboardHandlerView {

    public static final int DEFAULT_CODE = Activity.RESULT_CANCELED;
    public MvpDelegate<MLKitCaptureActivity> mvpDelegate;
    /**
     * Built in onCreate before super.onCreate and attached in onCreate and onResume; onPause
     * clears its view reference.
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
     * before the activity is started; results of the activity launched in addTovar go to
     * MLKitCaptureCallback.
     */
    public final ActivityResultLauncher<Intent> scanResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new MLKitCaptureCallback(this));

    /**
     * Returns RESULT_OK with the barcode and the scan view id received at start, then finishes; a
     * caller that passed id 5 gets 5 back.
     */
    @Override
    public void closeView(String barcode) {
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

    /**
     * Finishes without calling setResult, so unless a result was set earlier the caller receives
     * RESULT_CANCELED.
     */
    @Override
    public void showScanError(Exception e) {
        GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper's current locale before any resources load, so
        // strings follow that locale.
        super.attachBaseContext(XaltosContextWrapper.INSTANCE.wrapWithLocale(newBase, LocaleHelper.INSTANCE.getCurrentLocale().getLocale()));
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
        Intent intent = new Intent(MLKitCaptureActivity.this, CloudDocLinesActivity.class);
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
        DialogUtils.showSelectObjectDefaultDialog(this, handler.title,
                handler.lines,
                new MLKitCaptureCallback(this),
                new SelectTovarCallback(handler, 1));
    }

    @Override
    public void selectDocumentLine(SelectDocLineHandler handler) {
        DialogUtils.showSelectObjectDefaultDialog(this, handler.title,
                handler.lines,
                new MLKitCaptureCallback(this),
                new SelectDocLineCallback(handler, 1));
    }

    @Override
    public void setQuantity(DocType docType, ArrayList docLines, String itemName, String itemBarcode,
                            double afterSaveQuantity, double itemDiscount, CaptureCallbacks captureCallbacks) {
        DialogUtils.showQuantityPriceDialog(this, docType, docLines, itemName, itemBarcode, afterSaveQuantity,
                itemDiscount, StockApp.getPrefsManager().pricesEnabled.getValue(),
                captureCallbacks, new MLKitCaptureCallback(this));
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
        keyboardHandler = new KeyboardHandler();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This call runs the presenter binder, so capturePresenter is usable only from here on,
        // and readArguments depends on that.
        getMvpDelegate().onCreate(savedInstanceState);
        keyboardHandler.attach(this);
        capturePresenter.readArguments(getIntent());
        // A null bundle means a fresh start rather than a recreation, so the open event is logged
        // once per visit.
        if (savedInstanceState == null) {
            EventsUtils.logOpenScan("mlkit");
        }

        // Restoring first and reading the extras afterwards lets the intent's testScan and
        // scanViewId override the saved values.
        StateHelper.restoreState(savedInstanceState, this);
        testScan = getIntent().getBooleanExtra("TEST_SCAN", false);
        scanViewId = getIntent().getIntExtra("SCAN_VIEW_ID_EXTRAS", -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached on every destroy, but the delegate destroys the presenter only when
        // the activity is finishing, not on a configuration change.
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
        keyboardHandler.attach(this);
        getMvpDelegate().onAttach();
        PreferenceManager.getDefaultSharedPreferences(StockApp.getInstance());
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
        StateHelper.saveState(bundle, this);
        // Saves in this order: the activity's @State fields, then the delegate state, then
        // detaches, then saves the presenter's @State fields, which onRestoreInstanceState reads
        // back.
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
        runOnUiThread(new ScanResultRunnable(this, barcodeValue, 1));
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
        // restarts scanning without posting ScanResultRunnable; an empty value shows nothing but
        // still restarts.
        if (testScan) {
            if (!TextUtils.isEmpty(barcodeValue)) {
                GuiUtils.showToast(getString(R.string.barcode_value) + " " + barcodeValue, false);
            }
            restartScan();
            return;
        }

        runOnUiThread(new ScanResultRunnable(this, barcodeValue, 0));
    }

    @Override
    public void restartScan() {
        // A zero delay sends the message to scanHandler without waiting, so scanning resumes at
        // once.
        int delay = 0;
        Log.d("scan_delay", "stop scanning with delay = " + delay);
        scanHandler.sendEmptyMessageDelayed(1, delay);
    }

}
