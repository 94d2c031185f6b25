/*
 * Callback receiving a DbObject together with its period number.
 */
package com.renvotec.app.data.callbacks;

import com.renvotec.app.data.database.DbObject;

public interface PeriodObjectCallback {
    void onObject(int periodNumber, DbObject object);
}
