package com.renvotec.app.data.beans;

import com.renvotec.app.utils.ResUtils;

public enum CustomColumnType {
    ctString,
    ctDate,
    ctNumber,
    ctBarcode,
    ctMemo,
    ctList,
    ctNone;

    public boolean isList() {
        return this == ctList;
    }

    // values are string resource ids
    @Override
    public String toString() {
        int titleResId;
        switch (this) {
            case ctDate:
                titleResId = 2131951778;
                break;
            case ctNumber:
                titleResId = 2131951911;
                break;
            case ctBarcode:
                titleResId = 2131951717;
                break;
            case ctMemo:
                titleResId = 2131951901;
                break;
            case ctList:
                titleResId = 2131951878;
                break;
            // ctString, ctNone and any constant added without its own case all share this title.
            default:
                titleResId = 2131952096;
                break;
        }

        return ResUtils.getString(titleResId);
    }
}
