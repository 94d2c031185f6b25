/*
 * Declares three getters: an id column name and two SQL strings.
 */
package com.renvotec.app.data.database.orm;

public interface CloudTable {

    String getIdColumnName();
    String getUpdateCloudIdSql(int curId, String newId);
    String getIdListSql();
}
