/*
 * Empty generic base for TovarGroup mappers, which CloudGroupMapper extends.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.TovarGroup;

public class GroupMapper<G extends TovarGroup> {
}
