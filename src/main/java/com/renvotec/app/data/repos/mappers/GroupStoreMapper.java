/*
 * Empty generic base for GroupStore mappers, which CloudGroupStoreMapper extends.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.GroupStore;

public class GroupStoreMapper<GS extends GroupStore> {
}
