/*
 * Carries a visibility flag and the screen a subscriptions request came from, both mutable.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.events.BaseEvent;

public class ShowSubscriptionsEvent extends BaseEvent {

    /**
     * Neither constructor sets this flag, so it stays false unless assigned directly.
     */
    public boolean visible = false;

    public SubscriptionsSourceScreen sourceScreen;

    /**
     * This form leaves sourceScreen null, so receivers can get no source.
     */
    public ShowSubscriptionsEvent(){}

    public ShowSubscriptionsEvent(SubscriptionsSourceScreen sourceScreen) {
        this.sourceScreen = sourceScreen;
    }
}
