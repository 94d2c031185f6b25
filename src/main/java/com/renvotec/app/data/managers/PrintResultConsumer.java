/*
 * Receives a print outcome as a value and a Throwable and passes both on, with the target chosen
 * by type. Type 0 treats the value as a path and forwards it with the error to
 * notifyPrintComplete; any other type treats it as a list of files, posts the list and the error
 * in a sticky PrintMultipleCompleteEvent, then calls finishPrint.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.events.ui.PrintMultipleCompleteEvent;

import io.reactivex.functions.BiConsumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class PrintResultConsumer implements BiConsumer {
    public final int type;
    public final PrintManager manager;

    public PrintResultConsumer(PrintManager manager, int type)
    {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void accept(Object o, Object o1)
    {
        // Arguments are cast without checks, so a value that does not fit the case's type fails
        // with ClassCastException.
        switch (type)
        {
            case 0:
            {
                String path = (String) o;
                Throwable error = (Throwable) o1;
                this.manager.notifyPrintComplete(path, error);
                return;
            }
            default:
            {
                List files = (List) o;
                Throwable error = (Throwable) o1;
                PrintManager manager = this.manager;
                // Sticky, so a subscriber that registers after the print ends still receives the
                // files and error; posted before finishPrint.
                EventBus.getDefault().postSticky(new PrintMultipleCompleteEvent(files, error));
                manager.finishPrint();
                return;
            }
        }
    }
}
