/*
 * Common contract for item sources: create an item, save or cancel its changes, and load its
 * images, with the long-running calls returned as RxJava create operators.
 */
package com.renvotec.app.data.repos;

import com.renvotec.app.data.models.Tovar;

import io.reactivex.internal.operators.completable.CompletableCreate;
import io.reactivex.internal.operators.single.SingleCreate;

public interface TovarDataProvider {

    CompletableCreate cancelChanges(Tovar tovar);

    Tovar createTovar(int storeId);

    SingleCreate saveChanges(Tovar tovar);

    SingleCreate loadImages(int tovarId);
}
