/*
 * Plays a beep, and optionally vibrates, after a scan, reading the beep and vibration switches on
 * every call so that setting changes apply at once. Screens call prepare in onResume and close in
 * onPause; play prepares again if needed, so a beep still sounds after close.
 */
package com.valrarex.scanbarcode.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * Beep (and optional vibration) after a scan, as the scanner preferences ask.
 */
public class BeepManager {
    public final Activity activity;
    public ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public void prepare() {
        if (toneGenerator == null) {
            try {
                // The ToneGenerator constructor throws a RuntimeException when the audio system
                // cannot create the generator.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                // No audio output: scans stay silent.
                toneGenerator = null;
            }
        }
    }

    public void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            // Cleared so the next prepare builds a new generator instead of reusing a released
            // one.
            toneGenerator = null;
        }
    }

    public void playSuccess() {
        play(ToneGenerator.TONE_PROP_BEEP, 100L);
    }

    public void playFailure() {
        play(ToneGenerator.TONE_PROP_NACK, 300L);
    }

    /**
     * The tone lasts 150 ms in both cases; vibration lasts 100 ms after a success and 300 ms after
     * a failure.
     */
    private void play(int tone, long vibrateMillis) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("preferences_play_beep", true)) {
            prepare();
            if (toneGenerator != null) {
                toneGenerator.startTone(tone, 150);
            }
        }
        if (prefs.getBoolean("preferences_vibrate", false)) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(vibrateMillis);
            }
        }
    }
}
