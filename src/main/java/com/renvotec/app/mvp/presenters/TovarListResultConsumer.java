/*
 * Result, error and mapping callbacks for TovarListPresenter streams, with the constructor's
 * integer choosing the branch. Success branches update presenter state, such as the summary, the
 * copy and multiselect flags and the cached stock list, and then tell the view what to show. Error
 * branches reset the busy state and show the Throwable's message. Types 1 and 2 both end by
 * loading tovars from the repository, so a failed summary still leads to a list load. As a
 * Function, type 6 maps a count to a Single, and other types save a received Tovar.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.events.ui.MenuSelectEvent;
import com.renvotec.app.mvp.views.TovarListView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.data.tasks.TovarGroupQuery;
import app.data.tasks.TovarSaver;

public final class TovarListResultConsumer implements Consumer, Function {
    public final int type;
    public final TovarListPresenter presenter;

    public TovarListResultConsumer(TovarListPresenter tovarListPresenter, int i) {
        this.type = i;
        this.presenter = tovarListPresenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                List list = (List) obj;
                this.presenter.copyMode = false;
                this.presenter.useMultiselect = false;
                // new ArrayList makes a separate list for the cache, so later adds or removes on
                // the emitted list do not change it.
                this.presenter.tovarCache.stockList = new ArrayList(list);
                EventBus.getDefault().post(new MenuSelectEvent(false));
                this.presenter.stopLoading();
                this.presenter.getViewState().closeProgress();
                this.presenter.getViewState().editTovar(-2, this.presenter.groupId);
                return;
            }
            case 1: {
                Tovar.Summary summary = (Tovar.Summary) obj;
                this.presenter.loading = false;
                Log.d("pagination_tovar", "stop loading items");
                // The summary is stored on the presenter as well as passed to the view, before the
                // repository load starts.
                this.presenter.summary = summary;
                this.presenter.getViewState().getSummaryFinished(summary);
                Log.d("search_tovars", "close progress on summary result");
                this.presenter.getViewState().closeProgress();
                this.presenter.loadTovarsFromRepo();
                return;
            }
            case 2: {
                Throwable th = (Throwable) obj;
                this.presenter.loading = false;
                Log.d("pagination_tovar", "stop loading items");
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                this.presenter.getViewState().closeProgress();
                this.presenter.getViewState().resetAdapter();
                this.presenter.loadTovarsFromRepo();
                return;
            }
            case 3:
                this.presenter.getViewState().getSummaryFinished((Tovar.Summary) obj);
                return;
            case 4: {
                Boolean bool = (Boolean) obj;
                // Types 4 and 7 share this shape and differ only in the toast text shown when the
                // Boolean is false.
                if (!bool.booleanValue()) {
                    GuiUtils.showToastResource(R.string.tovar_list_updated, 1);
                    return;
                } else {
                    this.presenter.getViewState().refreshCurrentList(true, false);
                    return;
                }
            }
            case 5: {
                Optional optional = (Optional) obj;
                TovarListView viewState = this.presenter.getViewState();
                Object value = optional.value;
                // An empty Optional maps to -1, so the view always receives a type code even when
                // no Document is present; otherwise the Document's own type code is used.
                viewState.showListSettings(value != null ? ((Document) value).getTypeCode() : -1);
                return;
            }
            case 7: {
                Boolean bool = (Boolean) obj;
                if (!bool.booleanValue()) {
                    GuiUtils.showToastResource(R.string.tovar_list_update_failed, 1);
                    return;
                } else {
                    this.presenter.getViewState().refreshCurrentList(true, false);
                    return;
                }
            }
            case 8: {
                Throwable th = (Throwable) obj;
                this.presenter.stopLoading();
                this.presenter.getViewState().closeProgressDialog();
                // The localized load-error string is prefixed, so the toast reads as that string,
                // a colon and space, and then the Throwable's message.
                GuiUtils.showToastOrDefault(ResUtils.getString(R.string.tovar_list_load_error) + ": " + th.getLocalizedMessage());
                return;
            }
            case 9:
                // Example: a count of 3 passes true; a count of 0, or a negative count, passes
                // false.
                this.presenter.getViewState().setEmptyLayout(((Integer) obj).intValue() > 0);
                return;
            default: {
                Throwable th = (Throwable) obj;
                // Unlike type 8, this closes the regular progress rather than the progress dialog
                // and shows the bare message without a prefix.
                this.presenter.stopLoading();
                this.presenter.getViewState().closeProgress();
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 6:
                Integer num = (Integer) obj;
                Single single;
                // Example: a count of 5 is passed on unchanged, while 0 or a negative count falls
                // back to a query on the tovar group repository, whose result the next step then
                // receives.
                if (num.intValue() > 0) {
                    single = Single.just(num);
                } else {
                    TovarGroupRepository tovarGroupRepository = this.presenter.tovarGroupRepository;
                    single = new SingleCreate(new TovarGroupQuery(tovarGroupRepository, 1));
                }
                return single;
            default:
                Tovar tovar = (Tovar) obj;
                // Any type other than 6 expects a Tovar here; a value of another type fails the
                // cast.
                return new SingleCreate(new TovarSaver(tovar, 2));
        }
    }
}
