/*
 * Maintains a list of custom value ids whose checkbox is unchecked. Each time the checkbox for
 * customValueId changes, the list is updated and then serialized to JSON for the preference keyed
 * preferences_tovar_custom_values_unchecked_list.
 */
package com.renvotec.app.utils;

import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.renvotec.app.utils.helpers.CustomValuesPreferenceHelper;

import java.util.List;
import com.valrarex.prefswrapper.typedprefs.StringPreference;

public final class CustomValueCheckedListener implements CompoundButton.OnCheckedChangeListener{

    public final int customValueId;

    public CustomValueCheckedListener(int customValueId) {
        this.customValueId = customValueId;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        List<Integer> checkedList = CustomValuesPreferenceHelper.loadUncheckedValues();
        if (isChecked) {
            if (checkedList.contains(customValueId)) {
                // Boxing with Integer.valueOf selects List.remove(Object); remove(int) would
                // delete by index instead. Checking id 7 when the list is [3, 7] leaves [3].
                checkedList.remove(Integer.valueOf(customValueId));
            }
        } else {
            if (!checkedList.contains(customValueId)) {
                // The contains check keeps each id at most once when the box is unchecked
                // repeatedly.
                checkedList.add(customValueId);
            }
        }
        // The whole list is serialized, for example to [3], and passed to e of the preference
        // built for this key.
        StringPreference.c("preferences_tovar_custom_values_unchecked_list").b("").a().e(new Gson().toJson(checkedList));
    }
}
