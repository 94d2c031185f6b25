package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

public final class ContentDocumentLineBinding implements ViewBinding {
}
