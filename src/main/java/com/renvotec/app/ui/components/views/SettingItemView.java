/*
 * A settings row with a title, a label and an optional switch, built from its inflated children.
 * Its state saving is customized: children are kept out of the normal per-id save and instead
 * saved inside this view's own SavedState, so several rows whose children share ids do not
 * overwrite each other's state. Setters and getters return early when the matching child is
 * missing from the layout, and the row becomes clickable through a ClickHandler only when it has a
 * switch.
 */
package com.renvotec.app.ui.components.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;

import app.listeners.ClickHandler;

public class SettingItemView extends RelativeLayout {

    public TextView titleView;
    public TextView labelView;
    public TouchableSwitch switchView;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.settings_title);
        labelView = (TextView) findViewById(R.id.settings_label);
        switchView = findViewById(R.id.checkboxSetting);
        // Code 7 tells the ClickHandler which action the row click is for.
        if (switchView != null) setOnClickListener(new ClickHandler(this, 7));
    }

    /**
     * Freezes only this view, so the children are not saved by their ids in the shared container;
     * their state goes through onSaveInstanceState instead.
     */
    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.viewStates = new SparseArray<Parcelable>();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).saveHierarchyState(state.viewStates);
        }
        return state;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).restoreHierarchyState(savedState.viewStates);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
    }

    /**
     * Always shows the title, even for an empty resource string; the String overload hides it
     * instead.
     */
    public void setText(int resText) {
        if (titleView == null) return;
        titleView.setVisibility(VISIBLE);
        titleView.setText(resText);
    }

    public void setTextColor(int color) {
        if (titleView == null) return;
        titleView.setTextColor(ResUtils.getColor(color));
    }

    public void setTextColor(ColorStateList color) {
        if (titleView == null) return;
        titleView.setTextColor(color);
    }


    public void setLabel(int resText) {
        if (labelView == null) return;
        labelView.setText(resText);
    }

    public void setText(String text) {
        if (titleView == null) return;
        titleView.setText(text);
        titleView.setVisibility(VISIBLE);
        // Null or empty text hides the title, so the row takes no space for it.
        if (TextUtils.isEmpty(text)) titleView.setVisibility(GONE);
    }

    public String getText() {
        if (titleView == null) return null;
        return titleView.getText().toString();
    }

    public void setLabel(String text) {
        if (labelView == null) return;
        labelView.setText(text);
    }

    public void setBoolean(boolean value) {
        if (switchView == null) return;
        switchView.setChecked(value);
    }

    /**
     * False when the row has no switch.
     */
    public boolean getBoolean() {
        boolean value = false;
        if (switchView != null) {
            value = switchView.isChecked();
        }
        return value;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchView != null) switchView.setOnCheckedChangeListener(listener);
    }

    /**
     * Adds the children's saved states after the superclass state in the parcel, and reads them
     * back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        public SparseArray viewStates;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSparseArray(viewStates);
        }

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source, final ClassLoader loader) {
                SavedState ss = new SavedState(source);
                ss.viewStates = source.readSparseArray(loader);
                return ss;
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                SavedState ss = new SavedState(source);
                ss.viewStates = source.readSparseArray(null);
                return ss;
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
