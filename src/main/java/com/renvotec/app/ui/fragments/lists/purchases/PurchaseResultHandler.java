/*
 * Acts as a one-argument Kotlin callback whose behaviour depends on the mode given at
 * construction. The owner is cast to a different type in each branch. In mode 0 the owner is a
 * PurchasesFragment and the argument is a purchased product, and the handler opens a view intent
 * for a URL read from one of two string resources. Any other mode treats the owner as a
 * PurchasesPresenter and clears its loading flag.
 */
package com.renvotec.app.ui.fragments.lists.purchases;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.renvotec.app.data.managers.billing.domain.usecase.PurchasedProductInfo;
import com.renvotec.app.utils.GuiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PurchaseResultHandler implements Function1<Object, Unit> {
    /**
     * Selects the branch in invoke, and must match the owner's real type, because each branch
     * casts owner without checking.
     */
    public final int mode;
    public final Object owner;

    public PurchaseResultHandler(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(Object arg) {
        switch (mode) {
            case 0: {
                // Opens the store page for the clicked purchase
                PurchasedProductInfo.PurchasedProduct product = (PurchasedProductInfo.PurchasedProduct) arg;
                Fragment fragment = (PurchasesFragment) this.owner;
                // Recurrent and one-off products read different string resources for the URL.
                String url = product.isRecurrent() ? fragment.getResources().getString(2131952236) : fragment.getResources().getString(2131952237);
                try {
                    fragment.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // If no installed app can handle the URL, the exception is logged and a long
                    // toast is shown instead of letting it propagate.
                    e.printStackTrace();
                    GuiUtils.showToastResource(2131952587, 1);
                }
                return Unit.INSTANCE;
            }
            // Every mode other than 0 lands here and ignores the argument.
            default:
                ((PurchasesPresenter) this.owner).loading = false;
                return Unit.INSTANCE;
        }
    }
}
