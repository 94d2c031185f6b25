/*
 * Provides Action callbacks for PrintFormPresenter. Type 0 only clears the loading flag, and
 * PrintFormPresenter uses it for dispose handling. Any other type calls showForm, which pushes the
 * form to the view and then clears loading.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class PrintFormCompletionAction implements Action {
   public final int type;
   public final PrintFormPresenter presenter;

   public PrintFormCompletionAction(PrintFormPresenter presenter, int k) {
      this.type = k;
      this.presenter = presenter;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         this.presenter.loading = false;
         break;
      default:
         this.presenter.showForm();
      }

   }
}
