/*
 * Finishes a TovarPresenter save. Id 0 receives the Boolean save result and any other id receives
 * the Throwable from a failure. On success it handles the measure, switches the data provider to
 * tovarRepository, folds any cached tovar into the edited one and reports true to the callback. On
 * failure it shows a toast with the tovar's name and reports false. Both paths then restore the
 * tovar's db state and clear loading.
 */
package com.renvotec.app.mvp.presenters;

import android.text.TextUtils;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarCache;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

public final class TovarSaveConsumer implements Consumer {
    public final int id;
    public final TovarPresenter presenter;
    public final BooleanResultCallback callback;

    public TovarSaveConsumer(TovarPresenter tovarPresenter, BooleanResultCallback booleanResultCallback, int i) {
        this.id = i;
        this.presenter = tovarPresenter;
        this.callback = booleanResultCallback;
    }

    @Override
    public final void accept(Object obj) {
        TovarPresenter tovarPresenter = this.presenter;
        switch (this.id) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                boolean booleanValue2 = booleanValue;
                BooleanResultCallback booleanResultCallback = this.callback;
                if (booleanValue2) {
                    // An empty measure is not passed to the "preferences_last_measure"
                    // StringPreference.
                    if (!TextUtils.isEmpty(tovarPresenter.tovar.measure)) {
                        StringPreference.c("preferences_last_measure").b("").a().e(tovarPresenter.tovar.measure);
                    }
                    tovarPresenter.dataProvider = tovarPresenter.tovarRepository;
                    if (tovarPresenter.tovarCache.hasTovar()) {
                        Tovar tovar = tovarPresenter.tovar;
                        Tovar cachedTovar = tovarPresenter.tovarCache.tovar;
                        // Cached field and custom column values, then the cached id, overwrite the
                        // edited tovar.
                        tovar.copyFields(cachedTovar, cachedTovar.customColumnValues);
                        tovar.tovarId = cachedTovar.tovarId;
                        TovarCache tovarCache = tovarPresenter.tovarCache;
                        // extraValues gets a new ArrayList copy because the cache's stockList is
                        // cleared two lines later. Sharing that list would leave the tovar with no
                        // extra values.
                        tovarPresenter.tovar.extraValues = new ArrayList<>(tovarCache.stockList);
                        tovarCache.tovar = null;
                        tovarCache.tovarList.clear();
                        tovarCache.stockList.clear();
                    }
                    // The callback runs before restoreDbState and before loading is cleared, so it
                    // still sees loading as true.
                    booleanResultCallback.onBooleanResult(true);
                } else {
                    GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_save_tovar_named) + " " + tovarPresenter.tovar.name);
                    booleanResultCallback.onBooleanResult(false);
                }
                tovarPresenter.tovar.restoreDbState();
                tovarPresenter.loading = false;
                return;
            default:
                Throwable th = (Throwable) obj;
                // The error path restores state and clears loading first, then shows the message
                // and reports false.
                tovarPresenter.tovar.restoreDbState();
                tovarPresenter.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                this.callback.onBooleanResult(false);
                return;
        }
    }
}
