/*
 * Price and currency settings screen. onCreate loads fragment_prices, keeps references to three
 * preferences whose enabled state the presenter controls, and attaches a click handler to each
 * editable price or currency preference. Summaries are filled by initSummaries and refreshed by
 * updateSummary, which picks the display text by preference key. Each summary pass also asks the
 * presenter for restricted price data, and the presenter answers through showPriceAvailability.
 * While resumed, shared-preference changes refresh the matching summary.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.CurrencyFormat;
import com.renvotec.app.data.beans.DocumentState;
import com.renvotec.app.data.managers.RestrictionManager;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.ui.fragments.lists.PreferenceActionListener;
import com.renvotec.app.utils.ConvertUtils;

import moxy.presenter.InjectPresenter;

public class PriceSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PriceSettingsView {

    @InjectPresenter
    PriceSettingsPresenter presenter;

    /**
     * Kept so showPriceAvailability can enable, disable or hide it later; stays null if the
     * preference is missing or there is no activity.
     */
    public Preference koeffPreference;
    public Preference outPricePreference;
    public Preference usePricesPreference;
    /**
     * Filled in loadStrings and used as the screen title in onCreate.
     */
    public String title11;
    /** Set by PriceSettingsFragment_MembersInjector. */
    RestrictionManager restrictionManager;

    @Override
    public final void loadStrings() {
        super.loadStrings();
        this.title11 = getString(R.string.pref_prices_header);
    }

    @Override
    public final void showProgress() {
    }

    @Override
    public final void closeProgress() {
    }

    @Override
    public final void showPriceAvailability(boolean useOutPriceForIncome) {
        if (this.usePricesPreference != null) {
            this.usePricesPreference.setEnabled(useOutPriceForIncome);
        }
        if (this.koeffPreference != null) {
            this.koeffPreference.setEnabled(useOutPriceForIncome);
            // The coefficient row is visible only when the stored out-price option parses to 1;
            // its enabled state follows the availability flag like the other two.
            this.koeffPreference.setVisible(ConvertUtils.parseIntSafe(StockApp.getPrefsManager().priceOut.getListener.getValue()) == 1);
        }
        if (this.outPricePreference != null) {
            this.outPricePreference.setEnabled(useOutPriceForIncome);
        }
    }

    @Override
    public final void initSummaries() {
        // Requests restricted price data once here, and updateSummary requests it again for every
        // leaf preference it refreshes.
        presenter.fetchRestrictedPriceData();
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            refreshPreferenceTree(getPreferenceScreen().getPreference(i));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        StockApp.getInstance().getAppComponent();
        super.onCreate(bundle);

        // Must run before the lookups below, or every findPreference call returns null.
        addPreferencesFromResource(R.xml.fragment_prices);

        PreferenceGroup preferenceGroup = getPreferenceScreen();

        this.usePricesPreference = preferenceGroup.findPreference("preferences_use_prices");

        this.outPricePreference = preferenceGroup.findPreference("preferences_price_out");

        Preference koeffPref = preferenceGroup.findPreference("preferences_price_koeff");
        if (koeffPref != null && this.baseActivity != null) {
            this.koeffPreference = koeffPref;
            // The field is set only together with the listener, so it is non-null only when both
            // the preference and the activity exist.
            koeffPref.setOnPreferenceClickListener(new PriceSettingsListener(this, koeffPref, 2));
        }

        if (this.usePricesPreference != null) {
            this.usePricesPreference.setOnPreferenceChangeListener(new RxCallbackHandler(3));
        }

        Preference currencyPref = preferenceGroup.findPreference("preferences_currency");
        if (currencyPref != null) {
            currencyPref.setOnPreferenceClickListener(new CurrencySettingsListener(this));
        }

        Preference currencyValuePref = preferenceGroup.findPreference("preferences_currency_value");
        if (currencyValuePref != null) {
            currencyValuePref.setOnPreferenceClickListener(new PriceSettingsListener(this, currencyValuePref, 3));
        }

        Preference currencyFormatPref = preferenceGroup.findPreference("preferences_currency_format");
        if (currencyFormatPref != null) {
            currencyFormatPref.setOnPreferenceClickListener(new PriceSettingsListener(this, currencyFormatPref, 0));
        }

        // The two numbers are passed to setClickListener, which attaches a
        // PreferenceActionListener built from the fragment and preference only.
        setClickListener(preferenceGroup.findPreference("preferences_decimal_price"), 0, 10);

        Preference documentStatePref = preferenceGroup.findPreference("preferences_default_document_state");
        if (documentStatePref != null && this.baseActivity != null) {
            documentStatePref.setOnPreferenceClickListener(new PriceSettingsListener(this, documentStatePref, 4));
        }

        // Relies on baseActivity being non-null here, unlike the guarded lookups above.
        this.baseActivity.setTitle(this.title11);

        initSummaries();
    }

    @Override
    public final void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered only while resumed; onPause removes it, so changes made in the background are
        // not reflected until initSummaries runs again.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        updateSummary(findPreference(str));
    }

    @Override
    public final void updateSummary(Preference preference) {
        // Runs before the null check, so the presenter is asked for data even when no preference
        // matches the key.
        presenter.fetchRestrictedPriceData();

        if (preference == null) {
            return;
        }

        String summary = "";

        // List preferences always show their selected entry and skip the key checks below.
        if (preference instanceof ListPreference) {
            preference.setSummary(((ListPreference) preference).getEntry());
            return;
        }

        String r = preference.getKey();
        if (r != null && r.equals("preferences_price_koeff")) {
            // The coefficient is parsed with scale 2 and shown with two decimals, so a stored
            // value such as "1.5" displays as 1.50.
            summary = ConvertUtils.formatDouble(ConvertUtils.parseDoubleWithScale(2, StockApp.getPrefsManager().priceKoeff.getListener.getValue()), 2, true);
        } else {
            String r2 = preference.getKey();
            if (r2 != null && r2.equals("preferences_currency")) {
                summary = LocaleHelper.getCurrentCurrency().toString();
            } else {
                String r3 = preference.getKey();
                if (r3 != null && r3.equals("preferences_currency_value")) {
                    summary = StockApp.getPrefsManager().currencyValue.getListener.getValue();
                } else {
                    String r4 = preference.getKey();
                    if (r4 != null && r4.equals("preferences_currency_format")) {
                        summary = CurrencyFormat.valueOf(StockApp.getPrefsManager().currencyFormat.getListener.getValue()).toString();
                    } else {
                        String r5 = preference.getKey();
                        if (r5 != null && r5.equals("preferences_decimal_price")) {
                            summary = StockApp.getPrefsManager().decimalPrice.getListener.getValue();
                        } else {
                            String r6 = preference.getKey();
                            if (r6 != null && r6.equals("preferences_default_document_state")) {
                                summary = DocumentState.valueOf(StockApp.getPrefsManager().defaultDocumentState.getListener.getValue()).toString();
                            } else {
                                // Keys not listed above return here, leaving their summary as it
                                // was instead of blanking it.
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only for a matched key, with summary set by that key's branch.
        preference.setSummary(summary);
    }

    public final void refreshPreferenceTree(Preference preference) {
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
            for (int i = 0; i < preferenceCategory.getPreferenceCount(); i++) {
                refreshPreferenceTree(preferenceCategory.getPreference(i));
            }
            return;
        }
        updateSummary(preference);
    }

    public final void setClickListener(Preference preference, int i, int i2) {
        if (preference == null || getActivity() == null) {
            return;
        }
        // The listener gets only the fragment and preference; the other two parameters do not
        // reach it.
        preference.setOnPreferenceClickListener(new PreferenceActionListener(this, preference));
    }
}
