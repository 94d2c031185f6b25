/*
 * Handles the result and error of PrintFontOnlineListPresenter's font list load. Type 0 passes the
 * loaded list to the view, and any other type shows the error's message as a toast. Both branches
 * clear loading and close the progress view first, so the presenter can start another load.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class PrintFontOnlineListConsumer implements Consumer {
   public final int type;
   public final PrintFontOnlineListPresenter presenter;

   public PrintFontOnlineListConsumer(PrintFontOnlineListPresenter presenter, int k) {
      this.type = k;
      this.presenter = presenter;
   }

   @Override
   public final void accept(Object o) {
      switch(this.type) {
      case 0: {
         List fonts = (List) o;
         PrintFontOnlineListPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().closeProgress();
         presenter.getViewState().onFontsLoaded(fonts);
         break;
      }
      default: {
         Throwable throwable = (Throwable) o;
         PrintFontOnlineListPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().closeProgress();
         GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
      }
      }

   }
}
