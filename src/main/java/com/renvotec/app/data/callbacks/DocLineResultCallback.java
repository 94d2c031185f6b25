/*
 * Callback receiving a document line's quantity, price, date, source and target ids, comment and
 * custom columns.
 */
package com.renvotec.app.data.callbacks;

import java.util.ArrayList;
import java.util.Date;

public interface DocLineResultCallback {
    void onDocLine(double docLineQuantity, double docLinePrice, Date docLineDate, int sourceId, int targetId, String comment, ArrayList<String> customColumns);
}
