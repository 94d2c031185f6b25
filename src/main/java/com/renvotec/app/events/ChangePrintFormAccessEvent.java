/*
 * Event with public, mutable enabled flag and PrintAccess fields, set after construction.
 */
package com.renvotec.app.events;

import com.renvotec.app.data.models.firebase.PrintAccess;

public class ChangePrintFormAccessEvent extends BaseEvent {
    public boolean enabled;
    public PrintAccess printAccess;
}
