package com.renvotec.app.mvp.presenters;

public class CloudPrintValuePresenter extends PrintValuePresenter {

    @Override
    public boolean isValueAllowed(int printFormSettingId, int printFormId, boolean localPrinting) {
        return false;
    }
}
