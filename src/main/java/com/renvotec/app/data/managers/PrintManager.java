package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.print.PrintProvider;
import com.renvotec.app.events.ui.PrintCompleteEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one print job at a time in the background and posts its result as a sticky event, so a
 * screen that comes back later still gets it.
 */
public class PrintManager extends BackgroundProgressManager {
    public final PrintProvider printProvider = new PrintProvider();

    public boolean printing;
    /** Shown in the progress while printing. */
    public String printingMessage;

    public final boolean isPrinting() {
        return printing;
    }

    public final void notifyPrintComplete(String filePath, Throwable error) {
        PrintCompleteEvent event = new PrintCompleteEvent();
        event.filePath = filePath;
        event.error = error;
        EventBus.getDefault().postSticky(event);
        finishPrint();
    }

    public final void finishPrint() {
        printing = false;
        printingMessage = null;
        rxManager.clearDisposables();
    }
}
