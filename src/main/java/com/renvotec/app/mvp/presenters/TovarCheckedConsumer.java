/*
 * Consumes a Boolean checked state for TovarPresenter, bound to one document. Every type saves the
 * barcode setting under the document's number with that value. Type 0 stops there, while type 1
 * and any other type also start a one-time stock check for presenter.tovar's tovarId when the
 * value is true.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.Document;

import io.reactivex.functions.Consumer;

public final class TovarCheckedConsumer implements Consumer {
   public final int type;
   public final TovarPresenter presenter;
   /**
    * Declared as Document but set from a CloudDocument; only its number is read.
    */
   public final Document document;

   public TovarCheckedConsumer(TovarPresenter presenter, CloudDocument document, int k) {
      this.type = k;
      this.presenter = presenter;
      this.document = document;
   }

   @Override
   public final void accept(Object o) {
      int k = this.type;
      // Every branch unboxes this value to boolean, so a null value fails here.
      Boolean checked = (Boolean) o;
      switch (k) {
         case 0: {
            TovarPresenter presenter = this.presenter;
            presenter.saveBarcode(this.document.number, (boolean)checked);
            break;
         }
         case 1: {
            TovarPresenter presenter = this.presenter;
            presenter.saveBarcode(this.document.number, (boolean)checked);
            if (checked) {
               StockControlManager.runOneTimeTovarCheck(presenter.tovar.tovarId);
               return;
            }
            break;
         }
         default: {
            TovarPresenter presenter = this.presenter;
            presenter.saveBarcode(this.document.number, (boolean)checked);
            if (checked) {
               StockControlManager.runOneTimeTovarCheck(presenter.tovar.tovarId);
               return;
            }
         }
      }

   }
}
