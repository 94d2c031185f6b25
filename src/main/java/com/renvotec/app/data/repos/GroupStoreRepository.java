/*
 * Holds a GroupStore model together with a StoreRepository, both given at construction, and has no
 * methods of its own.
 */
package com.renvotec.app.data.repos;

import com.renvotec.app.data.models.GroupStore;

public class GroupStoreRepository extends BaseRepository {

    public final GroupStore groupStore;
    public final StoreRepository storeRepository;

    public GroupStoreRepository(GroupStore groupStore, StoreRepository storeRepository) {
        this.groupStore = groupStore;
        this.storeRepository = storeRepository;
    }
}
