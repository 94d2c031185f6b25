/*
 * Supplies the RxJava Function and Consumer callbacks used while loading cloud stores, with mode
 * choosing the behaviour. As a Function, mode 0 turns a list of Stores into StoresView entries in
 * presenter.stores and returns a Single that queries permissions by the user's email. Any other
 * mode takes one Permission and returns a Single that loads that store and wraps it as a
 * StoresView. As a Consumer, mode 2 appends a StoresView, and any other mode handles an error.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.models.StoresView;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Stores;
import com.renvotec.app.data.repos.firebase.CloudSingleSource;
import com.renvotec.app.data.repos.firebase.PermissionQuerySource;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.List;
import java.util.concurrent.Callable;

public final class CloudStoresFunctions implements Function, Consumer {
    // selects which callback this instance performs
    public final int mode;
    public final CloudStoresPresenter presenter;

    public CloudStoresFunctions(CloudStoresPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public Object apply(Object value) {
        switch (mode) {
            case 0: {
                List list = (List) value;

                // Each store is paired with a new Permission built from the current user id and
                // that store's id, so these entries carry no permission data loaded from the
                // repository.
                for (Stores stores : (List<Stores>) list) {
                    Permission permission = new Permission();
                    permission.setOwnerId(CloudAuthManager.getUserId());
                    permission.setStoreId(stores.getId());

                    StoresView view = new StoresView(stores, permission);
                    presenter.stores.add(view);
                }
                return new SingleCreate<>(
                        new PermissionQuerySource(presenter.permissionRepository, CloudAuthManager.getUserEmail(), 1));
            }
            default: {
                Permission permission = (Permission) value;
                String storeId = permission.getStoreId();
                Single single;
                // without a signed-in user the store can't be loaded
                if (CloudAuthManager.getUserId() == null) {
                    Callable callable = Functions.justCallable(new Exception(ResUtils.getString(R.string.user_not_signed_in)));
                    single = new SingleError<>(callable);
                } else {
                    single = new SingleCreate<>(new CloudSingleSource(presenter.storesRepository, storeId, 4));
                }
                // The same Permission is attached to whatever store the inner Single emits; on the
                // error branch the map never runs and the error passes straight through.
                return new SingleMap<>(single, (Function<Stores, StoresView>) stores -> new StoresView(stores, permission));
            }
        }
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 2:
                StoresView getStoresAction = (StoresView) value;
                presenter.stores.add(getStoresAction);
                break;
            default:
                // Every mode except 2 casts the value to Throwable, so such instances fit only as
                // error consumers; they close progress and clear loading before the toast.
                Throwable throwable = (Throwable) value;
                presenter.getViewState().closeProgress();
                presenter.loading = false;
                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());

        }
    }
}
