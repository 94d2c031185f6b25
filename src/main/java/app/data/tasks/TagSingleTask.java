/*
 * Single source over a product's tags, with behaviour chosen by mode. Mode 0 queries the tags for
 * tovarId and emits the list that readTags builds. Any other mode passes the id to getData on the
 * repository's tag, deletes it, and emits the delete result.
 */
package app.data.tasks;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.repos.TagRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class TagSingleTask implements SingleOnSubscribe {
    public final int mode;
    public final TagRepository repository;
    public final int tovarId;

    public TagSingleTask(TagRepository tagRepository, int id, int mode) {
        this.mode = mode;
        this.repository = tagRepository;
        this.tovarId = id;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                TagRepository tagRepository = this.repository;
                // The query runs only while the subscriber is attached, so a disposed emitter
                // skips the database work entirely.
                if (!singleEmitter.isDisposed()) {
                    DbObject tag = tagRepository.tag;
                    singleEmitter.onSuccess(tagRepository.readTags(tag.dbHelper.execQuery(TagTable.getTagsForTovar(this.tovarId), null)));
                    return;
                }
                return;
            default:
                Tag tag2 = this.repository.tag;
                tag2.getData(this.tovarId);
                boolean deleted;
                try {
                    // A thrown exception counts as a failed delete, so the Single emits false
                    // rather than an error.
                    deleted = tag2.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    deleted = false;
                }
                if (!singleEmitter.isDisposed()) {
                    singleEmitter.onSuccess(deleted);
                    return;
                }
                return;
        }
    }
}
