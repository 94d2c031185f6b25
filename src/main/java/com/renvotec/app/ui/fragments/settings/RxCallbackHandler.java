/*
 * Small handler whose behavior depends on the mode given at construction, spread over four
 * interfaces. As an Rx error consumer, mode 0 toasts the message and every other mode reports it
 * as non-fatal. As a preference change listener, mode 2 requests notification permission when a
 * switch turns on, and other modes toggle price use. It also serves as a Completable source that
 * clears Glide's disk cache, and as an OkHttp Dns that resolves through InetAddress. The two
 * String constructors ignore their arguments and fix the mode at 9 or 10.
 */
package com.renvotec.app.ui.fragments.settings;

import android.os.Looper;

import androidx.preference.Preference;

import com.bumptech.glide.Glide;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import com.renvotec.app.utils.NonFatalCrashTrackerKt;

public final class RxCallbackHandler implements Consumer, Preference.OnPreferenceChangeListener, CompletableOnSubscribe, Dns {
    public final int mode;

    public RxCallbackHandler(int a) {
        this.mode = a;
    }

    public RxCallbackHandler(String name) {
        this.mode = 9;
    }

    public RxCallbackHandler(String name, boolean flag) {
        this.mode = 10;
    }

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        // A null hostname is turned into UnknownHostException, so callers only ever see that
        // exception type for a failed lookup.
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        } else {
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException =
                        new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }

    @Override
    public void accept(Object o) {
        int i = this.mode;
        Throwable throwable = (Throwable) o;
        switch (i) {
            case 0: {
                // Only mode 0 shows a toast. Every other mode forwards to reportNonFatal.
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                return;
            }
            default: {
                NonFatalCrashTrackerKt.reportNonFatal(throwable);
                return;
            }
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        switch (this.mode) {
            case 2: {
                // The new value is cast to Boolean, and true means the switch was just turned on.
                if ((Boolean) obj) {
                    GuiUtils.requestNotificationPermission();
                }
                // Returning true lets the new value be stored, whether or not permission is
                // granted.
                return true;
            }
            default: {
                System.out.println("PREFERENCES. New value: " + obj);
                // A false value clears the price-used flag. Any other value turns prices on
                // through the prefs manager.
                if (obj.equals(false)) {
                    AppPrefs.getPriceWasUsed().e(false);
                } else {
                    StockApp.getPrefsManager().enablePrices();
                }
                return true;
            }
        }
    }

    @Override
    public final void subscribe(CompletableEmitter completableEmitter) {
        Glide glide = Glide.get((StockApp.getInstance()));
        Looper looper1 = Looper.myLooper();
        Looper looper2 = Looper.getMainLooper();
        boolean bool = true;
        // The flag is true only when the calling thread's looper is the main looper.
        if (looper1 != looper2) {
            bool = false;
        }


        // bool ^ true is !bool, so the cache is cleared and completion signalled only off the main
        // thread. On the main thread this throws, since Glide's clearDiskCache must not run there.
        if (bool ^ true) {
            glide.clearDiskCache();
            completableEmitter.onComplete();
            return;
        }
        throw new IllegalArgumentException("You must call this method on a background thread");
    }
}
