/*
 * Turns a local goods image into a transaction, adding a cloud tovar id to the TovarImage before
 * the transaction is built. Its absence check tests the image's ids and its cloud id.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.tables.CloudTovarTable;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.firebase.TovarImage;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;
import com.renvotec.app.utils.DbUtils;

public class TovarImageWrapper extends TransactionWrapper<CloudTovarImage> {
    public TovarImageWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        TovarImage tovarImage = new TovarImage((CloudTovarImage) dbObject);
        CloudTovar cloudTovar = new CloudTovar();
        // The cloud tovar id does not come from the image itself. It is the string that
        // DbUtils.getStringValue returns for the SQL that CloudTovarTable builds from the image's
        // tovarId, together with the table's cloud-id column.
        tovarImage.setCloudTovarId(DbUtils.getStringValue(CloudTovarTable.getCloudIdSql(((CloudTovarImage) dbObject).tovarId),
                CloudTovarTable.getCloudIdColumn())
        );
        return Transaction.fromWrapper(tovarImage, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent()) {
            return false;
        }
        // This runs only after the base check is false, and it applies to every transaction type,
        // moves and deletes included. Any of id <= 0, tovarId <= 0 or an empty cloudId marks the
        // image absent: id 7, tovarId 3 and cloudId "" give true.
        return ((CloudTovarImage) dbObject).id <= 0 || ((CloudTovarImage) dbObject).tovarId <= 0 ||
                TextUtils.isEmpty(((CloudTovarImage) dbObject).cloudId);
    }
}
