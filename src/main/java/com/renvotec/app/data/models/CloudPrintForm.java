/*
 * Mirrors a print form's last update time into CloudAppPrefs, keyed by docType and form name. The
 * value is written only after the base setLastUpdateTime succeeds, and reset to 0 only after a
 * successful delete.
 */
package com.renvotec.app.data.models;

import com.renvotec.app.data.prefs.CloudAppPrefs;

public class CloudPrintForm extends PrintForm {

    @Override
    public final boolean setLastUpdateTime(long id) {
        boolean saved = super.setLastUpdateTime(id);
        if (saved) {
            String printFormName = getName();
            CloudAppPrefs.getReportLastUpdateTime(this.docType, printFormName).setValue(id);
        }
        return saved;
    }

    @Override
    public final boolean delete() {
        boolean deleted = super.delete();
        if (deleted) {
            String printFormName = getName();
            CloudAppPrefs.getReportLastUpdateTime(this.docType, printFormName).setValue(0L);
        }
        return deleted;
    }
}
