/*
 * Action run when a print stream completes, with the reaction chosen by type. Type 0 and any value
 * other than 1 report a finished single print with no path and no error; type 1 posts a sticky
 * multiple-print event with no files and no error, then calls finishPrint.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.events.ui.PrintMultipleCompleteEvent;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

public final class PrintCompleteAction implements Action {
    public final int type;
    public final PrintManager manager;

    public PrintCompleteAction(PrintManager manager, int type)
    {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        switch (type)
        {
            case 0:
                this.manager.notifyPrintComplete(null, null);
                return;
            case 1:
            {
                PrintManager manager = this.manager;
                // Sticky posting keeps the event for subscribers that register later, and it is
                // posted before finishPrint runs.
                EventBus.getDefault().postSticky(new PrintMultipleCompleteEvent(null, null));
                manager.finishPrint();
                return;
            }
            default:
                this.manager.notifyPrintComplete(null, null);
                return;
        }
    }
}
