/*
 * Camera capture screen that stops reading codes after the first result: the preview calls
 * onBarcodeDetected, which turns scanning off and passes the code to showScanResult. Scanning
 * resumes when message 1 is handled on scanHandler or when the screen comes back to the
 * foreground. BeepManager is prepared in onResume and closed in onPause, and the settings button
 * opens PreferenceActivity.
 */
package com.valrarex.scanbarcode.vision;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valrarex.scanbarcode.CapturePreviewView;
import com.valrarex.scanbarcode.PreferenceActivity;
import com.valrarex.scanbarcode.R;
import com.valrarex.scanbarcode.zxing.BeepManager;

/**
 * Camera capture screen. A detected code goes to showScanResult and detection pauses until
 * message 1 arrives on scanHandler.
 */
public class VisionCaptureActivity extends AppCompatActivity {
    /** Shows the settings button; set before onCreate. */
    public boolean showSettings;
    public CapturePreviewView preview;
    public BeepManager beepManager;
    public Handler scanHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vision_capture_activity);
        preview = findViewById(R.id.capture_preview);
        preview.onDecoded = this::onBarcodeDetected;
        View settingsButton = findViewById(R.id.settings_button);
        // showSettings is read only here, so changing it after onCreate has no effect on the
        // button.
        settingsButton.setVisibility(showSettings ? View.VISIBLE : View.GONE);
        settingsButton.setOnClickListener(v -> startActivity(createScanPreferenceIntent()));
        beepManager = new BeepManager(this);
        scanHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                preview.scanning = true;
                return true;
            }
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        beepManager.prepare();
        preview.scanning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        preview.scanning = false;
        // Drops any pending restart, so a delayed message 1 cannot switch scanning on while the
        // screen is paused.
        scanHandler.removeMessages(1);
        beepManager.close();
    }

    /**
     * Called by the detector with each code read while scanning.
     */
    public void onBarcodeDetected(String code) {
        // Codes that arrive after the first one and before a restart are ignored, so
        // showScanResult runs once per scan.
        if (!preview.scanning) {
            return;
        }
        preview.scanning = false;
        showScanResult(code);
    }

    /** The detected code; subclasses handle it. */
    public void showScanResult(String code) {
    }

    public Intent createScanPreferenceIntent() {
        return new Intent(this, PreferenceActivity.class);
    }
}
