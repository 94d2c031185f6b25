package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityRequisitesBinding implements ViewBinding {
}
