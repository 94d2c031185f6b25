// Stands in for Lingver (com.yariksoffice.lingver, JitPack only): keeps the chosen app locale in preferences and applies it.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.yariksoffice.lingver.store.PreferenceLocaleStore;

import java.util.Locale;

public final class Lingver {
    private static Lingver instance;

    /** The device locale, used while the store follows the system. */
    public Locale a;
    /** Keeps the chosen locale. */
    public final PreferenceLocaleStore b;

    private Lingver(PreferenceLocaleStore store) {
        b = store;
        a = Locale.getDefault();
    }

    /**
     * Applies the stored locale (defaultLocale until one is chosen) to the application now and to
     * every activity as it is created. A second init replaces the first instance.
     */
    public static Lingver init(Application application, Locale defaultLocale) {
        Lingver lingver = new Lingver(new PreferenceLocaleStore(application, defaultLocale));
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                UpdateLocaleDelegate.a(activity, lingver.currentLocale());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // A configuration change brings the device locale and drops the one applied.
                lingver.a = UpdateLocaleDelegate.localeOf(newConfig);
                lingver.apply(application, lingver.currentLocale());
            }

            @Override
            public void onLowMemory() {
            }
        });
        lingver.persistAndApply(application, lingver.currentLocale());
        instance = lingver;
        return lingver;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return instance;
    }

    /** Uses the given locale from now on. */
    public void setLocale(Context context, Locale locale) {
        b.a(false);
        persistAndApply(context, locale);
    }

    /** Follows the device locale from now on. */
    public void setFollowSystemLocale(Context context) {
        b.a(true);
        persistAndApply(context, a);
    }

    private Locale currentLocale() {
        return b.isFollowingSystemLocale() ? a : b.getLocale();
    }

    private void persistAndApply(Context context, Locale locale) {
        b.c(locale);
        apply(context, locale);
    }

    private void apply(Context context, Locale locale) {
        UpdateLocaleDelegate.a(context, locale);
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null && applicationContext != context) {
            UpdateLocaleDelegate.a(applicationContext, locale);
        }
    }
}
