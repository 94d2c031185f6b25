/*
 * Empty BaseEvent subtype carrying no payload, only its distinct class.
 */
package com.renvotec.app.events;

public class GetPermissionsEvent extends BaseEvent{


    public GetPermissionsEvent() {
        super();
    }


}
