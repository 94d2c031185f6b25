/*
 * Empty BaseEvent subclass with no state; only its type distinguishes it.
 */
package com.renvotec.app.events.ui.documents

import com.renvotec.app.events.BaseEvent

class ShowOverflowDocumentToolTipEvent: BaseEvent()
