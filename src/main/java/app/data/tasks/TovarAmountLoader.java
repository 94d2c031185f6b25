/*
 * Runs a minimum-quantity update for one store as the body of an RxJava Single and emits the
 * model's updateMinQuantity result. Kind 0 treats the repository as a group repository. Any other
 * kind treats it as a tovar repository. Nothing is emitted if the subscriber has already disposed.
 */
package app.data.tasks;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.BaseRepository;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class TovarAmountLoader implements SingleOnSubscribe {
    public final int kind;
    public final BaseRepository repository;
    public final int storeId;
    public final int ownerId;
    public final double minQuantity;

    public TovarAmountLoader(BaseRepository repo, int storeId, int ownerId, double minQuantity, int kind) {
        this.kind = kind;
        this.repository = repo;
        this.storeId = storeId;
        this.ownerId = ownerId;
        this.minQuantity = minQuantity;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                // The cast needs a TovarGroupRepository to be passed with kind 0; any other type
                // throws ClassCastException, which RxJava's create wrapper passes to the
                // subscriber as an error.
                TovarGroupRepository groupRepo = (TovarGroupRepository) repository;
                if (!emitter.isDisposed()) {
                    TovarGroup group = groupRepo.group;
                    int targetId = ownerId;
                    // minQuantity becomes the group's minimum quantity for storeId.
                    double quantity = minQuantity;
                    emitter.onSuccess(group.updateMinQuantity(storeId, targetId, quantity));
                }
                break;
            default:
                // Same flow for a single tovar: storeId, ownerId and minQuantity reach
                // Tovar.updateMinQuantity unchanged, and another repository type fails the cast
                // the same way.
                TovarRepository tovarRepo = (TovarRepository) repository;
                if (!emitter.isDisposed()) {
                    Tovar item = tovarRepo.tovar;
                    int targetId = ownerId;
                    double quantity = minQuantity;
                    emitter.onSuccess(item.updateMinQuantity(storeId, targetId, quantity));
                }
                break;
        }
    }
}
