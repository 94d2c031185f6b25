/*
 * Routes a dialog button press to one of seven actions chosen by the actionType fixed at
 * construction, and casts the stored activity to the type that action needs, so a mismatched pair
 * throws ClassCastException. Actions 0 and 1 clear a Requisite's director field, save it and drop
 * the main image layout from the presenter's view. The other actions open the help screen with a
 * paywall, send a support email or finish the activity.
 */
package com.renvotec.app.ui.activities;

import android.content.DialogInterface;

import com.renvotec.app.data.models.Requisite;
import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.mvp.presenters.CloudRequisitePresenter;
import com.renvotec.app.mvp.presenters.RequisitePresenter;

public final class CloudRequisitesClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int actionType;

    public CloudRequisitesClickListener(BaseActivity activity, int actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every button of the dialog runs the same action, because the branch depends only on
        // actionType and not on which.
        switch (actionType) {
            case 0 -> {
                CloudRequisitesActivity a = (CloudRequisitesActivity) activity;
                // Cloud: delete logo and push the clear.
                CloudRequisitePresenter presenter = a.cloudRequisitePresenter;
                presenter.imageManager.deleteImage(-1, -1, "requisite_logo");
                Requisite requisite = presenter.requisite;
                requisite.director = "";
                requisite.saveSettings();
                presenter.getViewState().setMainImageLayout(null);
                // The clear is repeated on the activity's second presenter, so the views of both
                // presenters lose their main image layout.
                RequisitePresenter requisitePresenter = a.requisitePresenter;
                Requisite reqData = requisitePresenter.requisite;
                reqData.director = "";
                reqData.saveSettings();
                requisitePresenter.getViewState().setMainImageLayout(null);
            }
            // Same clear as the second half of case 0, but without deleting the logo image.
            case 1 -> {
                RequisitesActivity a = (RequisitesActivity) activity;
                RequisitePresenter presenter = a.requisitePresenter;
                Requisite reqData = presenter.requisite;
                reqData.director = "";
                reqData.saveSettings();
                presenter.getViewState().setMainImageLayout(null);
            }
            case 2 -> {
                CloudMenuActivity a = (CloudMenuActivity) activity;
                a.getClass();
                HelpContentActivity.startWithPaywall(a, PaywallSourceScreen.FIRST_INSTALL);
            }
            case 3 -> ((PasswordActivity) activity).sendSupportEmail();
            case 4 -> ((SelectListFieldActivity) activity).finish();
            case 5 -> ((SelectTovarTagsActivity) activity).finish();
            // Any actionType above 5, or a negative one, lands here and expects a
            // TovarTagsActivity.
            default -> ((TovarTagsActivity) activity).finish();
        }
    }
}
