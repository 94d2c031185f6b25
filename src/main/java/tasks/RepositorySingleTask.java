package tasks;

import com.renvotec.app.data.repos.StoreRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Store repository work run as a Single. Kind 2 (the only kind) loads the store with the given id
 * and deletes it, emitting whether the delete succeeded.
 */
public final class RepositorySingleTask implements SingleOnSubscribe<Boolean> {
    public final StoreRepository repository;
    public final int storeId;
    public final int kind;

    public RepositorySingleTask(StoreRepository repository, int storeId, int kind) {
        this.repository = repository;
        this.storeId = storeId;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        repository.store.getData(storeId);
        boolean deleted = repository.store.delete();
        if (!emitter.isDisposed()) {
            emitter.onSuccess(deleted);
        }
    }
}
