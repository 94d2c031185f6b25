package com.valrarex.scanbarcode;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valrarex.scanbarcode.zxing.DecodeFormatManager;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the camera preview of the capture screens: the camera is a device, so this is a
 * plain dark view that keeps the torch and scanning state. Its camera sees the greyscale frame in
 * the binary PGM file named by -Dcamera.frame (the brightness plane a camera hands the decoder);
 * twice a second while scanning, the frame is decoded with ZXing in the barcode types the scanner
 * settings allow, and a code read goes to onDecoded (the screen's onBarcodeDetected).
 */
public class CapturePreviewView extends FrameLayout {
    public boolean torchOn;
    public boolean scanning;
    public Consumer<String> onDecoded;

    private final Runnable frameTick = new Runnable() {
        @Override
        public void run() {
            String code = scanning && onDecoded != null ? decodeFrame(System.getProperty("camera.frame")) : null;
            if (code != null) {
                onDecoded.accept(code);
            }
            postDelayed(this, 500L);
        }
    };

    public CapturePreviewView(Context context) {
        this(context, null);
    }

    public CapturePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Torch on or off. */
    public void h(boolean on) {
        torchOn = on;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(frameTick, 500L);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameTick);
        super.onDetachedFromWindow();
    }

    /** The code in the frame file, or null when there is no frame or no readable code of an allowed type. */
    public String decodeFrame(String path) {
        if (path == null) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            // Binary PGM: "P5", width, height, maximum grey value, then one byte per pixel.
            String[] header = new String[4];
            for (int i = 0; i < 4; i++) {
                StringBuilder token = new StringBuilder();
                for (int c = in.read(); !Character.isWhitespace(c) || token.length() == 0; c = in.read()) {
                    if (c < 0) {
                        return null;
                    }
                    if (!Character.isWhitespace(c)) {
                        token.append((char) c);
                    }
                }
                header[i] = token.toString();
            }
            int width = Integer.parseInt(header[1]);
            int height = Integer.parseInt(header[2]);
            byte[] pixels = new byte[width * height];
            in.readFully(pixels);
            Set<BarcodeFormat> formats = DecodeFormatManager.fromPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
            if (formats.isEmpty()) {
                return null;
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(pixels, width, height, 0, 0, width, height, false);
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
