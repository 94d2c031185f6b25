package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class ContentMeasuresListBinding implements ViewBinding {
}
