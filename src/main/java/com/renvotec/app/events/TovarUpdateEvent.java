/*
 * Event carrying one public CloudTovar, null until a sender assigns it.
 */
package com.renvotec.app.events;

import com.renvotec.app.data.models.CloudTovar;

public class TovarUpdateEvent extends BaseEvent {
    public CloudTovar tovar;
}
