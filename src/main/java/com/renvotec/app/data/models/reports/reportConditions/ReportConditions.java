/*
 * Report filter settings that save themselves to, and restore from, an Android Bundle.
 */
package com.renvotec.app.data.models.reports.reportConditions;

import android.os.Bundle;

public interface ReportConditions {
    void saveToBundle(Bundle bundle);
    void restoreFromBundle(Bundle bundle, String preferencesPrefix);
}
