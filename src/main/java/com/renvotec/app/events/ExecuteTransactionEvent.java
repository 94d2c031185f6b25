/*
 * Empty event type; it has no state, so all instances are interchangeable.
 */
package com.renvotec.app.events;

public class ExecuteTransactionEvent extends BaseEvent{
    public ExecuteTransactionEvent() {
        super();
    }

}
