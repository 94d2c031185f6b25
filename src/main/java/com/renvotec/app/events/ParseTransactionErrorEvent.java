/*
 * Field-free event type; it holds no error details, only its class.
 */
package com.renvotec.app.events;

public class ParseTransactionErrorEvent extends BaseEvent{
    public ParseTransactionErrorEvent() {
        super();
    }

}
