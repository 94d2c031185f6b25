package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class ContentPrintValueBinding implements ViewBinding {
}
