package com.renvotec.app.data.models.print.printvalueid;

import android.text.TextUtils;

import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;

import java.util.ArrayList;
import java.util.List;

import app.attachments.tasks.TaskDispatcher;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleCreate;

public class PrintValueIdObjectsFactory {
    public TovarCustomColumnRepository tovarCustomColumnRepository;

    /** The spinner objects for the given ids of a form section (built by TaskDispatcher's default case). */
    public Single<ArrayList> getPrintValueIdObjectAsync(PrintForm printForm, PrintSection section, List valueIds) {
        return new SingleCreate<>(new TaskDispatcher(this, printForm, section, valueIds, 9));
    }

    /**
     * Index of the object for the value's id; a custom column also has to match the value text.
     * 0 when none matches.
     */
    public Single<Integer> getSelectedIndexAsync(List objects, PrintValue printValue) {
        return Single.fromCallable(() -> {
            for (int i = 0; i < objects.size(); i++) {
                BasePrintValueIdObject object = (BasePrintValueIdObject) objects.get(i);
                if (object.getPrintValueId() == printValue.valueId && (printValue.valueId != PrintValueId.viTovarCustomColumn
                        || TextUtils.equals(object.getValueText(printValue), printValue.value))) {
                    return i;
                }
            }
            return 0;
        });
    }
}
