/*
 * Provides the callbacks for ContrasListPresenter's Rx chains; the constructor's int chooses what
 * accept does. The branches deliver a loaded contragent list, refresh, select or delete one
 * contragent, toggle the empty layout, and finish or fail an import. The import branches (4 and 5)
 * post StopLoadFileEvent on the default EventBus, clear the presenter's exporting flag and refresh
 * the list, while the list-load branches clear loading instead. apply is a flatMap step that hands
 * the given list and the contras repository to a TaskDispatcher of kind 5 and returns it as a
 * Single.
 */
package com.renvotec.app.mvp.presenters;

import android.util.Log;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.events.ui.StopLoadFileEvent;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import app.tasks.TaskDispatcher;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class ContrasListConsumer implements Consumer, Function {
   public final int type;
   public final ContrasListPresenter presenter;

   public ContrasListConsumer(ContrasListPresenter presenter, int k) {
      this.type = k;
      this.presenter = presenter;
   }

   @Override
   public Object apply(Object o) {
      ArrayList contras = (ArrayList) o;
      ContrasRepository contrasRepository = this.presenter.contrasRepository;
      TaskDispatcher source = new TaskDispatcher(5, contrasRepository, contras);
      return new SingleCreate<>(source);
   }

   @Override
   public void accept(Object o) {
      switch(this.type) {
      case 0: {
         ArrayList contras = (ArrayList) o;
         ContrasListPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().getDataFinished(contras);
         presenter.getViewState().closeProgress();
         break;
      }
      case 1: {
         // Only a true result refreshes the list; false does nothing.
         Boolean refresh = (Boolean) o;
         ContrasListPresenter presenter = this.presenter;
         if (refresh) {
            presenter.getViewState().refreshList(true);
         }
         break;
      }
      case 2: {
         Contragent contragent = (Contragent) o;
         this.presenter.getViewState().selectContras(contragent);
         break;
      }
      case 4: {
         // Import succeeded. The toast is built as imported_prefix, a space, the count, then
         // pieces_suffix; for example, a count of 12 gives imported_prefix + " 12" +
         // pieces_suffix.
         int count = (Integer) o;
         ContrasListPresenter presenter = this.presenter;
         EventBus.getDefault().post(new StopLoadFileEvent());
         Log.d("load_excel", "loaded " + count);
         presenter.getViewState().loadComplete();
         presenter.exporting = false;
         presenter.getViewState().closeProgressDialog();
         GuiUtils.showToastOrDefault(ResUtils.getString(R.string.imported_prefix).concat(" ").concat(String.valueOf(count))
                 .concat(ResUtils.getString(R.string.pieces_suffix)));
         presenter.getViewState().refreshList(true);
         // The loader's errors are copied into a new list before they go to the view, and the
         // error display appears only when at least one error was recorded.
         ArrayList loadErrors = new ArrayList<>(presenter.contrasLoader.errors);
         if (loadErrors.size() > 0) {
            presenter.getViewState().showLoadErrors(loadErrors);
         }
         break;
      }
      case 5: {
         // Import failed: the same cleanup as on success runs, and the list is still refreshed.
         Throwable throwable = (Throwable) o;
         ContrasListPresenter presenter = this.presenter;
         EventBus.getDefault().post(new StopLoadFileEvent());
         presenter.exporting = false;
         presenter.getViewState().closeProgressDialog();
         GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_import_contras) + ": " + throwable.getLocalizedMessage());
         presenter.getViewState().refreshList(true);
         break;
      }
      case 6: {
         Throwable throwable = (Throwable) o;
         ContrasListPresenter presenter = this.presenter;
         presenter.loading = false;
         GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
         presenter.getViewState().closeProgress();
         break;
      }
      case 7: {
         Integer count = (Integer) o;
         // The view gets true only when count is above zero.
         this.presenter.getViewState().setEmptyLayout(count.intValue() > 0);
         break;
      }
      case 8: {
         Contragent contragent = (Contragent) o;
         this.presenter.getViewState().deleteContras(contragent);
         break;
      }
      case 9: {
         // Unlike case 5, no StopLoadFileEvent is posted, the plain progress view is closed
         // instead of the progress dialog, and the stack trace is printed.
         Throwable throwable = (Throwable) o;
         ContrasListPresenter presenter = this.presenter;
         presenter.exporting = false;
         presenter.getViewState().closeProgress();
         throwable.printStackTrace();
         GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
         break;
      }
      // Any other type behaves like case 1.
      default: {
         Boolean refresh = (Boolean) o;
         ContrasListPresenter presenter = this.presenter;
         if (refresh) {
            presenter.getViewState().refreshList(true);
         }
      }
      }

   }
}
