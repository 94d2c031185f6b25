/*
 * Function whose apply ignores its input and returns the Single given at construction. The mode is
 * stored, but every value takes the default branch.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class SingleProvider implements Function {
    public final int mode;
    public final Single single;

    public SingleProvider(Single single,
                          int i) {
        this.mode = i;
        this.single = single;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.mode) {
            default:
                return this.single;
        }
    }
}
