/*
 * Gathers the RxJava steps that prepare, save and close a custom list value edited through
 * CustomListItemPresenter. subscribe prepares the value as an insert or an edit and sets the
 * screen title, apply saves only when told to, and accept turns Boolean or error results into
 * close, cancel or save-close requests on the view.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class CustomListItemSaveHandler implements CompletableOnSubscribe, Consumer, Function {
    public final int type;
    public final CustomListItemPresenter presenter;

    public CustomListItemSaveHandler(CustomListItemPresenter customListItemPresenter, int i) {
        this.type = i;
        this.presenter = customListItemPresenter;
    }

    @Override
    public final void accept(Object obj) {
        // Java matches case 3 even though default is written before it, so default covers types 0,
        // 2 and every value other than 1 and 3.
        switch (this.type) {
            case 1:
                Throwable th = (Throwable) obj;
                this.presenter.loading = false;
                GuiUtils.showToastOrDefault(th.getLocalizedMessage());
                return;
            default:
                Boolean bool = (Boolean) obj;
                CustomListItemPresenter customListItemPresenter = this.presenter;
                if (bool.booleanValue()) {
                    customListItemPresenter.getViewState().requestClose(customListItemPresenter.value.id);
                    return;
                }
                customListItemPresenter.getViewState().cancelClose(customListItemPresenter.value.id, false);
                return;
            case 3:
                Boolean bool2 = (Boolean) obj;
                CustomListItemPresenter customListItemPresenter2 = this.presenter;
                customListItemPresenter2.loading = false;
                // A false value leaves the screen open with no message; loading was already
                // cleared above.
                if (bool2.booleanValue()) {
                    customListItemPresenter2.getViewState().saveClose(customListItemPresenter2.value.id);
                    return;
                }
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        Boolean bool = (Boolean) obj;
        CustomListItemPresenter customListItemPresenter = this.presenter;
        customListItemPresenter.getClass();
        // When the Boolean is false nothing is saved and TRUE is emitted, so the next step acts as
        // if a save succeeded.
        if (bool.booleanValue()) {
            return customListItemPresenter.value.saveAsync();
        }
        return Single.just(Boolean.TRUE);
    }

    @Override
    public final void subscribe(CompletableEmitter completableEmitter) {
        CustomListItemPresenter customListItemPresenter = this.presenter;
        TovarCustomListColumnValue value = customListItemPresenter.value;
        // Id -1 marks a value not yet stored, which is prepared for insert; any other id,
        // including -2, is prepared as an edit of that id.
        if (value.id == -1) {
            value.prepareInsert();
            customListItemPresenter.viewTitle = ResUtils.getString(R.string.add_new_column_value);
        } else {
            customListItemPresenter.viewTitle = ResUtils.getString(R.string.edit_value);
            TovarCustomListColumnValue editedValue = customListItemPresenter.value;
            editedValue.prepareEdit(editedValue.id);
        }
        // No completion is signalled once the subscriber has disposed.
        if (completableEmitter.isDisposed()) {
            return;
        }
        completableEmitter.onComplete();
    }
}
