/*
 * Declares the profile-screen callbacks on top of BaseView: profile data and title, adding a
 * profile, close requests with save or cancel, and saving, cancelling, loading and progress
 * display for print access.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.data.models.firebase.Profile;

import java.util.HashMap;

public interface CloudProfileView extends BaseView {
    void setData(Profile profile);
    void setViewTitle(String title);
    void addProfile();
    void requestClose();
    void savePrintAccess(PrintAccess printAccess, boolean addPrt);
    void onPrintAccessSaved();
    void showPrintAccessProgress();
    void closePrintAccessProgress();
    void onPrintAccessLoaded(HashMap printAccessList);
    void saveClose();
    void cancelPrintAccess(PrintAccess printAccess, boolean addPrt);
    void cancelClose();
}
