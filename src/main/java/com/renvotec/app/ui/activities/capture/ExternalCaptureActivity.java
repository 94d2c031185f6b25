/*
 * Scan screen built on an external-scanner base activity. It passes each scanned barcode to a
 * CapturePresenter and serves as the view the presenter drives: selection and quantity dialogs,
 * beeps, toasts, large messages and returning the result. Moxy binds the presenter through an
 * MvpDelegate whose lifecycle calls are relayed from this activity. onCreate creates the delegate
 * and injects the presenter before reading arguments. onStart and onResume attach, onStop and
 * onSaveInstanceState detach, and the presenter is destroyed only when finishing. In test mode,
 * scans are only shown as toasts and scanning restarts.
 */
package com.renvotec.app.ui.activities.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.DocType;
import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.managers.LogFileWriter;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.mvp.handlers.SelectDocLineHandler;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.mvp.presenters.CapturePresenter;
import com.renvotec.app.mvp.presenters.CaptureCallbacks;
import com.renvotec.app.mvp.presenters.MultiPurposeCallback;
import com.renvotec.app.mvp.views.CaptureView;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.system.SendLogHelper;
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
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.XaltosContextWrapper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.util.ArrayList;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;
import com.renvotec.app.utils.outlines.SendFilesIntentSource;

