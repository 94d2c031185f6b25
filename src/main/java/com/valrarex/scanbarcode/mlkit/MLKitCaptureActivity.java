package com.valrarex.scanbarcode.mlkit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.valrarex.scanbarcode.CapturePreviewView;
import com.valrarex.scanbarcode.R;
import com.valrarex.scanbarcode.zxing.BeepManager;

/**
 * Camera capture screen. A detected code goes to showScanResult, a detector failure to
 * showScanError; detection pauses until message 1 arrives on scanHandler.
 */
public class MLKitCaptureActivity extends AppCompatActivity {
    public CapturePreviewView preview;
    public BeepManager beepManager;
    public Handler scanHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mlkit_capture_activity);
        preview = findViewById(R.id.capture_preview);
        preview.onDecoded = this::onBarcodeDetected;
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
        scanHandler.removeMessages(1);
        beepManager.close();
    }

    /**
     * Called by the detector with each code read while scanning.
     */
    public void onBarcodeDetected(String code) {
        if (!preview.scanning) {
            return;
        }
        preview.scanning = false;
        showScanResult(code);
    }

    /**
     * Called by the detector when it fails.
     */
    public void onScanFailed(Exception e) {
        preview.scanning = false;
        showScanError(e);
    }

    public void showScanResult(String code) {
    }

    public void showScanError(Exception e) {
    }
}
