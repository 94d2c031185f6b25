package app.data.tasks;

import com.renvotec.app.data.database.orm.tables.TagTable;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.repos.TagRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

/**
 * This constructor always sets includeFlag to true. id is passed as the tovar argument of the tag
 * query.
 */
public final class TagListQuery implements SingleOnSubscribe {
    public final TagRepository repository;
    public final boolean includeFlag;
    public final int id;

    public TagListQuery(TagRepository tagRepository, int i) {
        this.repository = tagRepository;
        this.includeFlag = true;
        this.id = i;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        boolean applyFilter = this.includeFlag;
        int i = this.id;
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
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(arrayList);
        }
    }
}
