package app.data.tasks;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.BaseRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Writes a min quantity through a group or a tovar model. Kind 0 casts the repository to
 * TovarGroupRepository and any other kind to TovarRepository, so the repository must match the
 * kind.
 */
public final class TovarAmountLoader implements SingleOnSubscribe {
    public final int kind;
    public final BaseRepository repository;
    public final int ownerId;
    public final int storeId;
    public final double price;

    public TovarAmountLoader(BaseRepository repo, int id, int storeId2, double value, int selector) {
        this.kind = selector;
        this.repository = repo;
        this.ownerId = id;
        this.storeId = storeId2;
        this.price = value;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                TovarGroupRepository groupRepo = (TovarGroupRepository) repository;
                // If the subscriber has already disposed, the update is skipped entirely, not just
                // the emit.
                if (!emitter.isDisposed()) {
                    TovarGroup group = groupRepo.group;
                    int targetStore = storeId;
                    // The value held in price is what gets passed as the quantity.
                    double quantity = price;
                    emitter.onSuccess(group.updateMinQuantity(ownerId, targetStore, quantity));
                }
                break;
            default:
                TovarRepository tovarRepo = (TovarRepository) repository;
                if (!emitter.isDisposed()) {
                    Tovar item = tovarRepo.tovar;
                    int targetStore = storeId;
                    double quantity = price;
                    emitter.onSuccess(item.updateMinQuantity(ownerId, targetStore, quantity));
                }
                break;
        }
    }
}
