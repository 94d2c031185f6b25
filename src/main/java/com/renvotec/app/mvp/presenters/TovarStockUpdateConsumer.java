/*
 * Reacts to the saved flag for one item's stock change. On false it shows an error toast naming
 * the item. On true it starts a one-time stock check, then updates the minimum quantity at the
 * list position and asks the view to hide the keyboard.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.StockControlManager;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;

public final class TovarStockUpdateConsumer implements Consumer {
    public final TovarListPresenter presenter;
    public final Tovar tovar;
    public final int position;
    public final double quantity;

    public TovarStockUpdateConsumer(TovarListPresenter presenter, Tovar tovar, int position, double quantity) {
        this.presenter = presenter;
        this.tovar = tovar;
        this.position = position;
        this.quantity = quantity;
    }

    public final void accept(Object value) {
        Boolean result = (Boolean) value;
        boolean bool = result;
        Tovar currentTovar = this.tovar;
        if (!bool) {
            GuiUtils.showToastOrDefault(ResUtils.getString(R.string.error_save_tovar_named) + " " + currentTovar.name);
        } else {
            // Group items start the tovar check and all other items start the group check, both
            // with the item's own id.
            if (currentTovar.isGroupItem()) {
                StockControlManager.runOneTimeTovarCheck(currentTovar.tovarId);
            } else {
                StockControlManager.runOneTimeGroupCheck(currentTovar.tovarId);
            }
            presenter.getViewState().updateMinQuantity(quantity, position);
            presenter.getViewState().tryToHideKeyboard();
        }
    }
}
