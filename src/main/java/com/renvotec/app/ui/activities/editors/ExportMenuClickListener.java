package com.renvotec.app.ui.activities.editors;

import android.view.MenuItem;

import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenterCallback;

/**
 * Export item of the goods editor menu: the form is saved first, then presenter callback 1 opens
 * the goods print forms, where the PDF is made.
 */
public final class ExportMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final TovarActivity activity;

    public ExportMenuClickListener(TovarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        TovarPresenter presenter = activity.tovarPresenter;
        presenter.saveAndRun(activity.readTovarFromForm(), activity.customColumnView.getCustomColumnsValues(),
                new TovarPresenterCallback(presenter, 1));
        return true;
    }
}
