/*
 * Holds an organisation's requisites as public string fields. loadSettings fills them from stored
 * settings, saveSettings writes them back through the app's preferences manager, and toString
 * joins them into one display line. Fields map to settings the same way in both methods: director
 * to orgLogoPath, bankAccount to orgAddress and bankName to orgBank. A mapping changed in only one
 * method would break the round trip.
 */
package com.renvotec.app.data.models;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.utils.ResUtils;

public class Requisite {
    public String director;
    public String companyName;
    public String registrationCode;
    public String bankName;
    public String bankAccount;
    public String phone;
    public String email;

    public class Builder {

    }

    public final void loadSettings() {
        // Overwrites every field with its stored value, so any unsaved changes to the fields are
        // lost. The settings' own values are read: their text form reads "null" for an unset one.
        director = (String) SettingProvider.orgLogoPath.getValue();
        companyName = (String) SettingProvider.orgName.getValue();
        registrationCode = (String) SettingProvider.orgInn.getValue();
        bankName = (String) SettingProvider.orgBank.getValue();
        bankAccount = (String) SettingProvider.orgAddress.getValue();
        phone = (String) SettingProvider.orgPhone.getValue();
        email = (String) SettingProvider.orgEmail.getValue();
    }

    public String getDirector() {
        return director;
    }

    public final void saveSettings() {
        // Only director is turned from null into an empty string before storing; every other field
        // is passed on as it is, null included.
        StockApp.getPrefsManager().orgLogoPath.setValue(director == null ? "" : director);
        StockApp.getPrefsManager().orgAddress.setValue(bankAccount);
        StockApp.getPrefsManager().orgBank.setValue(bankName);
        StockApp.getPrefsManager().orgInn.setValue(registrationCode);
        StockApp.getPrefsManager().orgName.setValue(companyName);
        StockApp.getPrefsManager().orgPhone.setValue(phone);
        StockApp.getPrefsManager().orgEmail.setValue(email);
    }

    // Joins the non-empty requisite parts with ", ", prefixing the registration code with its label.
    @Override
    public final String toString() {
        // A ", " separator is added only when both the text built so far and the next part are
        // non-empty, so the result never starts with one or holds two in a row. With companyName
        // null, registrationCode "123" and bankName "B", the result is the edrpou label, a space
        // and "123", then ", B".
        String requisiteStr = companyName == null ? "" : companyName;
        requisiteStr += (TextUtils.isEmpty(requisiteStr) || TextUtils.isEmpty(registrationCode)) ? "" : ", ";
        requisiteStr += (TextUtils.isEmpty(registrationCode) ? "" : ResUtils.getString(R.string.edrpou) + " ") + (registrationCode == null ? "" : registrationCode);
        requisiteStr += (TextUtils.isEmpty(requisiteStr) || TextUtils.isEmpty(bankName)) ? "" : ", ";
        requisiteStr += TextUtils.isEmpty(bankName) ? "" : bankName == null ? "" : bankName;
        requisiteStr += (TextUtils.isEmpty(requisiteStr) || TextUtils.isEmpty(bankAccount)) ? "" : ", ";
        requisiteStr += TextUtils.isEmpty(bankAccount) ? "" : bankAccount == null ? "" : bankAccount;
        requisiteStr += (TextUtils.isEmpty(requisiteStr) || TextUtils.isEmpty(phone)) ? "" : ", ";
        requisiteStr += TextUtils.isEmpty(phone) ? "" : phone == null ? "" : phone;
        requisiteStr += (TextUtils.isEmpty(requisiteStr) || TextUtils.isEmpty(email)) ? "" : ", ";
        requisiteStr += TextUtils.isEmpty(email) ? "" : email == null ? "" : email;
        return requisiteStr;
    }
}
