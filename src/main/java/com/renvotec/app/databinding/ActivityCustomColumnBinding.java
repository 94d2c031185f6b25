package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class ActivityCustomColumnBinding implements ViewBinding {
}
