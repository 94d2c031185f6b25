/*
 * Click handler that saves and prints one section of the print form, choosing header, body or
 * footer from the mode given at construction.
 */
package com.renvotec.app.ui.activities.editors;

import android.view.View;

import com.renvotec.app.data.beans.PrintSection;

public final class PrintSectionClickListener implements View.OnClickListener {
    public final int mode;
    public final PrintFormActivity activity;

    public PrintSectionClickListener(PrintFormActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PrintFormActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.saveAndPrintSection(PrintSection.psHeader);
                break;
            case 1:
                activity.saveAndPrintSection(PrintSection.psBody);
                break;
            // Any mode other than 0 or 1, including a negative one, maps to the footer.
            default:
                activity.saveAndPrintSection(PrintSection.psFooter);
                break;
        }
    }
}
