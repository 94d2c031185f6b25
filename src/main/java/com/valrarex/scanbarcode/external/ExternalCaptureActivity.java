package com.valrarex.scanbarcode.external;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrarex.scanbarcode.PreferenceActivity;
import com.valrarex.scanbarcode.R;
import com.valrarex.scanbarcode.zxing.BeepManager;

/**
 * Capture with a hardware (keyboard-wedge) scanner: its keystrokes are collected until the
 * terminator key and the text goes to onScanResult. Without a hardware keyboard the code is typed
 * into barcodeEdit and sent with the keyboard's action key.
 */
public class ExternalCaptureActivity extends AppCompatActivity {
    /** Key that ends one scanned code. */
    public int terminatorKeyCode = KeyEvent.KEYCODE_ENTER;
    /** Keystrokes collected for the current code. */
    public String scannedText = "";
    public BeepManager beepManager;
    public EditText barcodeEdit;
    public TextView largeMessageView;
    public TextView captionText;
    public TextView hintText;
    public TextView infoText;
    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_capture_activity);
        barcodeEdit = findViewById(R.id.barcode_edit);
        largeMessageView = findViewById(R.id.large_message_view);
        captionText = findViewById(R.id.caption_text);
        hintText = findViewById(R.id.hint_text);
        infoText = findViewById(R.id.info_text);
        statusText = findViewById(R.id.status_text);
        findViewById(R.id.settings_button).setOnClickListener(v -> startActivity(getSettingsIntent()));
        findViewById(R.id.send_logs_button).setOnClickListener(v -> sendLogs());
        barcodeEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                // A hardware Enter comes here for its key down and again for its key up: one submit.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    submit(barcodeEdit.getText().toString());
                }
                return true;
            }
            return false;
        });
        beepManager = new BeepManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        beepManager.prepare();
        if (!isManualInput()) {
            hideKeyboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        beepManager.close();
    }

    /**
     * Without a hardware keyboard the code is typed in by hand.
     */
    public boolean isManualInput() {
        return getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Typing into the field goes the usual way; the scanner's keystrokes are collected here.
        if (barcodeEdit != null && barcodeEdit.hasFocus() && isManualInput()) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == terminatorKeyCode) {
                String code = scannedText;
                scannedText = "";
                submit(code);
            } else {
                int c = event.getUnicodeChar();
                if (c != 0) {
                    scannedText += (char) c;
                }
            }
        }
        return true;
    }

    public void submit(String code) {
        if (TextUtils.isEmpty(code)) {
            onMessage(R.string.external_scan_empty);
            return;
        }
        statusText.setText(code);
        logMessage("scan: " + code);
        onScanResult(code);
    }

    /**
     * Ready for the next code.
     */
    public void restartScan() {
        scannedText = "";
        barcodeEdit.setText("");
        statusText.setText(R.string.external_scan_ready);
    }

    public void onScanResult(String code) {
    }

    public Intent getSettingsIntent() {
        return new Intent(this, PreferenceActivity.class);
    }

    public void hideKeyboard() {
    }

    public void onMessage(int textResId) {
    }

    public void logMessage(String message) {
    }

    public void sendLogs() {
    }
}
