/*
 * Answers store queries through the repository's shared store object, chosen by mode. Mode 0 loads
 * the store saved as selected in app preferences and emits it, mode 1 emits whether exactly one
 * store exists, and any other mode emits whether any store exists. Each branch does nothing once
 * the subscriber has disposed.
 */
package app.data.tasks;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.StoreRepository;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class StoreQuery implements SingleOnSubscribe {
    public final int mode;
    public final StoreRepository repository;

    public StoreQuery(StoreRepository storeRepository, int i) {
        this.mode = i;
        this.repository = storeRepository;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                StoreRepository storeRepository = this.repository;
                storeRepository.getClass();
                if (!singleEmitter.isDisposed()) {
                    int selectedStoreId = AppPrefs.getSelectedStore().getValue();
                    Store store = storeRepository.store;
                    store.getData(selectedStoreId);
                    // A selected id of -3 gets the all_stores name and the stock_accent theme
                    // color in place of the loaded values, as StoreAction mode 0 does.
                    if (selectedStoreId == -3) {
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
                    // Example: an item count of 1 emits true, while 0 or 2 emit false.
                    singleEmitter.onSuccess(Boolean.valueOf(storeRepository2.store.getItemCount() == 1));
                    return;
                }
                return;
            default:
                StoreRepository storeRepository3 = this.repository;
                storeRepository3.getClass();
                if (!singleEmitter.isDisposed()) {
                    // Any count of 1 or more emits true.
                    singleEmitter.onSuccess(Boolean.valueOf(storeRepository3.store.getItemCount() > 0));
                    return;
                }
                return;
        }
    }
}
