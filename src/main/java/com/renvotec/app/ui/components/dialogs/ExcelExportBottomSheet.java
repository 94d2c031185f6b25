/*
 * Export bottom sheet with its own layout that adds an export button beside the base sheet's share
 * and close buttons.
 */
package com.renvotec.app.ui.components.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.renvotec.app.R;

import app.listeners.ClickHandler;

public class ExcelExportBottomSheet extends ExportFileBottomSheet {
    /**
     * Stores tag under "arg_tag", which the base onCreate reads back into the tag field after
     * recreation.
     */
    public static ExcelExportBottomSheet newExcelInstance(String tag) {
        ExcelExportBottomSheet bottomSheet = new ExcelExportBottomSheet();
        Bundle args = new Bundle();
        args.putString("arg_tag", tag);
        bottomSheet.setArguments(args);

        return bottomSheet;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_excel_export, container, false);
    }

    @Override
    public final void bindButtons(@NonNull View view) {
        View btnExport = view.findViewById(R.id.btnExport);
        // The export button is wired first. super.bindButtons then looks up btnShare and btnClose,
        // so this layout must contain them too.
        btnExport.setOnClickListener(new ClickHandler(this, 3));

        super.bindButtons(view);
    }
}
