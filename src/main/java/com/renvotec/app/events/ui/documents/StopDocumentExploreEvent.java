/*
 * Declares no fields, so the event type alone is the message.
 */
package com.renvotec.app.events.ui.documents;

import com.renvotec.app.events.BaseEvent;

public class StopDocumentExploreEvent extends BaseEvent {
}
