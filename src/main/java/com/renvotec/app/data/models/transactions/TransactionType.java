/*
 * Kinds of change a transaction can carry, plus a mapping from a database row state to add or
 * update.
 */
package com.renvotec.app.data.models.transactions;

import com.renvotec.app.data.database.DbState;

public enum TransactionType {

    ttAdd,
    ttUpdate,
    ttDelete,
    ttClearAllData,
    ttUpdateImage,
    ttImportLocalDb,
    ttMove;

    /**
     * Only dsInsert gives ttAdd; every other state, null included, gives ttUpdate.
     */
    public static TransactionType fromState(DbState dbState) {
        return dbState == DbState.dsInsert ? ttAdd : ttUpdate;
    }
}
