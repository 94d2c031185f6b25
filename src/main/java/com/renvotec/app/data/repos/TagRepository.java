/*
 * Maps tag rows from a cursor supplied by the caller into tag objects. The repository keeps a
 * CloudTag, held as a Tag, and uses its closeCursor to release the cursor.
 */
package com.renvotec.app.data.repos;

import android.database.Cursor;

import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.repos.mappers.CloudTagMapper;

import java.util.ArrayList;

public class TagRepository extends BaseRepository {

    public final Tag tag;

    public TagRepository(CloudTag cloudTag) {
        this.tag = cloudTag;
    }

    /**
     * Walks the cursor from the first row to the last, creating one tag per row. An empty cursor
     * gives an empty list, and the cursor is closed even when mapping throws.
     */
    public final ArrayList readTags(Cursor cursor) {
        ArrayList tags = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    tags.add(new CloudTagMapper().createFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            tag.closeCursor(cursor);
        }
        return tags;
    }

}
