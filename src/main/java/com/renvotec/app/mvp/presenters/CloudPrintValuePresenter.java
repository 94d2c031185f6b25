/*
 * Cloud variant of PrintValuePresenter whose isValueAllowed returns false for every argument.
 */
package com.renvotec.app.mvp.presenters;

public class CloudPrintValuePresenter extends PrintValuePresenter {

    public boolean isValueAllowed(int printFormSettingId, int printFormId, boolean localPrinting) {
        return false;
    }
}
