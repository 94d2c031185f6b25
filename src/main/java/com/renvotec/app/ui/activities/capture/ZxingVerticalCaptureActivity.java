/*
 * A portrait variant of the capture screen, extending the library's ZxingVerticalCaptureActivity
 * and serving as the CaptureView for a CapturePresenter held by a Moxy delegate. handleResult
 * sends each code either to a test-mode toast and restart or to the presenter. Presenter requests
 * become an activity result, a launch of CloudDocLinesActivity through scanLauncher, or dialogs.
 * The delegate must exist before capturePresenter is used. @State fields and presenter state
 * round-trip through the saved Bundle via StateHelper.
 */
package com.renvotec.app.ui.activities.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.models.DocumentLines;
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

import java.util.ArrayList;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public class ZxingVerticalCaptureActivity extends com.valrarex.scanbarcode.zxing.ZxingVerticalCaptureActivity implements CaptureView, KeyboardHandlerView {
    public static final int sourceId = 0;

    /**
     * Read only through getMvpDelegate, which creates it on first use.
     */
    public MvpDelegate<ZxingVerticalCaptureActivity> mvpDelegate;

    /**
     * Registered while the activity is constructed, before it starts, as the Activity Result API
     * requires. Results come back to ZxingVerticalCaptureRefreshCallback.
     */
    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ZxingVerticalCaptureRefreshCallback(this));

    @InjectPresenter
    CapturePresenter capturePresenter;

    /**
     * Set from the TEST_SCAN extra; when true, codes are shown in a toast and never reach the
     * presenter.
     */
    @State
    public boolean testScan = false;

    /**
     * для привязки результата сканирования к определенному полю ввода
     */
    @State
    int scanViewId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the inflated layout uses the selected theme.
        setTheme(ColorUtils.getThemeStyle());
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Moxy fills capturePresenter during this call, so it must precede readArguments below.
        getMvpDelegate().onCreate(savedInstanceState);

        // The handler is kept only in a local variable, so nothing in this class clears or
        // reattaches it later.
        KeyboardHandler keyboardHandler = new KeyboardHandler();
        keyboardHandler.attach(this);

        capturePresenter.readArguments(getIntent());

        // The open event is logged only on a first start, not on recreation.
        if (savedInstanceState == null) {
            EventsUtils.logOpenScan("zxing_vertical");
        }

        // Restored before the intent reads below, so testScan and scanViewId end up taken from the
        // intent. scanViewId is -1 when no view id was passed.
        StateHelper.restoreState(savedInstanceState, this);

        testScan = getIntent().getBooleanExtra("TEST_SCAN", false);

        scanViewId = getIntent().getIntExtra("SCAN_VIEW_ID_EXTRAS", -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Presenter fields are restored from the Bundle written in onSaveInstanceState.
        StateHelper.restoreState(savedInstanceState, capturePresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches on resume as well as on start; onStop and onSaveInstanceState detach.
        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Activity fields and delegate state are saved before the presenter's fields, and the
        // delegate is detached after its state is written.
        StateHelper.saveState(outState, this);
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
        StateHelper.saveState(outState, capturePresenter);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources are resolved with LocaleHelper's current locale instead of the one carried by
        // newBase.
        super.attachBaseContext(XaltosContextWrapper.INSTANCE.wrapWithLocale(newBase, LocaleHelper.INSTANCE.getCurrentLocale().getLocale()));
    }

    public MvpDelegate<ZxingVerticalCaptureActivity> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroyView();
        // Presenters survive recreation and are destroyed only when the activity is finishing; the
        // view side is destroyed every time.
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void handleResult(String code) {
        // In test mode a non-empty code such as 123 gives a toast of the scaned text, a space and
        // 123. An empty or null code gives no toast, and scanning restarts in both cases.
        if (testScan) {
            if (!TextUtils.isEmpty(code)) {
                GuiUtils.showToastOrDefault(getString(R.string.scaned) + " " + code);
            }
            restartScan();
        } else {
            capturePresenter.onBarcodeScanned(code);
        }
    }

    @Override
    public Intent createSettingsIntent() {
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
    public void restartScan() {
        // Message 1 is posted to scanHandler after 1000 ms. This screen has no status text to
        // reset.
        scanHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void closeView(String barcode) {
        Intent data = new Intent();
        data.putExtra("BARCODE", barcode);
        // Alongside the barcode, scanViewId is returned unchanged from the launching intent, or -1
        // by default.
        data.putExtra("SCAN_VIEW_ID_EXTRAS", scanViewId);

        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void addTovar(int currentDocId, int tovarId, String barcode) {
        Intent intent = new Intent(this, CloudDocLinesActivity.class);
        // The table-name key carries -2 and ADD_FROM_SCAN marks the launch; the other extras
        // identify document, product and barcode.
        intent.putExtra(DocLineTable.getTableName(), -2);
        intent.putExtra("CURRENT_DOC_ID", currentDocId);
        intent.putExtra("BARCODE", barcode);
        intent.putExtra("TOVAR_ID", tovarId);
        intent.putExtra("ADD_FROM_SCAN", true);

        // The result returns through scanLauncher to ZxingVerticalCaptureRefreshCallback.
        CommonUtils.launchSafely(scanLauncher, intent);
    }

    @Override
    public void setQuantity(DocType docType, ArrayList usedDocLines,
                            String barcode, String tovarName, double qnt, double price, CaptureCallbacks captureCallbacks) {

        // pricesEnabled is read on every call, so the dialog follows the preference's value at
        // that moment.
        DialogUtils.showQuantityPriceDialog(this, docType, usedDocLines, barcode, tovarName, qnt, price,
                StockApp.getPrefsManager().pricesEnabled.getValue(),
                captureCallbacks,
                new ZxingVerticalCaptureRefreshCallback(this));
    }

    @Override
    public void selectTovar(SelectTovarHandler handler) {
        // Type 4 matches no numbered case in SelectTovarCallback and takes the default branch,
        // which still saves the chosen tovarId.
        DialogUtils.showSelectObjectDefaultDialog(this, handler.title, handler.lines,
                new ZxingVerticalCaptureRefreshCallback(this),
                new SelectTovarCallback(handler, 4));
    }

    @Override
    public void selectDocumentLine(SelectDocLineHandler handler) {
        // Type 4 takes SelectDocLineCallback's default branch, which forwards the docLineId to the
        // handler's listener if one is set.
        DialogUtils.showSelectObjectDefaultDialog(this, handler.title, handler.lines,
                new ZxingVerticalCaptureRefreshCallback(this),
                new SelectDocLineCallback(handler, 4));
    }

    /**
     * The progress methods below are empty, so presenter progress requests show nothing on this
     * screen.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void showProgressDialog(int progressTextResId) {
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void closeProgressDialog() {
    }

    @Override
    public void showLargeMessageText(String message) {
        // Text messages are shown with the flag true, resource messages below with false.
        GuiUtils.showToast(message, true);
    }

    @Override
    public void showLargeMessageResId(int messageResId) {
        GuiUtils.showToast(ResUtils.getString(messageResId), false);
    }

    @Override
    public void prepareInput() {
    }
}
