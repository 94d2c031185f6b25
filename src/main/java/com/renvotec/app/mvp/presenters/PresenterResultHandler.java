/*
 * Shares one class among several presenters and views: kind fixes which method branch runs and
 * what type target is cast to. A kind paired with the wrong target fails with ClassCastException.
 * accept handles stream errors, counts and lists, mostly clearing a loading flag and toasting.
 * apply covers three cases: creating a Single from a Uri, checking and recovering a database file,
 * and pairing Stores with a Permission into a StoresView. onSave forwards a chosen number to an
 * IntegerSimpleResultCallback target.
 */
package com.renvotec.app.mvp.presenters;

import android.net.Uri;
import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.CallbackResult;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.data.database.DbRecoverHelper;
import com.renvotec.app.data.database.StockDbHelper;
import com.renvotec.app.data.models.StoresView;
import com.renvotec.app.data.models.firebase.Permission;
import com.renvotec.app.data.models.firebase.Stores;
import com.renvotec.app.data.providers.DatabaseProvider;
import com.renvotec.app.mvp.ActionHandler;
import com.renvotec.app.mvp.handlers.SelectDocLineHandler;
import com.renvotec.app.mvp.views.DocumentListView;
import com.renvotec.app.mvp.views.DocumentView;
import com.renvotec.app.mvp.views.TovarListView;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleError;

import java.util.ArrayList;

public final class PresenterResultHandler implements Function, SelectDocLineHandler.SaveValueListener, Consumer {
    public final int kind;
    /**
     * Its type depends on kind. For example, apply kind 0 needs a Uri, kind 2 a String database
     * path, and the default a Permission.
     */
    public final Object target;

    public PresenterResultHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * onSave ignores kind, so target must always be an IntegerSimpleResultCallback here.
     */
    @Override
    public void onSave(int i) {
        ((IntegerSimpleResultCallback) this.target).onIntegerResult(i);
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 3:
                ((CloudDocumentListPresenter) this.target).loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getMessage());
                return;
            // Kind 4 breaks instead of returning. After closing progress, it falls through to the
            // toast after the switch.
            case 4:
                CloudPrintListPresenter cloudPrintListPresenter = (CloudPrintListPresenter) this.target;
                cloudPrintListPresenter.loading = false;
                cloudPrintListPresenter.getViewState().closeProgress();
                break;
            // Kind 5 toasts the error, then reports FALSE to the waiting CallbackResult.
            case 5:
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                ((CallbackResult) this.target).onResult(Boolean.FALSE);
                return;
            case 7:
                ((ActionHandler) this.target).handleAction(((Throwable) obj).getLocalizedMessage());
                return;
            case 8:
                DocumentExportPresenter documentExportPresenter = (DocumentExportPresenter) this.target;
                documentExportPresenter.loading = false;
                documentExportPresenter.getViewState().closeLoadProgress();
                documentExportPresenter.getViewState().onExportMultipleDocsFinished();
                return;
            // Kinds 9 and 10 receive lists rather than errors and pass them to a view. Kind 10
            // passes false as the second argument of showDocLines.
            case 9:
                ((DocumentListView) this.target).loadFromExcel((ArrayList) obj);
                return;
            case 10:
                ((DocumentView) this.target).showDocLines((ArrayList) obj, false);
                return;
            case 11:
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                ((BaseCallback) this.target).onComplete();
                return;
            case 12:
                MenuPresenter menuPresenter = (MenuPresenter) this.target;
                menuPresenter.getViewState().handleDocumentsCount((Integer) obj);
                return;
            case 13:
                PrintFormLoaderPresenter printFormLoaderPresenter = (PrintFormLoaderPresenter) this.target;
                printFormLoaderPresenter.loading = false;
                GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
                printFormLoaderPresenter.getViewState().closeProgress();
                return;
            // Any kind without its own case treats the value as an ArrayList of tovars to export.
            default:
                ((TovarListView) this.target).exportTovars((ArrayList) obj);
                return;
        }
        // Only kind 4 reaches this line.
        GuiUtils.showToastOrDefault(((Throwable) obj).getLocalizedMessage());
    }

    @Override
    public Object apply(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                // Kind 0 ignores the emitted value and builds the Single from the Uri held in
                // target.
                return new SingleCreate(new com.google.firebase.sessions.MixedCallbackDispatcher((Uri) obj2, 28));
            case 2:
                Boolean bool = (Boolean) obj;
                String dbPath = (String) obj2;
                // A corrupted file gets one in-place recovery pass through a helper opened on that
                // path. The finally block closes the helper even if recoverDb throws.
                if (FileUtils.isDatabaseCorrupted(dbPath)) {
                    Log.d("recover_database", "[start import db] recover db");
                    StockDbHelper recoverHelper = DatabaseProvider.createCloudDbHelper(StockApp.getInstance(), dbPath);
                    try {
                        DbRecoverHelper.recoverDb(recoverHelper);
                    } finally {
                        recoverHelper.close();
                    }
                }
                // The file is checked again after recovery. If it is still corrupted, the stream
                // fails with the db_not_recovered message; otherwise the incoming Boolean passes
                // through unchanged.
                if (FileUtils.isDatabaseCorrupted(dbPath)) {
                    Log.d("recover_database", "[start import db] is corrupted");
                    return new SingleError(Functions.justCallable(new Throwable(ResUtils.getString(R.string.db_not_recovered))));
                }
                return Single.just(bool);
            // apply kinds other than 0 and 2 combine the emitted Stores with the Permission held
            // in target.
            default:
                return new StoresView((Stores) obj, (Permission) obj2);
        }
    }
}
