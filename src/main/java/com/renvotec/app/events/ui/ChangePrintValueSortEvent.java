/*
 * Carries an untyped, mutable list of sort values, and does not extend BaseEvent.
 */
package com.renvotec.app.events.ui;

import java.util.List;

public class ChangePrintValueSortEvent {
    public List sortValues;
}
