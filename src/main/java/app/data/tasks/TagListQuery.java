/*
 * Emits the list readTags builds from the getTagsWithSelectedColumnByTovar query. That query takes
 * applyFilter, the repository's shared tag filter and tovarId, and the list is emitted only if the
 * subscriber has not disposed.
 */
package app.data.tasks;

import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.repos.TagRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

/**
 * This constructor always sets applyFilter to true. tovarId is the tovar whose tag links set the
 * selected column of the tag query.
 */
public final class TagListQuery implements SingleOnSubscribe {
    public final TagRepository repository;
    public final boolean applyFilter;
    public final int tovarId;

    public TagListQuery(TagRepository tagRepository, int tovarId) {
        this.repository = tagRepository;
        this.applyFilter = true;
        this.tovarId = tovarId;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        boolean applyFilter = this.applyFilter;
        int i = this.tovarId;
        TagRepository tagRepository = this.repository;
        tagRepository.getClass();
        ArrayList arrayList;
        try {
            Tag tag = tagRepository.tag;
            arrayList = tagRepository.readTags(tag.dbHelper.execQuery(TagTable.getTagsWithSelectedColumnByTovar(applyFilter, tag.filter, i), null));
        } catch (Exception e) {
            e.printStackTrace();
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(e);
            }
            return;
        }
        // A result is dropped without notice when disposal happened during the query.
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(arrayList);
        }
    }
}
