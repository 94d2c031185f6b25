/*
 * Presents one custom list column value, and viewTitle is kept across restores through @State. Its
 * dependencies come from the directories component at construction. On the first view attach it
 * sets loading and runs CustomListItemSaveHandler mode 0 as a completable, handled by
 * CustomListItemAction modes 0 and 1 and CustomListItemSaveHandler mode 1.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.mvp.views.CustomListItemView;
import com.renvotec.app.ui.components.state.State;

import io.reactivex.internal.operators.completable.CompletableCreate;

import moxy.InjectViewState;

@InjectViewState
public class CustomListItemPresenter extends BasePresenter<CustomListItemView> {
    @State
    String viewTitle = "";

    public TovarCustomListColumnValue value;

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        loading = true;
        rxManager.subscribeCompletableWithHandlers(new CompletableCreate(new CustomListItemSaveHandler(this, 0)),
                new CustomListItemAction(this, 0),
                new CustomListItemAction(this, 1),
                new CustomListItemSaveHandler(this, 1));
    }

    public CustomListItemPresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectCustomListItemPresenter(this);
    }
}
