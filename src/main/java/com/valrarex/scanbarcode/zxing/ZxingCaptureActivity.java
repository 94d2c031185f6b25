package com.valrarex.scanbarcode.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrarex.scanbarcode.CapturePreviewView;
import com.valrarex.scanbarcode.PreferenceActivity;
import com.valrarex.scanbarcode.R;
import com.valrarex.scanbarcode.SharedPreferenceUtil;

/**
 * Landscape capture screen. A decoded code goes to p4 and scanning pauses until the
 * restart_preview message arrives on handler c.
 */
public class ZxingCaptureActivity extends AppCompatActivity {
    public CapturePreviewView barcodeView;
    /** Beeps after a scan. */
    public BeepManager s;
    /** Message R.id.restart_preview starts scanning again. */
    public Handler c;
    /** Viewfinder frame. */
    public View e;
    /** Status text. */
    public TextView f;
    /** Scanner preferences, such as the camera id. */
    public SharedPreferenceUtil preferenceUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture_activity);
        barcodeView = findViewById(R.id.capture_preview);
        barcodeView.onDecoded = this::onBarcodeDetected;
        e = findViewById(R.id.viewfinder_view);
        f = findViewById(R.id.status_view);
        s = new BeepManager(this);
        preferenceUtil = new SharedPreferenceUtil(this);
        c = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == R.id.restart_preview) {
                barcodeView.scanning = true;
                return true;
            }
            return false;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        s.prepare();
        barcodeView.scanning = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.scanning = false;
        c.removeMessages(R.id.restart_preview);
        s.close();
    }

    /**
     * Called by the decoder with each code read while scanning.
     */
    public void onBarcodeDetected(String code) {
        if (!barcodeView.scanning) {
            return;
        }
        barcodeView.scanning = false;
        e.setVisibility(View.GONE);
        f.setVisibility(View.GONE);
        p4(code);
    }

    /** The decoded code; subclasses handle it. */
    public void p4(String code) {
    }

    /** The scanner settings screen. */
    public Intent T3() {
        return new Intent(this, PreferenceActivity.class);
    }

    /** Stops reading codes from the preview. */
    public void stopCamera() {
        barcodeView.scanning = false;
        c.removeMessages(R.id.restart_preview);
    }

    /** Starts reading codes again, with the camera now stored in the preferences. */
    public void startCamera() {
        barcodeView.scanning = true;
    }
}
