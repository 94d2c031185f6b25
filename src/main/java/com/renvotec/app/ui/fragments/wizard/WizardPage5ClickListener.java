/*
 * Handles the two buttons of the final wizard page. Both actions first build a BooleanPreference
 * for the key preferences_wizard_price_opened with c, b(false) and a, then call e(true) on it.
 * Either action may then open CloudMenuActivity and finish the wizard; the paywall action also
 * posts a ShowPaywallEvent before doing so.
 */
package com.renvotec.app.ui.fragments.wizard;

import android.content.Intent;
import android.view.View;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.events.ui.ShowPaywallEvent;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import org.greenrobot.eventbus.EventBus;

public final class WizardPage5ClickListener implements View.OnClickListener {
    public static final int SHOW_PAYWALL_ACTION = 0;
    public static final int SKIP_PAYWALL_ACTION = 1;
    public final WizardPage5Fragment fragment;
    public final int action;

    public WizardPage5ClickListener(WizardPage5Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only SHOW_PAYWALL_ACTION (0) has its own case; every other value, including
        // SKIP_PAYWALL_ACTION, takes the default branch.
        switch (action) {
            // SHOW_PAYWALL_ACTION leaves the wizard only when pricesEnabled is false.
            case SHOW_PAYWALL_ACTION: {
                WizardPage5Fragment page = fragment;
                BooleanPreference.Builder preferenceBuilder = BooleanPreference.c("preferences_wizard_price_opened");
                preferenceBuilder.b(false);
                BooleanPreference preference = preferenceBuilder.a();
                preference.e(true);
                // When pricesEnabled is already true, only a toast is shown and the wizard
                // stays open.
                if (StockApp.getPrefsManager().pricesEnabled.getValue()) {
                    GuiUtils.showToastResource(R.string.thanks_for_purchase, 1);
                } else {
                    // The event is posted on the default EventBus before navigation, so it goes
                    // out even when the fragment is detached and no activity is started.
                    EventBus.getDefault().post(new ShowPaywallEvent());
                    // activity is null after detach; then nothing is started, but the preference
                    // change above remains.
                    if (page.activity != null) {
                        Intent intent = new Intent(page.activity, CloudMenuActivity.class);
                        page.startActivity(intent);
                        // Finishing removes the wizard from the back stack, so Back from the cloud
                        // menu does not return here.
                        page.activity.finish();
                    }
                }
                break;
            }
            default: {
                WizardPage5Fragment page = fragment;
                BooleanPreference.Builder preferenceBuilder = BooleanPreference.c("preferences_wizard_price_opened");
                preferenceBuilder.b(false);
                BooleanPreference preference = preferenceBuilder.a();
                preference.e(true);
                // Skipping sets pricesEnabled to false before leaving the wizard.
                StockApp.getPrefsManager().pricesEnabled.setValue(Boolean.FALSE);
                if (page.activity != null) {
                    Intent intent = new Intent(page.activity, CloudMenuActivity.class);
                    page.startActivity(intent);
                    page.activity.finish();
                }
                break;
            }
        }
    }
}
