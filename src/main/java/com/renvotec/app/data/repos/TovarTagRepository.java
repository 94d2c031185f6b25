/*
 * Holds a TovarTag model for use as a repository and adds no queries of its own.
 */
package com.renvotec.app.data.repos;

import com.renvotec.app.data.models.TovarTag;

public class TovarTagRepository extends BaseRepository {

    public final TovarTag tovarTag;

    public TovarTagRepository(TovarTag tovarTag) {
        this.tovarTag = tovarTag;
    }
}
