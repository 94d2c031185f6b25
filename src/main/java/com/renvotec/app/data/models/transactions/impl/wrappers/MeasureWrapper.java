/*
 * Wraps a local CloudMeasure for the transaction layer, building a Measure transaction of the
 * wrapper's type and deciding whether the measure counts as absent.
 */
package com.renvotec.app.data.models.transactions.impl.wrappers;

import android.text.TextUtils;

import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.models.CloudMeasure;
import com.renvotec.app.data.models.firebase.Measure;
import com.renvotec.app.data.models.firebase.Transaction;
import com.renvotec.app.data.models.transactions.TransactionType;
import com.renvotec.app.data.models.transactions.TransactionWrapper;

public class MeasureWrapper extends TransactionWrapper<CloudMeasure> {
    public MeasureWrapper(DbObject dbObject, TransactionType type) {
        super(dbObject, type);
    }

    @Override
    public final Transaction getTransaction() {
        // The cast throws ClassCastException if the wrapper was built with a DbObject of another
        // type.
        CloudMeasure cloudMeasure = ((CloudMeasure) dbObject);
        Measure measure = new Measure(cloudMeasure);
        return Transaction.fromWrapper(measure, type);
    }

    @Override
    public final boolean isObjectAbsent() {
        if (super.isObjectAbsent())
            return false;
        // Absent means recordId 0 or below or a cloudId that is null or empty. This test runs only
        // when the base absent check is false, because a true base result returns false here.
        return ((CloudMeasure) dbObject).recordId <= 0 || TextUtils.isEmpty(((CloudMeasure) dbObject).cloudId);
    }

}
