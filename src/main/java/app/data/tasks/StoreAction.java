/*
 * Performs one store task on the repository's shared store object, chosen by mode. Mode 0 loads
 * the store with id and emits that object, 1 loads it and emits true, and any other mode loads it
 * and emits delete's result. Every branch skips all work once the subscriber has disposed.
 */
package app.data.tasks;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class StoreAction implements SingleOnSubscribe {
    public final int mode;
    public final StoreRepository repository;
    public final int id;

    public StoreAction(StoreRepository storeRepository, int id, int mode) {
        this.mode = mode;
        this.repository = storeRepository;
        this.id = id;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                StoreRepository storeRepository = this.repository;
                storeRepository.getClass();
                if (!singleEmitter.isDisposed()) {
                    Store store = storeRepository.store;
                    int i = this.id;
                    store.getData(i);
                    // For id -3 the loaded name and color are replaced by the all_stores string
                    // and the theme's stock_accent color.
                    if (i == -3) {
                        store.name = ResUtils.getString(R.string.all_stores);
                        store.color = ColorUtils.getThemeColor(R.attr.stock_accent);
                    }
                    singleEmitter.onSuccess(store);
                    return;
                }
                return;
            case 1:
                StoreRepository storeRepository2 = this.repository;
                storeRepository2.getClass();
                if (!singleEmitter.isDisposed()) {
                    storeRepository2.store.getData(this.id);
                    // The true emitted here does not depend on what getData loaded; the effect is
                    // the store loaded into the shared object.
                    singleEmitter.onSuccess(true);
                    return;
                }
                return;
            default:
                StoreRepository storeRepository3 = this.repository;
                storeRepository3.getClass();
                if (!singleEmitter.isDisposed()) {
                    Store store2 = storeRepository3.store;
                    store2.getData(this.id);
                    // Whatever delete returns is emitted unchanged, and there is no catch, so a
                    // thrown exception leaves subscribe.
                    singleEmitter.onSuccess(store2.delete());
                    return;
                }
                return;
        }
    }
}
