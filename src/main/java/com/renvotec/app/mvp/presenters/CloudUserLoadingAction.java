/*
 * Provides completion and dispose actions for CloudUserPresenter, picked by the constructor's int.
 * Every branch clears the presenter's loading flag so a new request can start, and every type
 * except 1 also closes the progress view.
 */
package com.renvotec.app.mvp.presenters;

import io.reactivex.functions.Action;

public final class CloudUserLoadingAction implements Action {
   public final int type;
   public final CloudUserPresenter presenter;

   public CloudUserLoadingAction(CloudUserPresenter presenter, int k) {
      this.type = k;
      this.presenter = presenter;
   }

   @Override
   public void run() {
      switch(this.type) {
      case 0: {
         CloudUserPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().closeProgress();
         break;
      }
      // Type 1 leaves the progress view as it is.
      case 1:
         this.presenter.loading = false;
         break;
      case 2: {
         CloudUserPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().closeProgress();
         break;
      }
      default: {
         CloudUserPresenter presenter = this.presenter;
         presenter.loading = false;
         presenter.getViewState().closeProgress();
      }
      }

   }
}
