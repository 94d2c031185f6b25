package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class FragmentHelpBinding implements ViewBinding {
}
