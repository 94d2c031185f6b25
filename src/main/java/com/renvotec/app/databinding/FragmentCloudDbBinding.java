package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class FragmentCloudDbBinding implements ViewBinding {
}
