/*
 * Base for presenter helpers; each instance owns its own RxManager.
 */
package com.renvotec.app.mvp.presenters.helpers;

import com.renvotec.app.data.managers.RxManager;

public class BasePresenterHelper {
    public final RxManager rxManager = new RxManager();

    public BasePresenterHelper() {
    }
}
