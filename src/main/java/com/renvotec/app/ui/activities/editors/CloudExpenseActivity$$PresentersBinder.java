/*
 * Tells Moxy's PresenterBinder how to create and attach the presenters of CloudExpenseActivity.
 * getPresenterFields lists one field for the activity's cloudPresenter, followed by every field
 * the ExpenseActivity binder reports, so the parent's presenters are bound too. The field makes a
 * new CloudExpensePresenter in providePresenter and stores it into the activity in bind.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.mvp.presenters.CloudExpensePresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

@SuppressWarnings({
        "hiding",
        "unchecked"
})
public class CloudExpenseActivity$$PresentersBinder extends PresenterBinder<CloudExpenseActivity> {
    @Override
    public List<PresenterField<? super CloudExpenseActivity>> getPresenterFields() {
        List<PresenterField<? super CloudExpenseActivity>> result = new ArrayList<>(1);
        result.add(new CloudPresenterBinder("cloudPresenter", null, CloudExpensePresenter.class));
        // The list starts with capacity 1 and grows here as the parent's fields are appended after
        // this class's own.
        result.addAll(new ExpenseActivity$$PresentersBinder().getPresenterFields());
        return result;
    }

    public class CloudPresenterBinder extends PresenterField {

        public CloudPresenterBinder(String name, String tag, Class<? extends MvpPresenter> presenterType) {
            super(name, tag, presenterType);
        }

        @Override
        public final MvpPresenter providePresenter(Object delegateInstance) {
            return new CloudExpensePresenter();
        }

        @Override
        public final void bind(Object delegateInstance, MvpPresenter presenter) {
            CloudExpenseActivity target = (CloudExpenseActivity) delegateInstance;
            // The cast holds because this field is registered with CloudExpensePresenter.class.
            target.cloudPresenter = (CloudExpensePresenter) presenter;
        }
    }
}
