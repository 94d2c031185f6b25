/*
 * Loads, walks or deletes groups through the repository's single shared TovarGroup as the body of
 * an RxJava Single. Each kind first loads a group into that object with getData or startEdit and
 * then emits something taken from it: the photo, the group itself, the parent id, a name-to-id map
 * of its ancestry, or the delete result. Kind 1 emits the shared object itself, so a later task
 * that reloads it also changes what that earlier subscriber holds.
 */
package app.data.tasks;

import com.renvotec.app.data.exceptions.ModelException;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.TovarGroupRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.HashMap;

public final class TovarGroupTask implements SingleOnSubscribe {
    public final int kind;
    public final TovarGroupRepository repository;
    public final int groupId;

    public TovarGroupTask(TovarGroupRepository repo, int groupId, int kind) {
        this.kind = kind;
        this.repository = repo;
        this.groupId = groupId;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                TovarGroupRepository repo = repository;
                // Unlike the other kinds that load data, this one loads even when the subscriber
                // has already disposed and checks disposal only before emitting.
                repo.group.getData(groupId);
                if (!emitter.isDisposed()) emitter.onSuccess(repo.group.getPhoto());
                break;
            case 1:
                repo = repository;
                if (!emitter.isDisposed()) {
                    TovarGroup group = repo.group;
                    group.getData(groupId);
                    emitter.onSuccess(group);
                }
                break;
            case 2:
                // Walks from the group up through its parents, collecting name -> id
                repo = repository;
                HashMap paths = new HashMap();
                TovarGroup group = repo.group;
                // The -2 reset before each load means a lookup that does not set a positive id
                // counts as not found.
                group.groupId = -2;
                int currentId = groupId;
                group.getData(currentId);
                boolean hasGroup = group.groupId > 0;
                if (hasGroup) paths.put(group.name, currentId);
                // For example, group 7 with parent 3, whose parent is 0, maps name7 to 7 and name3
                // to 3. The keys are names, so two ancestors with the same name keep only the
                // later id.
                while (group.parentId > 0) {
                    group.groupId = -2;
                    group.getData(group.parentId);
                    hasGroup = group.groupId > 0;
                    // A parent that fails to load ends the walk, and hasGroup stays false, so the
                    // put after the loop adds nothing.
                    if (!hasGroup) break;
                    paths.put(group.name, group.groupId);
                }
                // This put repeats the last loaded group; the loop has normally added it already,
                // so the map is unchanged.
                if (hasGroup) paths.put(group.name, group.groupId);
                if (!emitter.isDisposed()) emitter.onSuccess(paths);
                break;
            case 3:
                repo = repository;
                if (!emitter.isDisposed()) {
                    group = repo.group;
                    // startEdit is used here instead of getData, and the emitted value is the
                    // parent id of the group it prepared.
                    group.startEdit(groupId);
                    emitter.onSuccess(group.parentId);
                }
                break;
            default:
                repo = repository;
                if (!emitter.isDisposed()) {
                    group = repo.group;
                    group.getData(groupId);
                    boolean removed;
                    try {
                        removed = group.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The failure is rethrown as a ModelException out of subscribe, and
                        // RxJava's create wrapper turns it into an error for the subscriber.
                        throw new ModelException(e.getLocalizedMessage());
                    }
                    emitter.onSuccess(removed);
                }
                break;
        }
    }
}
