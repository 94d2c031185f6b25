/*
 * Keeps a progress message and a cancel request flag, and passes each Disposable it is given to
 * its own RxManager.
 */
package com.renvotec.app.data.managers;

import io.reactivex.disposables.Disposable;

public class BackgroundProgressManager {

    public RxManager rxManager = new RxManager();
    public String progressMessage;
    public boolean cancelRequested = false;

    public final void addDisposable(Disposable disposable) {
        rxManager.addDisposable(disposable);
    }
}
