package com.renvotec.app.events;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for the bus events. Subclasses inherit removeSticky, which looks up the sticky entry by
 * runtime class.
 */
public class BaseEvent {
    /**
     * Удалить из постоянных(sticky) событий.
     */
    public final void removeSticky() {
        EventBus bus = EventBus.getDefault();
        // getClass gives the runtime subclass, so a TovarUpdateEvent reaches only the
        // TovarUpdateEvent entry and never entries of other subclasses.
        Class<? extends BaseEvent> eventType = getClass();
        BaseEvent notificationEvent;
        // read the sticky event of this type
        notificationEvent = bus.getStickyEvent(eventType);
        // When no sticky event of this class is stored, nothing happens. Otherwise the stored
        // instance is passed on, and it need not be this one.
        if (notificationEvent != null) {
            EventBus.getDefault().removeStickyEvent(notificationEvent);
        }
    }
}
