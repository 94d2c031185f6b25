/*
 * Holds, immutably, a new minimum quantity for a Tovar together with its list position.
 */
package com.renvotec.app.events.ui;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.events.BaseEvent;

public class UpdateMinQuantityEvent extends BaseEvent {

    public final Tovar tovar;
    public final double minQuantity;
    public final int position;

    /**
     * Parameters come in the order quantity, position, tovar, which differs from the field order.
     * An int passed as the quantity widens silently to double.
     */
    public UpdateMinQuantityEvent(double minQuantity, int position, Tovar tovar) {
        this.tovar = tovar;
        this.minQuantity = minQuantity;
        this.position = position;
    }
}
