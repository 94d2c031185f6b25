package com.renvotec.app.databinding;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields, so this binding holds no reference to any child view.
 */
public final class ViewDocPaymentBinding implements ViewBinding {}
