/*
 * Event with one public key string, null until a sender assigns it.
 */
package com.renvotec.app.events;

public class UpdateSettingEvent extends BaseEvent {

    public String key;

}
