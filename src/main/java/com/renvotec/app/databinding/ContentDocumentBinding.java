package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class ContentDocumentBinding implements ViewBinding {
}
