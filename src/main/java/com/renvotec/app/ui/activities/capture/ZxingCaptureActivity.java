/*
 * A full-screen barcode scanning screen built on the library's ZxingCaptureActivity, acting as the
 * CaptureView for a CapturePresenter managed through a Moxy delegate. A received code goes either
 * to a test-mode toast followed by restartScan, or to the presenter's onBarcodeScanned. The other
 * CaptureView methods turn presenter requests into UI: returning the barcode as the activity
 * result, opening CloudDocLinesActivity through scanLauncher, or showing quantity and selection
 * dialogs. The delegate must be created before capturePresenter is read. @State fields and the
 * presenter's state round-trip through the saved Bundle via StateHelper.
 */
package com.renvotec.app.ui.activities.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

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

import java.lang.ref.Reference;
import java.util.ArrayList;

import moxy.MvpDelegate;
import moxy.presenter.InjectPresenter;

public class ZxingCaptureActivity extends com.valrarex.scanbarcode.zxing.ZxingCaptureActivity implements CaptureView, KeyboardHandlerView {

    public static final int sourceId = 0;

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Results from CloudDocLinesActivity arrive at
     * ZxingCaptureRefreshCallback.
     */
    public final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ZxingCaptureRefreshCallback(this));

    /**
     * Created lazily by getMvpDelegate; read it only through that method so it is never null.
     */
    public MvpDelegate<ZxingCaptureActivity> mvpDelegate;

    public String scanHint;

    @InjectPresenter
    CapturePresenter capturePresenter;

    public KeyboardHandler keyboardHandler;
    public ImageButton lightButton;

    /**
     * Mirrors the preferences_front_light_mode preference, refreshed on each onResume, and here
     * only decides which icon lightButton shows.
     */
    public boolean frontLightOn = false;

    /**
     * When true, scanned codes are only shown in a toast and never reach the presenter; set from
     * the TEST_SCAN extra.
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
        // The theme must be applied before super.onCreate inflates the layout, otherwise the views
        // would use the manifest theme.
        setTheme(ColorUtils.getThemeStyle());
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The handler is attached here and again on every onResume, while onPause clears its view
        // reference.
        keyboardHandler = new KeyboardHandler();
        keyboardHandler.attach(this);

        // Moxy injects capturePresenter during the delegate's onCreate, so this call must come
        // before readArguments below, which would otherwise hit a null field.
        getMvpDelegate().onCreate(savedInstanceState);
        lightButton = findViewById(R.id.btnLight);
        lightButton.setOnClickListener(new CaptureToolbarClickListener(this, 0));

        capturePresenter.readArguments(getIntent());

        // The open event is logged only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            EventsUtils.logOpenScan("zxing");
        }

        // Runs before the two intent reads below, so the launching intent's extras replace any
        // restored testScan and scanViewId values. scanViewId stays -1 when no view id was passed.
        StateHelper.restoreState(savedInstanceState, this);

        testScan = getIntent().getBooleanExtra("TEST_SCAN", false);

        scanViewId = getIntent().getIntExtra("SCAN_VIEW_ID_EXTRAS", -1);

        ImageButton settingsButton = findViewById(R.id.btnSettings);
        settingsButton.setOnClickListener(new CaptureToolbarClickListener(this, 1));

        scanHint = ResUtils.getString(R.string.scan_barcode);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the reference leaves the keyboard handler without a target view until onResume
        // attaches it again.
        Reference<?> reference = keyboardHandler.viewReference;
        if (reference != null) {
            reference.clear();
        }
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
        // The presenter's @State fields are restored from the same Bundle that onSaveInstanceState
        // filled.
        StateHelper.restoreState(savedInstanceState, capturePresenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHandler.attach(this);
        // The delegate is attached on resume as well as on start; it is detached on stop and when
        // state is saved.
        getMvpDelegate().onAttach();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Any value other than ON, including the OFF default when the key is absent, leaves
        // frontLightOn false.
        String fMode = prefs.getString("preferences_front_light_mode", "OFF");
        frontLightOn = fMode.equals("ON");
        // The icon shows the available action: with the preference ON the button shows
        // ic_flash_off, otherwise ic_flash_on.
        if (frontLightOn) {
            lightButton.setImageResource(R.drawable.ic_flash_off);
        } else {
            lightButton.setImageResource(R.drawable.ic_flash_on);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity's fields and the delegate are saved first, then the presenter's fields.
        // onCreate and onRestoreInstanceState read them back from this same Bundle.
        StateHelper.saveState(outState, this);
        getMvpDelegate().onSaveInstanceState(outState);
        getMvpDelegate().onDetach();
        StateHelper.saveState(outState, capturePresenter);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources on this screen are resolved with LocaleHelper's current locale instead of the
        // locale carried by newBase.
        super.attachBaseContext(XaltosContextWrapper.INSTANCE.wrapWithLocale(newBase, LocaleHelper.INSTANCE.getCurrentLocale().getLocale()));
    }

    public MvpDelegate<ZxingCaptureActivity> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegate<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view side is torn down on every destroy, but the delegate's presenters are destroyed
        // only when the activity is finishing. A configuration change therefore keeps the
        // presenter and its state.
        getMvpDelegate().onDestroyView();
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the volume keys so they do not change the volume; they only swap
        // the light button's icon. Other keys go to the parent.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                lightButton.setImageResource(R.drawable.ic_flash_off);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                lightButton.setImageResource(R.drawable.ic_flash_on);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void p4(String code) {
        // In test mode a non-empty code such as 4601234567890 shows a toast of the scaned text, a
        // space and the code; an empty or null code shows nothing. Either way scanning restarts
        // and the presenter is not called.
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
    public Intent T3() {
        return new Intent(this, ScanPreferenceActivity.class);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void beepSuccess() {
        s.playSuccess();
    }

    @Override
    public void beepFailed() {
        s.playFailure();
    }

    @Override
    public void restartScan() {
        // The restart_preview message is posted with a 1000 ms delay, and only when the handler is
        // non-null.
        Handler handler = c;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, 1000L);
        }
        TextView statusView = f;
        if (statusView != null) {
            // The status line is reset to the scanner_status text and made visible again.
            statusView.setText(R.string.scanner_status);
            statusView.setVisibility(View.VISIBLE);
        }
        e.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeView(String barcode) {
        Intent data = new Intent();
        // The result carries the barcode together with the scanViewId taken from the launching
        // intent, or -1 when none was passed.
        data.putExtra("BARCODE", barcode);
        data.putExtra("SCAN_VIEW_ID_EXTRAS", scanViewId);

        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void addTovar(int currentDocId, int tovarId, String barcode) {
        Intent intent = new Intent(this, CloudDocLinesActivity.class);
        // The doc-line extra, keyed by the table name, is -2. ADD_FROM_SCAN marks the launch,
        // while the other extras name the document, product and barcode.
        intent.putExtra(DocLineTable.getTableName(), -2);
        intent.putExtra("CURRENT_DOC_ID", currentDocId);
        intent.putExtra("BARCODE", barcode);
        intent.putExtra("TOVAR_ID", tovarId);
        intent.putExtra("ADD_FROM_SCAN", true);
        // Launched through scanLauncher so the returning result reaches
        // ZxingCaptureRefreshCallback.
        CommonUtils.launchSafely(scanLauncher, intent);
    }

    @Override
    public void setQuantity(DocType docType, ArrayList usedDocLines,
                            String barcode, String tovarName, double qnt, double price, CaptureCallbacks captureCallbacks) {

        // pricesEnabled is read at call time, so a change to that preference applies to the next
        // dialog. captureCallbacks and a new refresh callback are handed to the dialog unchanged.
        DialogUtils.showQuantityPriceDialog(this, docType, usedDocLines, barcode, tovarName, qnt, price,
                StockApp.getPrefsManager().pricesEnabled.getValue(),
                captureCallbacks,
                new ZxingCaptureRefreshCallback(this));
    }

    @Override
    public void selectTovar(SelectTovarHandler handler) {
        // Type 3 is passed, but SelectTovarCallback does the same for every type: the chosen
        // Tovar's id goes to handler.onSaveValue.
        DialogUtils.showSelectObjectDefaultDialog(this, handler.title, handler.lines,
                new ZxingCaptureRefreshCallback(this),
                new SelectTovarCallback(handler, 3));
    }

    @Override
    public void selectDocumentLine(SelectDocLineHandler handler) {
        // The chosen line's docLineId reaches handler.saveListener if one is set; with none the
        // selection is not saved.
        DialogUtils.showSelectObjectDefaultDialog(this, handler.title, handler.lines,
                new ZxingCaptureRefreshCallback(this),
                new SelectDocLineCallback(handler, 3));
    }

    /**
     * The progress methods below have no effect on this screen, so presenter progress requests
     * show nothing.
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
        // Text messages use the flag true, while resource messages below use false.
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
