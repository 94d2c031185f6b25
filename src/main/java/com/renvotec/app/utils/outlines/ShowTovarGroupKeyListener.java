package com.renvotec.app.utils.outlines;

import com.renvotec.app.data.models.settings.BooleanSetting;

/**
 * Key listener of the boolean setting that shows or hides the goods group
 * ("preferences_show_tovar_group"). BooleanSetting.GetKeyListener declares no members.
 */
public final class ShowTovarGroupKeyListener implements BooleanSetting.GetKeyListener {
}
