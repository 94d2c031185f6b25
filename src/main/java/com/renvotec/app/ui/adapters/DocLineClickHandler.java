/*
 * Forwards a click on a document line row to the owning DocLinesAdapter's listener. The action
 * code fixed at construction picks the callback: 0 calls onLineEdit, and any other value calls
 * onLineLongClick. Both paths ignore progress placeholder lines and do nothing while the adapter
 * is showing images.
 */
package com.renvotec.app.ui.adapters;

import android.view.View;

import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.ProgressDocumentLines;

public final class DocLineClickHandler implements View.OnClickListener {
    public final DocumentLines lines;
    public final DocLinesAdapter adapter;
    public final int action;

    public DocLineClickHandler(DocLinesAdapter adapter, DocumentLines lines, int i) {
        this.action = i;
        this.adapter = adapter;
        this.lines = lines;
    }

    @Override
    public final void onClick(View view) {
        // The same guard runs for either action. A ProgressDocumentLines row or showImages being
        // true ends the handler before any listener call, and a null clickListener is skipped
        // quietly.
        switch (this.action) {
            case 0:
                DocLinesAdapter docLinesAdapter = this.adapter;
                docLinesAdapter.getClass();
                DocumentLines documentLines = this.lines;
                if ((documentLines instanceof ProgressDocumentLines) || docLinesAdapter.showImages) {
                    return;
                }
                DocLinesAdapter.DocLineClickListener docLineClickListener2 = docLinesAdapter.clickListener;
                if (docLineClickListener2 != null) {
                    docLineClickListener2.onLineEdit(documentLines);
                    return;
                }
                return;
            // Every action code other than 0 lands here, so 1, 2 or -1 all report a long click.
            default:
                DocLinesAdapter docLinesAdapter2 = this.adapter;
                docLinesAdapter2.getClass();
                DocumentLines documentLines2 = this.lines;
                if ((documentLines2 instanceof ProgressDocumentLines) || docLinesAdapter2.showImages) {
                    return;
                }
                DocLinesAdapter.DocLineClickListener docLineClickListener3 = docLinesAdapter2.clickListener;
                if (docLineClickListener3 != null) {
                    docLineClickListener3.onLineLongClick(documentLines2);
                }
        }
    }

}
