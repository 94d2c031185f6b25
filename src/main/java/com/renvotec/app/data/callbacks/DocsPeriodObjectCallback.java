/*
 * Callback receiving a DbObject for a period number, plus a needUpdate flag.
 */
package com.renvotec.app.data.callbacks;

import com.renvotec.app.data.database.DbObject;

public interface DocsPeriodObjectCallback {
    void onPeriodObject(int periodNumber, DbObject object, boolean needUpdate);
}
