/*
 * A scan screen that shows a barcode reader view and limits it to the barcode formats enabled in
 * default shared preferences. A settings button opens the preferences screen. Format codes come
 * from the static arrays and are joined with concatFormats. updateDecodeFormats runs on create and
 * again whenever the settings screen returns RESULT_OK for request code 99. onResume prepares the
 * beep and starts preview and scanning, and onPause stops both and closes the beep, so the camera
 * runs only while the screen is resumed.
 */
package com.valrarex.scanbarcode.zxing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.github.wrdlbrnft.betterbarcodes.views.BarcodeReaderView;
import com.google.firebase.sessions.MixedCallbackDispatcher;
import com.valrarex.scanbarcode.PreferenceActivity;
import com.valrarex.scanbarcode.R;

import java.lang.ref.WeakReference;

public class ZxingVerticalCaptureActivity extends AppCompatActivity {

    // Barcode formats (bit flags of the reader view):
    public static final int[] qrFormats = new int[]{1};
    public static final int[] dataMatrixFormats = new int[]{64};
    public static final int[] aztecFormats = new int[]{4};
    public static final int[] pdf417Formats = new int[]{2048};
    /**
     * The six product codes are enabled together by one preference, and the five industrial codes
     * below are enabled by another.
     */
    public static final int[] productFormats = new int[]{16384,
            32768,
            256,
            128,
            4096,
            8192,};
    public static final int[] industrialFormats = new int[]
            {
                    16,
                    32,
                    2,
                    512,
                    8
            };
    public BarcodeReaderView barcodeReaderView;
    public ScanActivityHandler scanHandler;
    public BeepManager beepManager;

    /**
     * Builds a new array with format1's items first, then format2's, leaving both inputs
     * unchanged. For example, {1} and {64, 4} give {1, 64, 4}.
     */
    public static int[] concatFormats(int[] format1, int[] format2) {
        int[] combinedFormat = new int[format1.length + format2.length];
        System.arraycopy(format1, 0, combinedFormat, 0, format1.length);
        System.arraycopy(format2, 0, combinedFormat, format1.length, format2.length);
        return combinedFormat;
    }

    public void handleResult(String text) {
    }

    public final void updateDecodeFormats() {
        // The array starts empty, so if every preference is off, an empty format array reaches the
        // reader.
        int[] oneDFormats = {};
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Product, industrial, QR and Data Matrix default to on, while Aztec and PDF417 default to
        // off.
        if (preferences.getBoolean("preferences_decode_1D_product", true)) {
            oneDFormats = concatFormats(productFormats, oneDFormats);
        }
        if (preferences.getBoolean("preferences_decode_1D_industrial", true)) {
            oneDFormats = concatFormats(industrialFormats, oneDFormats);
        }

        int[] result = oneDFormats;
        // Each enabled group is prepended. With the defaults, the result is {64, 1, 16, 32, 2,
        // 512, 8, 16384, 32768, 256, 128, 4096, 8192}.
        if (preferences.getBoolean("preferences_decode_QR", true)) {
            result = ZxingVerticalCaptureActivity.concatFormats(qrFormats, result);
        }
        if (preferences.getBoolean("preferences_decode_Data_Matrix", true)) {
            result = ZxingVerticalCaptureActivity.concatFormats(dataMatrixFormats, result);
        }
        if (preferences.getBoolean("preferences_decode_Aztec", false)) {
            result = ZxingVerticalCaptureActivity.concatFormats(aztecFormats, result);
        }
        if (preferences.getBoolean("preferences_decode_PDF417", false)) {
            result = ZxingVerticalCaptureActivity.concatFormats(pdf417Formats, result);
        }
        barcodeReaderView.setFormat(result);
    }

    public Intent createSettingsIntent() {
        return new Intent(this, PreferenceActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_vertical_capture_activity);

        ImageButton settingsButton = findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Request code 99 is the value onActivityResult checks before it reloads formats.
                ZxingVerticalCaptureActivity.this.startActivityForResult(createSettingsIntent(), 99);
            }
        });

        barcodeReaderView = findViewById(R.id.capture_preview);
        // The handler holds the activity only through a WeakReference, so the handler does not
        // keep the activity reachable.
        ScanActivityHandler handler = new ScanActivityHandler();
        handler.activityReference = new WeakReference<>(this);
        scanHandler = handler;
        beepManager = new BeepManager(this);
        barcodeReaderView.setCallback(new MixedCallbackDispatcher(this, 29));
        // Formats are set here, before onResume starts scanning.
        updateDecodeFormats();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results skip the reload and go only to the superclass.
        if (resultCode == RESULT_OK && requestCode == 99) {
            updateDecodeFormats();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Preview and scanning stop before the beep is closed, reversing the order in which
        // onResume starts them.
        barcodeReaderView.stopPreview();
        this.barcodeReaderView.stopScanning();
        this.beepManager.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.beepManager.prepare();
        this.barcodeReaderView.startPreview();
        this.barcodeReaderView.startScanning();
    }
}
