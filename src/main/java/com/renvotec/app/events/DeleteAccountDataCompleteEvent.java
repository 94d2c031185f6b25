/*
 * Event holding one final account id string, given at construction and never changed.
 */
package com.renvotec.app.events;

public class DeleteAccountDataCompleteEvent extends BaseEvent {
    public final String accountId;
    public DeleteAccountDataCompleteEvent(String accountId) {
        super();
        this.accountId = accountId;
    }
}
