package com.renvotec.app.mvp.presenters;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Step of a Single chain that drops the previous result and goes on with the given Single. Mode 0
 * is the only one.
 */
public final class ChainedSingleFunction implements Function {
    public final Single next;
    public final int mode;

    public ChainedSingleFunction(Single next, int mode) {
        this.next = next;
        this.mode = mode;
    }

    @Override
    public final Object apply(Object previous) {
        return next;
    }
}
