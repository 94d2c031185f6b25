package tasks;

import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.TovarGroupRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Goods group work run as a Single. Kind 2 (the only kind) moves the groups whose ids are listed,
 * comma separated, in ids under the group parentId and emits whether every save succeeded.
 */
public final class SingleOnSubscribeTask implements SingleOnSubscribe<Boolean> {
    public final TovarGroupRepository repository;
    public final String ids;
    public final int parentId;
    public final int kind;

    public SingleOnSubscribeTask(TovarGroupRepository repository, String ids, int parentId, int kind) {
        this.repository = repository;
        this.ids = ids;
        this.parentId = parentId;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
        TovarGroup group = repository.group;
        boolean saved = true;
        for (String id : ids.split(",")) {
            group.startEdit(Integer.parseInt(id.trim()));
            group.parentId = parentId;
            saved = group.save() && saved;
        }
        if (!emitter.isDisposed()) {
            emitter.onSuccess(saved);
        }
    }
}
