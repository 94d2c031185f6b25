/*
 * Handles the measures list screen. A name entered in a text dialog becomes a new CloudMeasure,
 * saved asynchronously with its result sent to the presenter's consumer in mode 3. A swipe delete
 * on a row opens a confirmation dialog whose listener deletes that measure by id.
 */
package com.renvotec.app.ui.activities;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.StringResultCallback;
import com.renvotec.app.data.models.CloudMeasure;
import com.renvotec.app.mvp.presenters.MeasuresListConsumer;
import com.renvotec.app.mvp.presenters.MeasuresListPresenter;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;

import java.util.Locale;

public final class MeasuresListCallback implements StringResultCallback, RecyclerTouchListener.OnSwipeOptionsClickListener {
    public final MeasuresListActivity activity;

    public MeasuresListCallback(MeasuresListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringResult(String name) {
        MeasuresListPresenter measuresListPresenter = activity.measuresListPresenter;
        measuresListPresenter.getClass();
        CloudMeasure measure = new CloudMeasure();
        // The measure is set up as new before its name is set, so the name entered is the value
        // that gets saved.
        measure.initAsNew();
        measure.name = name;
        Single<Boolean> createEntityParent = measure.saveAsync();
        MeasuresListConsumer onResult = new MeasuresListConsumer(measuresListPresenter, 3);
        // The save only runs when the rx manager subscribes to the Single.
        measuresListPresenter.rxManager.subscribeSingle(createEntityParent, onResult);
    }

    @Override
    public void h(int category, int position) {
        var measuresListActivity = activity;
        // The adapter's long id is narrowed to int for the dialog listener.
        int measureId = (int) measuresListActivity.adapter.getItemId(position);
        switch (category) {
            // Only the delete swipe option is handled; any other id does nothing. The message
            // joins the confirm text, a space, the lowercased measure title and a question mark.
            case R.id.action_swipe_delete -> DialogUtils.showNoticeDialog(measuresListActivity, measuresListActivity.getString(R.string.title_confirm_delete),
                    ResUtils.getString(R.string.text_confirm_delete) + " " + ResUtils.getString(R.string.title_measure).toLowerCase(Locale.ROOT) + "?",
                    new MeasureDeleteDialogListener(measuresListActivity, measureId, 0));
        }
    }
}
