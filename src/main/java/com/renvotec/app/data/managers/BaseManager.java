/*
 * Holds one public CompositeDisposable field that starts as null; nothing in this class creates
 * it.
 */
package com.renvotec.app.data.managers;

import io.reactivex.disposables.CompositeDisposable;

public class BaseManager {

    public CompositeDisposable disposables;

}
