/*
 * Runs two steps of a TovarListPresenter load chain. Id 0 takes an Optional document, stores it on
 * the presenter, copies its type code into the list params and returns the tag query. Any other id
 * takes the tag list, puts it into the presenter and returns the tovar list query built from the
 * params. When both steps share one params object, the doc type set in the first step reaches the
 * tovar query.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.database.orm.tables.params.TovarListParams;
import com.renvotec.app.data.models.Document;

import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.List;

import app.data.tasks.ListQuery;
import app.data.tasks.TovarListQuery;

public final class TovarListQueryFunction implements Function {
    public final int id;
    public final TovarListPresenter presenter;
    public final TovarListParams params;

    public TovarListQueryFunction(TovarListPresenter tovarListPresenter, TovarListParams tovarListParams, int i) {
        this.id = i;
        this.presenter = tovarListPresenter;
        this.params = tovarListParams;
    }

    @Override
    public final Object apply(Object obj) {
        TovarListPresenter tovarListPresenter = this.presenter;
        TovarListParams tovarListParams = this.params;

        switch (this.id) {
            case 0: {
                Optional optional = (Optional) obj;

                Object value = optional.value;
                // An empty Optional leaves both the presenter's document and params.docType
                // unchanged, and the chain still goes on to load tags.
                if (value != null) {
                    tovarListPresenter.document = (Document) value;
                    tovarListParams.docType = tovarListPresenter.document.getTypeCode();
                }

                Log.d("tovar_query_time", "get document info data finished");

                return new SingleCreate(new ListQuery(tovarListPresenter.tagRepository, false, 2));
            }
            default: {
                List list = (List) obj;
                ArrayList tagList = tovarListPresenter.tagList;
                // The list is refilled in place rather than swapped, so anything holding the
                // presenter's tagList keeps seeing the current tags.
                tagList.clear();
                tagList.addAll(list);
                return new SingleCreate(new TovarListQuery(tovarListPresenter.tovarRepository, tovarListParams, 1));
            }
        }
    }
}
