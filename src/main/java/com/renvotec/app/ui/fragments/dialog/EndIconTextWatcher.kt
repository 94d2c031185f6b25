/*
 * Shows an input layout's clear icon only while its text is non-empty, rechecking on each text
 * change, so empty text hides it.
 */
package com.renvotec.app.ui.fragments.dialog

import android.text.TextUtils
import com.google.android.material.textfield.TextInputLayout
import com.renvotec.app.ui.components.StockTextWatcher

internal class EndIconTextWatcher(private val inputLayout: TextInputLayout) :
    StockTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val isVisible = !TextUtils.isEmpty(s)
        inputLayout.isEndIconVisible = isVisible
    }
}
