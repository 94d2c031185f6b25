/*
 * Applies a chosen store to StoreMenuActivity along two paths. accept shows a Store's name in
 * storeNameView and, when the header view exists, also shows it there with the store's color,
 * posts SetSelectedStoreNameEvent and makes the header open store selection. onActivityResult
 * takes the id and name from a selection screen's result, saves the id, shows the name and posts
 * HandleSelectedStoreEvent. Both events go to the default EventBus.
 */
package com.renvotec.app.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Store;
import com.renvotec.app.events.ui.HandleSelectedStoreEvent;
import com.renvotec.app.events.ui.SetSelectedStoreNameEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class StoreMenuResultListener implements Consumer<Store>, ActivityResultCallback<ActivityResult> {

    public final StoreMenuActivity activity;

    public StoreMenuResultListener(StoreMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public void accept(Store store) {
        StoreMenuActivity activity1 = this.activity;
        activity1.storeNameView.setText(store.name);
        TextView textView = activity1.findViewById(R.id.header_text_view);
        // Without a header view only storeNameView is updated and no event is posted.
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(store.name);
            textView.setBackgroundColor(store.getColor());
            EventBus bus = EventBus.getDefault();
            SetSelectedStoreNameEvent event = new SetSelectedStoreNameEvent();
            event.storeName = store.name;
            bus.post(event);
            // A click on the header opens store selection again.
            textView.setOnClickListener(new StoreMenuClickListener(activity1, 1));
        }
    }

    @Override
    public void onActivityResult(ActivityResult o) {
        int resultCode = o.getResultCode();
        Intent data = o.getData();
        // A cancelled result or missing intent changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            StoreMenuActivity activity1 = this.activity;

            // A missing id extra gives -1, which is still saved and posted.
            int storeId = data.getIntExtra("SELECTED_OBJECT_ID", -1);
            String storeName = data.getStringExtra("SELECTED_OBJECT_NAME");
            activity1.saveCurrentStore(storeId);

            // The name extra may be absent, in which case null is passed to setText.
            activity1.storeNameView.setText(storeName);
            EventBus bus = EventBus.getDefault();
            HandleSelectedStoreEvent event = new HandleSelectedStoreEvent();
            event.storeId = storeId;
            bus.post(event);
        }
    }
}
