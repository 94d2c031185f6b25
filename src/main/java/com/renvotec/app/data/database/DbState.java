/*
 * Edit states a DbObject moves through: inserting, editing, browsing.
 */
package com.renvotec.app.data.database;

public enum DbState {
    dsInsert,
    dsEdit,
    dsBrowse,
}
