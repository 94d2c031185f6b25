/*
 * Handles two menu actions of the print form list, chosen by type. Type 0 fetches the online font
 * list through RxJava under a loading guard. Any other type opens a storage access file dialog
 * whose result goes to a PrintFormCallbacks for the same fragment. Both branches return true.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;

import com.renvotec.app.data.repos.firebase.PrintFontOnlineRepository;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.mvp.presenters.PrintFontOnlineListConsumer;
import com.renvotec.app.mvp.presenters.PrintFontOnlineListPresenter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.valrarex.filedialog.SafDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

public final class PrintFormMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int type;
    public final PrintFormListFragment fragment;

    public PrintFormMenuItemClickListener(PrintFormListFragment printFormListFragment, int i) {
        this.type = i;
        this.fragment = printFormListFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                PrintFontOnlineListPresenter printFontOnlineListPresenter = this.fragment.printFontOnlineListPresenter;
                // The loading flag stops overlapping fetches; it is set before the progress view
                // is shown and the request starts.
                if (printFontOnlineListPresenter.loading) {
                    return true;
                }
                printFontOnlineListPresenter.loading = true;
                printFontOnlineListPresenter.getViewState().showProgress();
                PrintFontOnlineRepository printFontOnlineRepository = printFontOnlineListPresenter.printFontOnlineRepository;
                printFontOnlineRepository.getClass();
                // The repository work is subscribed on the io scheduler, and results are delivered
                // on the Android main thread.
                Single singleObserveOn = new SingleCreate<>(new com.google.firebase.sessions.MixedCallbackDispatcher(printFontOnlineRepository, 8)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // Disposing the subscription runs PresenterAction 11 on the presenter.
                Single single = new SingleDoOnDispose<>(singleObserveOn, new PresenterAction(printFontOnlineListPresenter, 11));
                // The first consumer receives the fetched value and the second receives the error.
                ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver<>(new PrintFontOnlineListConsumer(printFontOnlineListPresenter, 0), new PrintFontOnlineListConsumer(printFontOnlineListPresenter, 1));
                single.subscribe(consumerSingleObserver);
                // The observer is registered with the presenter only after subscribing.
                printFontOnlineListPresenter.addDisposable(consumerSingleObserver);
                return true;
            default:
                PrintFormListFragment printFormListFragment = this.fragment;
                BaseActivity activity = printFormListFragment.activity;
                // The SafDialog is reached through the builder's enclosing instance and is
                // configured directly on it before being shown.
                SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
                SafDialog safDialog = builder.this$0;
                safDialog.d = 0;
                builder.a("application/octet-stream");
                safDialog.b = new PrintFormCallbacks(printFormListFragment);
                // The dialog is kept in the fragment's fileDialog field before show.
                printFormListFragment.fileDialog = safDialog;
                safDialog.show();
                return true;
        }
    }
}
