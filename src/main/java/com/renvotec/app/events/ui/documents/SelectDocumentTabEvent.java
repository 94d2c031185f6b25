/*
 * Carries a mutable tab index, which stays 0 until the sender assigns it.
 */
package com.renvotec.app.events.ui.documents;

import com.renvotec.app.events.BaseEvent;

public class SelectDocumentTabEvent extends BaseEvent {

    public int tabIndex;
}
