/*
 * Maps a tapped item in the file-format dialog to an ExternalFileType and leaves it in the shared
 * AtomicReference for whoever confirms the dialog. Both action branches do exactly the same.
 */
package com.renvotec.app.ui.fragments.settings;

import android.content.DialogInterface;

import com.renvotec.app.data.beans.ExternalFileType;
import com.renvotec.app.utils.EventsUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class CsvTypeClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AtomicReference reference;

    public CsvTypeClickListener(AtomicReference atomicReference, int i) {
        this.action = i;
        this.reference = atomicReference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                ExternalFileType ftCsv = ExternalFileType.ftCsv;
                // Only position 1 means CSV: which 0 gives Excel, 1 gives CSV and 2 gives Excel.
                if (which != 1) {
                    ftCsv = ExternalFileType.ftExcel;
                }
                if (ftCsv == ExternalFileType.ftCsv) {
                    EventsUtils.logSelectContent("csv_type_select", "Set csv file format", "excel_actions");
                }
                // Nothing is dismissed or saved here. The choice takes effect only when another
                // handler reads the holder.
                this.reference.set(ftCsv);
                return;
            default:
                ExternalFileType ftCsv2 = ExternalFileType.ftCsv;
                if (which != 1) {
                    ftCsv2 = ExternalFileType.ftExcel;
                }
                if (ftCsv2 == ExternalFileType.ftCsv) {
                    EventsUtils.logSelectContent("csv_type_select", "Set csv file format", "excel_actions");
                }
                this.reference.set(ftCsv2);
                return;
        }
    }
}