public class ExternalCaptureActivity extends com.valrarex.scanbarcode.external.ExternalCaptureActivity implements CaptureView, KeyboardHandlerView {
    public static final int DEFAULT_ID = 0;
    @InjectPresenter
    CapturePresenter capturePresenter;
    /**
     * Created on first use by getMvpDelegate and reused, so every lifecycle call reaches the same
     * delegate.
     */
    public MvpDelegate mvpDelegate;
    /**
     * Created in onCreate, so hideKeyboard and restartScan rely on onCreate having run.
     */
    public KeyboardHandler keyboardHandler;
    @State
    public boolean testScan = false;
    @State
    int scanViewId = -1;
    /**
     * Holds the sendLogs subscription, which onDestroy disposes.
     */
    public final RxManager rxManager = new RxManager();
    public final SendLogHelper sendLogHelper = new SendLogHelper();
    /**
     * Registered in a field initializer, so it exists before the activity starts, as AndroidX
     * requires of registerForActivityResult; results go to ExternalCaptureCallback.
     */
    public final ActivityResultLauncher<Intent> scanResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ExternalCaptureCallback(this));

    public ExternalCaptureActivity() {
        // 66 is the key code of the Enter key
        terminatorKeyCode = 66;
        // scannedText starts empty rather than null.
        scannedText = "";
    }

    /**
     * The progress callbacks of the view contract do nothing on this screen, and the same holds
     * for prepareInput and the progress-dialog methods.
     */
    @Override
    public final void closeProgress() {
    }

    @Override
    public final void hideKeyboard() {
        keyboardHandler.hideKeyboard();
    }

    @Override
    public final void closeView(String barcode) {
        // Returns the barcode with the requesting view's id under RESULT_OK, then finishes the
        // screen.
        Intent intent = new Intent();
        intent.putExtra("BARCODE", barcode);
        intent.putExtra("SCAN_VIEW_ID_EXTRAS", scanViewId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The activity's own state is restored in onCreate, while the presenter's is restored here
        // after the base class.
        StateHelper.restoreState(savedInstanceState, capturePresenter);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Order: activity fields first, then the delegate's state. The view is detached from its
        // presenters after saving, so no commands reach it until onStart or onResume attach again.
        // Presenter fields are saved last.
        StateHelper.saveState(outState, this);
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();

        StateHelper.saveState(outState, capturePresenter);
    }

    @Override
    public final void showProgress() {
    }

    @Override
    public final void logMessage(String message) {
        // The write is subscribed on the log manager's shared RxManager, not on this activity's,
        // so onDestroy's clearDisposables does not cancel it.
        RxManager logRxManager = LogManager.rxManager;
        LogFileWriter logFileWriter = new LogFileWriter(message, 1);
        logRxManager.subscribeCompletableDefault(new CompletableCreate(logFileWriter));
    }

    public final MvpDelegate getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public final void showLargeMessageText(String largeText) {
        // Posted with runOnUiThread, so the presenter may call this from any thread.
        runOnUiThread(new ScanResultRunnable(this, largeText, 2));
    }

    @Override
    public final void showLargeMessageResId(int messageResId) {
        // Resolves the resource to text and reuses the text path, so both variants display the
        // same way.
        showLargeMessageText(ResUtils.getString(messageResId));
    }

    @Override
    public final void showProgressDialog(int resMsgId) {
    }

    @Override
    public final Intent getSettingsIntent() {
        return new Intent(ExternalCaptureActivity.this, ScanPreferenceActivity.class);
    }

    @Override
    public final void prepareInput() {

    }

    @Override
    public final void closeProgressDialog() {

    }

    @Override
    public final void onMessage(int textResId) {
        GuiUtils.showToast(ResUtils.getString(textResId), false);
    }
    @Override
    public final void beepSuccess() {
        beepManager.playSuccess();
    }
    @Override
    public final void beepFailed() {
        beepManager.playFailure();
    }

    @Override
    public final void onScanResult(String barcode) {
        if (testScan) {
            // An empty barcode shows no toast in test mode but still restarts the scan. Outside
            // test mode the barcode reaches the presenter even if it is empty.
            if (!TextUtils.isEmpty(barcode)) {
                GuiUtils.showToast(getString(R.string.scaned).concat(" ").concat(barcode), false);
            }
            restartScan();
        } else {
            capturePresenter.onBarcodeScanned(barcode);
        }
    }

    @Override
    public final void selectTovar(SelectTovarHandler selectTovarHandler) {
        // The user's choice is handed to a SelectTovarCallback wrapping the handler, while
        // ExternalCaptureCallback also receives this activity's dialog events.
        DialogUtils.showSelectObjectDefaultDialog(this, selectTovarHandler.title,
                selectTovarHandler.lines, new ExternalCaptureCallback(this),
                new SelectTovarCallback(selectTovarHandler, 0));
    }

    @Override
    public final void selectDocumentLine(SelectDocLineHandler selectDocLineHandler) {
        // Same dialog as selectTovar, but the choice goes to a SelectDocLineCallback wrapping the
        // document-line handler.
        DialogUtils.showSelectObjectDefaultDialog(this, selectDocLineHandler.title,
                selectDocLineHandler.lines, new ExternalCaptureCallback(this),
                new SelectDocLineCallback(selectDocLineHandler, 0));
    }

    @Override
    public void addTovar(int docId, int tovarId, String barcode) {
        Intent intent = new Intent(this, CloudDocLinesActivity.class);
        intent.putExtra(DocLineTable.getTableName(), -2);
        intent.putExtra("CURRENT_DOC_ID", docId);
        intent.putExtra("BARCODE", barcode);
        intent.putExtra("TOVAR_ID", tovarId);
        intent.putExtra("ADD_FROM_SCAN", true);
        // Launched through scanResultLauncher, so the editor's result comes back to
        // ExternalCaptureCallback.
        CommonUtils.launchSafely(scanResultLauncher, intent);
    }

    @Override
    public final void restartScan() {
        super.restartScan();
        // In manual mode the keyboard is shown and the previous code is selected, so typing a new
        // code replaces it instead of appending to it.
        if (isManualInput()) {
            keyboardHandler.showKeyboard();
            barcodeEdit.requestFocus();
            barcodeEdit.selectAll();
        }
    }

    @Override
    public void setQuantity(DocType docType, ArrayList fields, String entityName, String barcode, double price, double defaultPrice, CaptureCallbacks captureCallbacks) {
        // Here the dialog flag depends only on the prices setting; the Cloud subclasses also check
        // document permissions.
        DialogUtils.showQuantityPriceDialog(this, docType,
                fields, entityName, barcode, price, defaultPrice,
                StockApp.getPrefsManager().pricesEnabled.getValue(),
                captureCallbacks, new ExternalCaptureCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, which creates the views tinted further down in this
        // method.
        setTheme(ColorUtils.getThemeStyle());
        super.onCreate(savedInstanceState);
        getString(R.string.share_via);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        keyboardHandler = new KeyboardHandler();
        keyboardHandler.attach(this);

        // Creating the delegate injects capturePresenter, so this call must stay before
        // readArguments.
        getMvpDelegate().onCreate(savedInstanceState);

        capturePresenter.readArguments(getIntent());

        // Logs the open event only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            EventsUtils.logOpenScan("external");
        }

        StateHelper.restoreState(savedInstanceState, this);

        // These intent extras overwrite the testScan and scanViewId values restored just above.
        testScan = getIntent().getBooleanExtra("TEST_SCAN", false);
        scanViewId = getIntent().getIntExtra("SCAN_VIEW_ID_EXTRAS", -1);

        // mutate() gives each view its own drawable state, so the accent tint does not spread to
        // other users of the same drawable.
        barcodeEdit.getBackground().mutate().setColorFilter(ColorUtils.getThemeColor(R.attr.colorAccent), PorterDuff.Mode.SRC_ATOP);
        largeMessageView.getBackground().mutate().setColorFilter(ColorUtils.getThemeColor(R.attr.colorAccent), PorterDuff.Mode.SRC_ATOP);

        largeMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPixelSize(R.dimen.large_message_text_size));
        captionText.setTextColor(ColorUtils.getThemeColor(R.attr.widgetBackgroundTextColor));
        hintText.setTextColor(ColorUtils.getThemeColor(R.attr.widgetBackgroundTextColor));
        infoText.setTextColor(ColorUtils.getThemeColor(R.attr.widgetBackgroundTextColor));
        statusText.setTextColor(ColorUtils.getThemeColor(R.attr.widgetBackgroundTextColor));
        statusText.setTextColor(ColorUtils.getThemeColor(R.attr.widgetBackgroundTextColor));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Presenters are destroyed only when the activity is really finishing; on recreation only
        // the view is destroyed, so presenters are kept.
        rxManager.clearDisposables();
        getMvpDelegate().onDestroyView();
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reattached because onPause clears the handler's view reference; the delegate attach
        // repeats the one in onStart.
        keyboardHandler.attach(this);
        getMvpDelegate().onAttach();
    }

    @Override
    public final void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops the handler's reference to this view while paused; onResume attaches it again.
        Reference<?> reference = keyboardHandler.viewReference;
        if (reference != null) {
            reference.clear();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public final void sendLogs() {
        // Shares the external scan log with a subject made of the log title and the app version.
        // The share intent is built on the io scheduler and delivered on the main thread. Success
        // goes to ExternalCaptureCallback and errors to MultiPurposeCallback.
        Uri scanLogFileUri = FileUtils.getUriForFile(FileUtils.getExternalScanLogPath());
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(scanLogFileUri);
        String subject = getString(R.string.scan_log) + " " + CommonUtils.getVersionName();
        Disposable sendLogDisposable = Single.create(new SendFilesIntentSource(uris, subject))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExternalCaptureCallback(this), new MultiPurposeCallback(24));
        rxManager.addDisposable(sendLogDisposable);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's current locale before the activity sees it, so
        // resources resolve in the chosen language.
        super.attachBaseContext(XaltosContextWrapper.INSTANCE.wrapWithLocale(newBase, LocaleHelper.INSTANCE.getCurrentLocale().getLocale()));
    }

    @Override
    public final Activity getContext() {
        return this;
    }
}
