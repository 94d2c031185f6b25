/*
 * Has no fields, so receiving this type is the whole message.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.events.BaseEvent;

public class ShowHelpEvent extends BaseEvent {
}
