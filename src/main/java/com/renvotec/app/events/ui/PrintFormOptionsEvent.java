/*
 * Pairs an Android anchor View with a PrintForm in mutable fields, both null until assigned.
 */
package com.renvotec.app.events.ui;

import android.view.View;

import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.events.BaseEvent;

public class PrintFormOptionsEvent extends BaseEvent {
    public View anchorView;
    public PrintForm printForm;
}
