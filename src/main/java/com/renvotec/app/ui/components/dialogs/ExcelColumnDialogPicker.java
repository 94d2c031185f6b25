package com.renvotec.app.ui.components.dialogs;

import com.renvotec.app.data.managers.ExcelColumnNameValidator;

import javax.inject.Inject;

/**
 * Only holds the injected column name validator and has no behaviour of its own.
 */
public class ExcelColumnDialogPicker {

    public final ExcelColumnNameValidator nameValidator;

    @Inject
    public ExcelColumnDialogPicker(ExcelColumnNameValidator nameValidator) {
        this.nameValidator = nameValidator;
    }
}
