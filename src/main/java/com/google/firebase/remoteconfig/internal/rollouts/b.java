/*
 * Runnable that hands a subscriber and a rollouts state to one of two static methods on
 * RolloutsStateSubscriptionsHandler, chosen by the mode in a.
 */
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class b implements Runnable {
    public final int a;
    public final RolloutsStateSubscriber b;
    public final RolloutsState c;

    public b(RolloutsStateSubscriber rolloutsStateSubscriber, RolloutsState rolloutsState, int mode) {
        this.a = mode;
        this.b = rolloutsStateSubscriber;
        this.c = rolloutsState;
    }

    @Override
    public final void run() {
        // Mode 0 calls b, and every other mode calls c, both with the stored subscriber and state.
        switch (this.a) {
            case 0:
                RolloutsStateSubscriptionsHandler.b(this.b, this.c);
                break;
            default:
                RolloutsStateSubscriptionsHandler.c(this.b, this.c);
                break;
        }
    }
}
