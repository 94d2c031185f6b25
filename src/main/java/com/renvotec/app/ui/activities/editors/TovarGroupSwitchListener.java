/*
 * Serves TovarGroupActivity as three kinds of callback at once. As a switch change listener it
 * redraws the store controls. As a colour result it sets the group colour to a picked integer, or
 * to the theme's accent colour on completion. It holds only the activity, so separate instances
 * behave alike.
 */
package com.renvotec.app.ui.activities.editors;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.IntegerSimpleResultCallback;
import com.renvotec.app.mvp.presenters.TovarGroupPresenter;
import com.renvotec.app.ui.components.views.TouchableSwitch;
import com.renvotec.app.utils.ColorUtils;

public final class TovarGroupSwitchListener implements TouchableSwitch.OnChangeListener, BaseCallback, IntegerSimpleResultCallback {

    public final TovarGroupActivity activity;

    public TovarGroupSwitchListener(TovarGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.setGroupColor(ColorUtils.getThemeColor(R.attr.stock_accent));
    }

    @Override
    public void onStateChanged(boolean switchChecked) {
        TovarGroupPresenter tovarGroupPresenter = activity.tovarGroupPresenter;
        // The switch state becomes isStoreVisible, so checking it hides the store list; the store
        // controls stay shown only for a top-level group, where parentId is -1.
        tovarGroupPresenter.getViewState().setStoresLayout(switchChecked, tovarGroupPresenter.group.parentId == -1);
    }

    @Override
    public void onIntegerResult(int value) {
        activity.setGroupColor(value);
    }
}
